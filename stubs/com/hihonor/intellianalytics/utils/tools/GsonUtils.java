package com.hihonor.intellianalytics.utils.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Optional;

/**
 * Stand-in for the intelligent-analytics SDK's JSON helper, on Gson.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Optional<String> parseObjectToStr(Object object) {
        if (object == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(GSON.toJson(object));
        } catch (JsonParseException | IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    public static <T> Optional<T> parseStrToObject(String json, Class<T> clazz) {
        if (json == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(GSON.fromJson(json, clazz));
        } catch (JsonParseException e) {
            return Optional.empty();
        }
    }
}
