/*
 * Reports whether every listed vision API capability is available, by calling each capability
 * class's static getAvailability(Context) through reflection.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import logging.Logger2;

import java.lang.reflect.Method;

/**
 * 检查插件状态
 */
public final class PluginCheckUtils {
    public static boolean isPluginsSupported(Context context, String[] typeVals) {
        // A null array yields false, while an empty array skips the loop and yields true.
        if (typeVals == null) {
            return false;
        }
        String splitter = ".";
        String apiPrefix = "com.hihonor.mcs.intelligence.visionkit.api";
        for (String type : typeVals) {
            final String videoDetectClass = apiPrefix + splitter + type;
            try {
                Class<?> sourceClass = Class.forName(videoDetectClass);
                Method method = sourceClass.getDeclaredMethod("getAvailability", Context.class);
                method.setAccessible(true);

                Object videoObject = method.invoke(null, context);
                String status = "SUPPORT";
                // Only a result whose toString equals "SUPPORT" passes, and the first type that
                // fails ends the check with false.
                if (videoObject == null || !TextUtils.equals(status, videoObject.toString())) {
                    return false;
                }
            } catch (Exception e) {
                Logger2.error("PluginCheckUtils", "getAvailability failed: " + e.getMessage());
                return false;
            }
        }
        return true;
    }
}
