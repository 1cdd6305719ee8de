package AnalyticsClient;

import android.content.Context;

import report.EventReporter;

/**
 * Reports a failure of an engine or cloud call as an error event of the failing function.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Records the error event.
     *
     * @param context   any context
     * @param eventId   event id of the failing function (e.g. 941008002 for document scan)
     * @param errorCode the engine's result code, or 1000/1001 for "not ready"/"timeout"
     * @param message   what failed
     */
    public static void report(Context context, int eventId, int errorCode, String message) {
        EventReporter.reportError(context, eventId, errorCode, message);
    }
}
