package com.hihonor.android.os;

import android.os.SystemProperties;

/**
 * Stand-in for the maker's system property access (com.hihonor.android.os.SystemPropertiesEx):
 * reads the platform's system properties, giving the default when a property is not set.
 */
public class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }
}
