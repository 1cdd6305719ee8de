package com.hihonor.intellianalytics.utils.terminal;

import android.os.Build;

/**
 * Stand-in for the intelligent-analytics SDK's device helper: model, type and versions of this
 * device from the platform's build information.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return "phone";
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
