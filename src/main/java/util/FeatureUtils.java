package util;

import com.hihonor.android.os.SystemPropertiesEx;

/**
 * Feature switches of the privacy mosaic page that the system sets for the device: a limited mode
 * (no sharing of the covered image) and, within it, whether regions may still be adjusted by hand.
 */
public final class FeatureUtils {
    private FeatureUtils() {
    }

    public static boolean isLimitedMode() {
        return SystemPropertiesEx.getBoolean("msc.honorlens.limited_mode", false);
    }

    public static boolean isAdjustSupported() {
        return SystemPropertiesEx.getBoolean("msc.honorlens.privacy_adjust", true);
    }
}
