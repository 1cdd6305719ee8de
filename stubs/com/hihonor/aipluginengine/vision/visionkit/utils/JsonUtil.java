package com.hihonor.aipluginengine.vision.visionkit.utils;

import com.google.gson.Gson;

/**
 * Stand-in for the AI plugin engine SDK's JSON helper (not served by any registry); hands on to
 * Gson.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
