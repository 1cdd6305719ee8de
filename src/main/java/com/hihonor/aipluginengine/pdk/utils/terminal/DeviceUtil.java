package com.hihonor.aipluginengine.pdk.utils.terminal;

import android.os.Build;

/**
 * DeviceUtil
 *
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * The system version string of the device, as its build shows it.
     *
     * @return system version, "" when unknown
     */
    public static String getSysVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }
}
