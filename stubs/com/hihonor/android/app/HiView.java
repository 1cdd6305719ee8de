package com.hihonor.android.app;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's system event log (com.hihonor.android.app.HiView): the maker's log
 * service is not rebuilt; an event is written to the platform log instead.
 */
public class HiView {
    private static final String TAG = "HiView";

    private HiView() {
    }

    /**
     * Makes an event from its id and JSON content.
     */
    public static HiEvent byJson(int eventId, String json) {
        return new HiEvent(eventId, json);
    }

    /**
     * Writes the event to the platform log.
     */
    public static void report(HiEvent event) {
        if (event != null) {
            Log.i(TAG, "event " + event.eventId + " from " + event.packageName + ": " + event.content);
        }
    }

    /**
     * One event: its id, its JSON content and the app it comes from.
     */
    public static class HiEvent {
        private final int eventId;

        private final String content;

        private String packageName = "";

        private HiEvent(int eventId, String content) {
            this.eventId = eventId;
            this.content = content;
        }

        /**
         * Marks the event with the app's package name.
         */
        public HiEvent putAppInfo(Context context) {
            if (context != null) {
                packageName = context.getPackageName();
            }
            return this;
        }
    }
}
