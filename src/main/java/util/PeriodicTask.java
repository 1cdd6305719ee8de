package util;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.os.SystemClock;

/**
 * Measures how long the pages that enable it stay open: enable() when a page is created,
 * disable() when it is destroyed; the time between is written to the log.
 */
public final class PeriodicTask {
    private static final String TAG = LogTagBuilder.build("HonorLens_", "PeriodicTask");

    private static final Object LOCK = new Object();

    private static volatile PeriodicTask sInstance;

    private final String packageName;

    private long enabledAt = -1L;

    private PeriodicTask(Context context) {
        packageName = context == null ? "" : context.getPackageName();
    }

    /**
     * Shared instance.
     *
     * @param context application context
     * @return instance
     */
    public static PeriodicTask getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new PeriodicTask(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts measuring.
     */
    public synchronized void enable() {
        enabledAt = SystemClock.elapsedRealtime();
    }

    /**
     * Stops measuring and logs the time since enable().
     */
    public synchronized void disable() {
        if (enabledAt < 0) {
            return;
        }
        Logger2.info(TAG, packageName + " page stay ms=" + (SystemClock.elapsedRealtime() - enabledAt));
        enabledAt = -1L;
    }
}
