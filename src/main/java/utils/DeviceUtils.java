package utils;

import android.os.SystemProperties;

/**
 * Whether this device offers magic text, and whether it starts switched on.
 */
public final class DeviceUtils {
    private static final String PROP_SUPPORTED = "ro.config.lens.magic_text";
    private static final String PROP_DEFAULT_ON = "ro.config.lens.magic_text_default_on";

    private DeviceUtils() {
    }

    public static boolean isFeatureSupported() {
        return SystemProperties.getBoolean(PROP_SUPPORTED, true);
    }

    public static boolean isDefaultEnabled() {
        return SystemProperties.getBoolean(PROP_DEFAULT_ON, false);
    }
}
