package com.hihonor.hianalytics.event.tasks;

/**
 * Helpers of the event tasks: the keys statistics are kept under, and a short description of an
 * error for the log.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    /**
     * Statistics keys.
     */
    public static final class Keys {
        private static final String SEPARATOR = "-";

        private Keys() {
        }

        public static String tagTypeKey(String tag, String type) {
            return tag + SEPARATOR + type;
        }

        public static String eventKey(String tag, String type, String eventId) {
            return tagTypeKey(tag, type) + SEPARATOR + eventId;
        }
    }

    /**
     * Error descriptions.
     */
    public static final class Errors {
        private Errors() {
        }

        /**
         * The error's class and message, for example "JSONException: bad value".
         */
        public static String describe(Throwable throwable) {
            if (throwable == null) {
                return "null";
            }
            return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
        }
    }
}
