package com.hihonor.mcs.intelligence.visionkit.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Optional;

/**
 * Stand-in for the vision kit's Gson helper (on-device vision engine SDK, not served by any
 * registry); hands on to Gson.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses the JSON.
     *
     * @param json JSON text
     * @param type bean type
     * @param <T> bean type
     * @return the bean; empty for empty or malformed JSON
     */
    public static <T> Optional<T> fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(GSON.fromJson(json, type));
        } catch (JsonParseException e) {
            return Optional.empty();
        }
    }
}
