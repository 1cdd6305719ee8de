package com.hihonor.aipluginengine.personaltts.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * Logging helper that escapes format characters and hides sensitive exception details.
 */
public abstract class LogUtil {
    private static final String COLON = ": ";
    private static final String FROM_JSON_EXCEPTION = "_from JSONException!";
    private static final String TAG = "PERSONAL_TTS_SDK ";
    /**
     * Debug text is split into chunks of at most this many characters, e.g. 4500 characters are
     * logged as 2000, 2000 and 500.
     */
    private static final int MAX_LENGTH = 2000;
    /**
     * This is the value indexOf returns when the marker text is absent.
     */
    private static final int OUT_OF_JSON_ARRAY_INDEX = -1;
    private static boolean isLogI;
    private static boolean isLogD;
    private static boolean isLogV;
    private static boolean isLogW;
    private static boolean isLogE;

    static {
        // Runs once at class load, so every level starts enabled.
        init();
    }

    /**
     * Debug
     *
     * @param tag tag
     * @param msg msg
     */
    public static void debug(String tag, String msg) {
        if (isLogD) {
            // Only this overload goes through printLongLog, so only it splits long text; every
            // other level logs the whole string in one call.
            printLongLog(TAG, tag + COLON + msg);
        }
    }

    /**
     * EncodeLog
     *
     * @param msg msg
     * @return {@link String}
     */
    private static String encodeLog(String msg) {
        // '%' must be replaced before '$', or the '%' in "%24" would be escaped again. For
        // example, "5%$" becomes "5%25%24". The msg must not be null.
        if (msg.indexOf('%') >= 0) {
            msg = msg.replace("%", "%25");
        }
        if (msg.indexOf('$') >= 0) {
            msg = msg.replace("$", "%24");
        }
        // Everything from the JSONException class name onward is dropped. For example, "bad
        // org.json.JSONException: x" becomes "bad _from JSONException!".
        int jsonExceptionIdx = msg.indexOf("org.json.JSONException");
        if (jsonExceptionIdx != OUT_OF_JSON_ARRAY_INDEX) {
            msg = msg.substring(0, jsonExceptionIdx) + FROM_JSON_EXCEPTION;
        }
        return msg;
    }

    /**
     * Error
     *
     * @param tag tag
     * @param msg msg
     */
    public static void error(String tag, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * Info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void info(String tag, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * Init
     */
    private static void init() {
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * Get debugable status, if True means debug log is allowed
     *
     * @return debugable
     */
    public static boolean isDebugable() {
        return isLogD;
    }

    /**
     * isAssignableFrom also matches subclasses of each listed type. The throwable must not be
     * null, because getClass is called on it.
     */
    private static boolean isSensitiveException(Throwable throwable) {
        return (FileNotFoundException.class.isAssignableFrom(throwable.getClass())
                || JarException.class.isAssignableFrom(throwable.getClass())
                || MissingResourceException.class.isAssignableFrom(throwable.getClass())
                || "java.security.acl.NotOwnerException".equals(throwable.getClass().getName())
                || ConcurrentModificationException.class.isAssignableFrom(throwable.getClass())
                || BindException.class.isAssignableFrom(throwable.getClass())
                || OutOfMemoryError.class.isAssignableFrom(throwable.getClass())
                || StackOverflowError.class.isAssignableFrom(throwable.getClass()));
    }

    /**
     * Print Long Log
     *
     * @param tag tag
     * @param msg msg
     */
    private static void printLongLog(String tag, String msg) {
        if (!isLogD) {
            return;
        }
        // An empty message logs nothing. Each chunk is escaped separately, so a chunk can grow
        // past MAX_LENGTH after escaping, and only the chunk holding the JSONException marker is
        // cut.
        for (int start = 0; start < msg.length(); ) {
            int toNext = msg.length() > start + MAX_LENGTH ? start + MAX_LENGTH : msg.length();
            Log.d(tag, encodeLog(msg.substring(start, toNext)));
            start = toNext;
        }
    }

    /**
     * Verbose
     *
     * @param tag tag
     * @param msg msg
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * Warning
     *
     * @param tag tag
     * @param msg msg
     */
    public static void warning(String tag, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * Debug
     *
     * @param tag tag
     * @param tr  tr
     */
    public static void debug(String tag, Throwable tr) {
        if (isLogD) {
            // This overload and the info and warning variants pass the throwable to Log
            // unfiltered, while error filters it.
            Log.d(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * Error
     *
     * @param tag tag
     * @param tr  tr
     */
    public static void error(String tag, Throwable tr) {
        if (isLogE) {
            StringBuilder logContent = new StringBuilder(tag).append(COLON);
            // A JSONException is reduced to a marker with no stack trace. A sensitive type logs
            // only its class name, null logs "null", and anything else logs the full trace.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(logContent.toString()) + " from JSONException!");
            } else if (tr == null || !isSensitiveException(tr)) {
                if (tr != null) {
                    Log.e(TAG, encodeLog(logContent.toString()), tr);
                } else {
                    Log.e(TAG, encodeLog(logContent.toString()) + "null");
                }
            } else {
                Log.e(TAG, encodeLog(logContent.toString()) + tr.getClass());
            }
        }
    }

    /**
     * Info
     *
     * @param tag  tag
     * @param tr   tr
     */
    public static void info(String tag, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * Warning
     *
     * @param tag  tag
     * @param tr   tr
     */
    public static void warning(String tag, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * Debug
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * Info
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * Warning
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void warning(String tag, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * Error
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isLogE) {
            StringBuilder logContent = new StringBuilder(tag).append(COLON).append(msg);
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(logContent.toString()) + " from JSONException!");
            } else if (tr == null || !isSensitiveException(tr)) {
                if (tr != null) {
                    Log.e(TAG, encodeLog(logContent.toString()), tr);
                } else {
                    Log.e(TAG, encodeLog(logContent.toString()) + "null");
                }
            } else {
                Log.e(TAG, encodeLog(logContent.toString()) + tr.getClass());
            }
        }
    }

    /**
     * Warning, under the short name some callers use.
     *
     * @param tag tag
     * @param msg msg
     */
    public static void warn(String tag, String msg) {
        warning(tag, msg);
    }

    /**
     * An exception caught by the caller: logged as an error with the throwable, filtered as
     * error does.
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void exception(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
