package com.hihonor.aipluginengine.pdk.utils.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Stand-in for the AI plugin engine SDK's Gson factory (not served by any registry); hands on to
 * Gson.
 */
public final class GsonUtils {
    private GsonUtils() {
    }

    public static Gson createInstanceByDefault() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
