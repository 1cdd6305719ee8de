/*
 * Static logging helpers that write every message under one fixed Android log tag, prefixing the
 * caller's tag and escaping the text first. The enable flags are set when the class loads: info,
 * debug and trace follow the system property ro.debuggable, while warn and error are switched on.
 * Each log method checks its flag, joins tag and message, runs sanitize and passes the result to
 * android.util.Log. maskString separately hides all but the first character of a value.
 */
package nlu.sdk;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * 日志脱敏工具类
 *
 */
public abstract class NluLogger {
    public static boolean infoEnabled = false;

    public static boolean traceEnabled = false;

    public static boolean debugEnabled = false;

    public static boolean warnEnabled = false;

    public static boolean errorEnabled = false;

    /**
     * 系统是否可调试，可调试时打开info、debug等日志开关
     */
    public static final boolean DEBUGGABLE =
            SystemPropertiesEx.getBoolean("ro.debuggable", false);

    static {
        // Static initialisers run in textual order, so DEBUGGABLE is already read when the flags
        // are set.
        initFlags();
    }

    /**
     * Can be called again to restore these defaults after the public flags were changed.
     */
    public static void initFlags() {
        infoEnabled = DEBUGGABLE;
        debugEnabled = DEBUGGABLE;
        traceEnabled = DEBUGGABLE;
        warnEnabled = true;
        errorEnabled = true;
    }

    /**
     * Picks how much of the throwable to log: JSON exceptions add a fixed suffix, types accepted
     * by isIgnorableException add only their class, other throwables go to Log.e with a stack
     * trace, and null appends the text "null".
     */
    public static void logErrorWithThrowable(String TAG, String message, Throwable throwable) {
        if (errorEnabled) {
            message = TAG + ": " + message;
            if (throwable != null
                    && JSONException.class.isAssignableFrom(throwable.getClass())) {
                Log.e("CC_NLU_SDK", sanitize(message) + " from JSONException!");
            } else if (throwable != null && isIgnorableException(throwable)) {
                Log.e("CC_NLU_SDK", sanitize(message) + throwable.getClass());
            } else if (throwable != null) {
                Log.e("CC_NLU_SDK", sanitize(message), throwable);
            } else {
                Log.e("CC_NLU_SDK", sanitize(message) + "null");
            }
        }
    }

    public static void logDebug(String TAG, String message) {
        if (debugEnabled) {
            Log.d("CC_NLU_SDK", sanitize(TAG + ": " + message));
        }
    }

    public static void logError(String TAG, String message) {
        if (errorEnabled) {
            Log.e("CC_NLU_SDK", sanitize(TAG + ": " + message));
        }
    }

    public static void logInfo(String TAG, String message) {
        if (infoEnabled) {
            Log.i("CC_NLU_SDK", sanitize(TAG + ": " + message));
        }
    }

    /**
     * Percent is escaped first so the codes added later are not escaped again, e.g. "a%b\nc"
     * becomes "a%25b%0Ac"; line breaks become codes so one message stays on one log line. A null
     * message throws NullPointerException.
     */
    public static String sanitize(String message) {
        if (message.indexOf('%') >= 0) {
            message = message.replace("%","%25");
        }
        if (message.indexOf('$') >= 0) {
            message = message.replace("$","%24");
        }
        if (message.indexOf('\r') >= 0) {
            message = message.replace("\r","%0D");
        }
        if (message.indexOf('\n') >= 0) {
            message = message.replace("\n","%0A");
        }
        // Text from the first occurrence on is dropped, e.g. "parse org.json.JSONException: x"
        // becomes "parse  from JSONException!".
        final String jsonMsg = "org.json.JSONException";
        int index = message.indexOf(jsonMsg);
        if (index != -1) {
            message = message.substring(0, index) + " from JSONException!";
        }
        return message;
    }

    public static void logWarn(String TAG, String message) {
        if (warnEnabled) {
            Log.w("CC_NLU_SDK", sanitize(TAG + ": " + message));
        }
    }

    /**
     * Subclasses match as well, except NotOwnerException, which is compared by exact class name.
     */
    public static boolean isIgnorableException(Throwable throwable) {
        if (FileNotFoundException.class.isAssignableFrom(throwable.getClass())) {
            return true;
        }
        if (JarException.class.isAssignableFrom(throwable.getClass())) {
            return true;
        }
        if (MissingResourceException.class.isAssignableFrom(throwable.getClass())) {
            return true;
        }
        if ("java.security.acl.NotOwnerException".equals(throwable.getClass().getName())) {
            return true;
        }
        if (ConcurrentModificationException.class.isAssignableFrom(throwable.getClass())) {
            return true;
        }
        if (BindException.class.isAssignableFrom(throwable.getClass())) {
            return true;
        }
        if (OutOfMemoryError.class.isAssignableFrom(throwable.getClass())) {
            return true;
        }
        if (StackOverflowError.class.isAssignableFrom(throwable.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * 敏感数据脱敏，仅显示第一位字符
     *
     * @param tag 出错时日志使用的标签
     * @param value 待脱敏的字符串
     * @return 脱敏后的字符串
     */
    public static String maskString(String tag, String value) {
        // Null or empty gives ""; otherwise length is kept and every character after the first
        // becomes "*", e.g. "abc" gives "a**".
        try {
            if ((value == null) || (value.length() == 0)) {
                return "";
            }
            StringBuilder out = new StringBuilder();
            int len = value.length();

            for (int i = 0; i < len; i++) {
                if (i < 1) {
                    out.append(value.charAt(i));
                } else {
                    out.append("*");
                }
            }
            return out.toString();
        } catch (Exception ex) {
            logWarn(tag, "secureString str exception" + ex);
            return "";
        }
    }
}
