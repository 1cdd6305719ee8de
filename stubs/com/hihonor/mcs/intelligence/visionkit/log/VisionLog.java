package com.hihonor.mcs.intelligence.visionkit.log;

import android.util.Log;

/**
 * Stand-in for the vision kit's logger (on-device vision engine SDK, not served by any registry);
 * hands on to android.util.Log under a common prefix.
 */
public final class VisionLog {
    private static final String PREFIX = "VisionKit_";

    private VisionLog() {
    }

    public static void info(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }
}
