package com.hihonor.intelligent.util;

import android.os.Bundle;

/**
 * Stand-in for the voice/intelligence cloud kit's conversion helper.
 */
public final class ConvertUtil {
    private ConvertUtil() {
    }

    /**
     * The value under key as text, whatever its type; null when absent.
     */
    public static String getStringFromBundle(Bundle bundle, String key) {
        if (bundle == null || !bundle.containsKey(key)) {
            return null;
        }
        Object value = bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static long convertStringToLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
