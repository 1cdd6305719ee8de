/*
 * Reads the IMEI and the build serial, turning a missing service, a denied permission or an absent
 * value into an empty string, so callers never get null or an exception.
 */
package sysinfo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import common.AppUtils;

/**
 * Hardware identifiers, where the app is allowed to read them; "" otherwise.
 */
public final class SystemIds {
    private SystemIds() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Application app = AppUtils.getApplication();
        TelephonyManager telephony = app == null ? null
                : (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return "";
        }
        try {
            String imei = telephony.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            // SecurityException comes when the phone-state permission is missing, and
            // UnsupportedOperationException on a device without telephony.
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber() {
        try {
            String serial = Build.getSerial();
            // Build.UNKNOWN is returned when the serial is not exposed, so it is treated like
            // null.
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }
}
