package com.hihonor.intelligent.voicesdk.adapter;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the voice engine adapter SDK's plugin check: a plugin of the phone's voice engine
 * app is available when that app is installed (it is not on this host, so callers take their
 * other path).
 */
public final class PluginUtils {
    /**
     * Package of the phone's voice engine app.
     */
    private static final String VOICE_ENGINE_PACKAGE = "com.hihonor.voiceengine";

    private PluginUtils() {
    }

    public static boolean checkPluginInVoiceEngine(Context context, String pluginName) {
        if (context == null || pluginName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(VOICE_ENGINE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupportLocalAsr(Context context) {
        return checkPluginInVoiceEngine(context, "asr");
    }
}
