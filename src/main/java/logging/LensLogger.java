package logging;

/**
 * The lens modules' logger. It writes through {@link Logger2}, the app's one logger, so the tag
 * prefix and the debug switch are the same for every line.
 */
public final class LensLogger {
    private LensLogger() {
    }

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void de(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void ie(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    /**
     * Plain message with no level in its name: logged at info level, as Logger2.log does.
     */
    public static void log(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void ge(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
