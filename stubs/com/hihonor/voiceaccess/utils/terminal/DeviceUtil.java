package com.hihonor.voiceaccess.utils.terminal;

import android.content.Context;
import android.provider.Settings;

import com.hihonor.voiceaccess.utils.EnvironmentUtil;

/**
 * Stand-in for the voice-access SDK's device helper. The device's udid is a system privilege this
 * host lacks; the Android id of the device stands for it.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getUdid() {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
