package com.hihonor.aipluginengine.pdk.utils.log;

import android.util.Log;

import com.hihonor.aipluginengine.pdk.utils.properties.SystemPropertiesUtils;

/**
 * RunLog
 *
 */
public class RunLog {
    /**
     * Prepended to every caller tag, so "AppUtil" is logged as "AI_Plugin_Engine_AppUtil".
     */
    private static final String LOG_TAG_PREFIX = "AI_Plugin_Engine_";
    private static final int LOG_MAX_LENGTH = 2 * 1024;
    private static final String DEBUG_ON = "3";
    private static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";
    private static final String DEBUG_OFF = "0";
    /**
     * Read once at class load. Debug and verbose output appear only when the property equals "3",
     * and a missing or empty property counts as "0". If the read fails, getProp logs through
     * RunLog.e while this field still holds its default false.
     */
    private static final boolean IS_DEBUG_ENABLE = DEBUG_ON.equals(SystemPropertiesUtils.getProp(PROPERTY_DEBUG_ON,
            DEBUG_OFF));

    private RunLog() {
    }

    /**
     * d
     * @param tag tag
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        if (IS_DEBUG_ENABLE) {
            doLogWith((logTag, logMsg) -> Log.d((LOG_TAG_PREFIX + logTag), logMsg), tag, msg);
        }
    }

    /**
     * do loggerWith
     * @param logMethod method
     * @param tag tag
     * @param msg msg
     */
    private static void doLogWith(LogMethod logMethod, String tag, String msg) {
        // msg must not be null. Messages up to 2048 characters go out as one entry. Longer ones
        // are split into consecutive chunks under the same tag, so 5000 characters give chunks of
        // 2048, 2048 and 904.
        if (msg.length() <= LOG_MAX_LENGTH) {
            logMethod.doLog(tag, msg);
        } else {
            for (int position = 0; position < msg.length();) {
                int realLength = position + LOG_MAX_LENGTH;
                logMethod.doLog(tag, msg.substring(position,
                        Math.min(realLength, msg.length())));
                position = realLength;
            }
        }
    }

    /**
     * e
     * @param tag tag
     * @param msg msg
     */
    public static void e(String tag, String msg) {
        doLogWith((logTag, logMsg) -> Log.e((LOG_TAG_PREFIX + logTag), logMsg), tag, msg);
    }

    /**
     * i
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        doLogWith((logTag, logMsg) -> Log.i((LOG_TAG_PREFIX + logTag), logMsg), tag, msg);
    }

    /**
     * v
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        if (IS_DEBUG_ENABLE) {
            doLogWith((logTag, logMsg) -> Log.v((LOG_TAG_PREFIX + logTag), logMsg), tag, msg);
        }
    }

    /**
     * w
     * @param tag tag
     * @param msg msg
     */
    public static void w(String tag, String msg) {
        doLogWith((logTag, logMsg) -> Log.w((LOG_TAG_PREFIX + logTag), logMsg), tag, msg);
    }

    /**
     * d
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void d(String tag, String msg, final Throwable tr) {
        if (IS_DEBUG_ENABLE) {
            doLogWith((logTag, logMsg) -> Log.d((LOG_TAG_PREFIX + logTag), logMsg, tr), tag, msg);
        }
    }

    /**
     * e
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void e(String tag, String msg, final Throwable tr) {
        // The throwable is passed on only in debug mode. Otherwise just the message is logged and
        // the stack trace is dropped.
        if (IS_DEBUG_ENABLE) {
            doLogWith((logTag, logMsg) -> Log.e((LOG_TAG_PREFIX + logTag), logMsg, tr), tag, msg);
        } else {
            doLogWith((logTag, logMsg) -> Log.e((LOG_TAG_PREFIX + logTag), logMsg), tag, msg);
        }
    }

    /**
     * i
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void i(String tag, String msg, final Throwable tr) {
        doLogWith((logTag, logMsg) -> Log.i((LOG_TAG_PREFIX + logTag), logMsg, tr), tag, msg);
    }

    /**
     * v
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void v(String tag, String msg, final Throwable tr) {
        if (IS_DEBUG_ENABLE) {
            doLogWith((logTag, logMsg) -> Log.v((LOG_TAG_PREFIX + logTag), logMsg, tr), tag, msg);
        }
    }

    /**
     * w
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void w(String tag, String msg, final Throwable tr) {
        doLogWith((logTag, logMsg) -> Log.w((LOG_TAG_PREFIX + logTag), logMsg, tr), tag, msg);
    }

    /**
     * Carries the Log level and throwable captured by each caller, so doLogWith can emit one
     * message across several calls.
     */
    public interface LogMethod {
        /**
         * do log
         * @param tag tag
         * @param msg msg
         */
        void doLog(String tag, String msg);
    }
}
