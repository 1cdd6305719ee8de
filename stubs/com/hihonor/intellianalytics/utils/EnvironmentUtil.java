package com.hihonor.intellianalytics.utils;

import android.content.Context;

/**
 * Stand-in for the intelligent-analytics SDK's environment holder: the application context the
 * SDK was initialised with.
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
