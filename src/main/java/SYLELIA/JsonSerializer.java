package SYLELIA;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import logging.Logger2;

import java.util.Optional;

/**
 * One shared Gson for turning beans into JSON and back.
 */
public final class JsonSerializer {
    private static final String TAG = "JsonSerializer";
    private static final Gson GSON = new Gson();

    private JsonSerializer() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /**
     * The JSON of value; empty when it cannot be written.
     */
    public static Optional<String> toJsonOptional(Object value) {
        try {
            return Optional.ofNullable(GSON.toJson(value));
        } catch (RuntimeException e) {
            Logger2.error(TAG, "toJson failed: " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * The bean read from json; null when json is not valid for the type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger2.error(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }
}
