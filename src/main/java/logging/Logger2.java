/*
 * Android logging helper that writes to the system log under each caller's tag prefixed with
 * "MMS_". Debug output, plain or formatted, passes only when the static enabled flag is true. That
 * flag is computed from system properties when the class loads and can be recomputed or
 * overwritten later. Info, warn and error calls always log. Formatted variants use String.format
 * with an English locale and log a fixed error line instead of throwing when the format and
 * arguments do not match, and the many short and long aliases delegate to these few methods.
 */
package logging;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * 日志工具
 */
public final class Logger2 {
    /**
     * Public and mutable, so callers may override the value set by initEnabled; it gates only the
     * debug paths.
     */
    public static boolean enabled = true;
    static {
        // Runs once at class load, so the flag reflects the device properties before any debug
        // call.
        initEnabled();
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            // A null message is passed straight to Log.d, skipping the format step.
            if (msg == null) {
                Log.d("MMS_" + tag, null);
                return;
            }
            try {
                msg = String.format(Locale.ENGLISH, "%s", msg);
                Log.d("MMS_" + tag, msg);
            } catch (IllegalFormatException e) {
                Log.e("MMS_" + tag, "Print logD MissingFormatArgumentException.");
            }
        }
    }

    public static void debugFormat(String tag, String fmt, Object... args) {
        if (!enabled) {
            return;
        }
        // With no arguments fmt is logged verbatim, so a stray percent sign in it is not read as a
        // format specifier.
        if (args == null || args.length == 0) {
            Log.d("MMS_" + tag, fmt);
            return;
        }
        try {
            String formatted = String.format(Locale.ENGLISH, fmt, args);
            Log.d("MMS_" + tag, formatted);
        } catch (IllegalFormatException e) {
            Log.e("MMS_" + tag, "Print logD MissingFormatArgumentException.");
        }
    }

    public static void info(String tag, String msg) {
        Log.i("MMS_" + tag, msg);
    }

    /**
     * Same as debugFormat but at info level and with no enabled check.
     */
    public static void infoFormat(String tag, String fmt, Object... args) {
        if (args == null || args.length == 0) {
            Log.i("MMS_" + tag, fmt);
            return;
        }
        try {
            String formatted = String.format(Locale.ENGLISH, fmt, args);
            Log.i("MMS_" + tag, formatted);
        } catch (IllegalFormatException e) {
            Log.e("MMS_" + tag, "Print logI MissingFormatArgumentException.");
        }
    }

    public static void warn(String tag, String msg) {
        Log.w("MMS_" + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e("MMS_" + tag, msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable throwable) {
        Log.e("MMS_" + tag, msg, throwable);
    }

    /**
     * Short and long aliases of the calls above, under the names the callers use. Each logs at
     * the level its name says, through the method above, so the tag prefix and the enabled flag
     * apply the same way.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Verbose messages go to debug level, so they share its flag.
     */
    public static void v(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Plain message with no level in its name: logged at info level.
     */
    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void logD(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logI(String tag, String msg) {
        info(tag, msg);
    }

    public static void logE(String tag, String msg) {
        error(tag, msg);
    }

    public static void logDebug(String tag, String fmt, Object... args) {
        debugFormat(tag, fmt, args);
    }

    public static void logInfo(String tag, String fmt, Object... args) {
        infoFormat(tag, fmt, args);
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Overload of error that keeps the stack trace by passing the throwable to Log.e.
     */
    public static void error(String tag, String msg, Throwable throwable) {
        errorWithCause(tag, msg, throwable);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        errorWithCause(tag, msg, throwable);
    }

    public static void logThrowable(String tag, String msg, Throwable throwable) {
        errorWithCause(tag, msg, throwable);
    }

    public static void initEnabled() {
        // Region defaults to "CN" when the property is unset.
        String region = SystemPropertiesEx.get("ro.product.locale.region", "CN");
        // CN devices need user type "3", all others "5"; the default "0" matches neither, so debug
        // logging stays off when the property is absent.
        String prop = "CN".equals(region) ? "3" : "5";
        enabled = prop.equals(SystemPropertiesEx.get("ro.logsystem.usertype", "0"));
    }
}
