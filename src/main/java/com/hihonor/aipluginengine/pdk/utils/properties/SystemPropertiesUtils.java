/*
 * Reads a named system property by reflection on a platform class and returns the caller's default
 * when the value is null or empty or when any reflective step throws.
 */
package com.hihonor.aipluginengine.pdk.utils.properties;

import android.text.TextUtils;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.lang.reflect.InvocationTargetException;

/**
 * SystemPropertiesUtils
 *
 */
public final class SystemPropertiesUtils {
    private SystemPropertiesUtils() {
    }

    /**
     * get prop
     * @param propName prop name
     * @param defaultStr defaultStr
     * @return result
     */
    public static String getProp(String propName, String defaultStr) {
        try {
            Class<?> systemPropertiesClass = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            String value = (String) (systemPropertiesClass.getDeclaredMethod("get", String.class, String.class)
                    .invoke(systemPropertiesClass.newInstance(), propName, defaultStr));
            // An empty or null result is replaced by defaultStr, so callers never get "".
            return !TextUtils.isEmpty(value) ? value : defaultStr;
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException
                | IllegalAccessException | InvocationTargetException e) {
            // When reached from RunLog's static setup, IS_DEBUG_ENABLE is still false here, so the
            // throwable is not logged.
            RunLog.e("SystemPropertiesUtils", "getProp exception: "
                    + e.getClass().getSimpleName(), e);
            return defaultStr;
        }
    }
}
