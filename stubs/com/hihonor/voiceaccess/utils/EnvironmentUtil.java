package com.hihonor.voiceaccess.utils;

import android.content.Context;

/**
 * Stand-in for the voice-access SDK's environment holder: keeps the application context the kit
 * was initialised with.
 */
public final class EnvironmentUtil {
    private static volatile Context appContext;

    private EnvironmentUtil() {
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
