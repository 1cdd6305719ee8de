/*
 * Static logging helpers that write every message under one platform log tag, prefixing the
 * caller's tag and a colon so sources stay distinguishable. The private constructor prevents
 * instances.
 */
package com.hihonor.brain;

import android.util.Log;

public class Logger {
    private static final String TAG = "BrainClient";
    private static final String COLON = ": ";

    private Logger() {
    }

    public static void warn(String userTag, String message) {
        Log.w(TAG, userTag + COLON + message);
    }

    public static void debug(String userTag, String message) {
        Log.d(TAG, userTag + COLON + message);
    }

    public static void info(String userTag, String message) {
        Log.i(TAG, userTag + COLON + message);
    }

    public static void error(String userTag, String message) {
        Log.e(TAG, userTag + COLON + message);
    }
}
