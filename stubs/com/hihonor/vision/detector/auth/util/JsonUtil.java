package com.hihonor.vision.detector.auth.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Stand-in for the vision service SDK's JSON helper (not served by any registry); hands on to
 * Gson.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * Parses the JSON into the bean type.
     *
     * @param json JSON text
     * @param type bean type
     * @param <T> bean type
     * @return the bean, or null for empty or malformed JSON
     */
    public static <T> T jsonToBean(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
