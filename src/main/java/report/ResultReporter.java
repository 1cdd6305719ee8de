package report;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.os.Bundle;

/**
 * Records the extras of a provider call that could not be answered (for example one without a
 * method name), so the failing caller can be traced in the app log.
 */
public final class ResultReporter {
    private static final String TAG = LogTagBuilder.build("HonorLens_", "ResultReporter");

    private ResultReporter() {
    }

    /**
     * Logs the keys of the call's extras.
     *
     * @param extras extras of the call, may be null
     */
    public static void report(Bundle extras) {
        Logger2.warn(TAG, "unanswered call, extras keys: " + (extras == null ? "none" : extras.keySet()));
    }
}
