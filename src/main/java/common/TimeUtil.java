package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock and time stamps for logs.
 */
public final class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss.SSS" in the default time zone.
     */
    public static String format(long timeMillis) {
        return new SimpleDateFormat(PATTERN, Locale.ENGLISH).format(new Date(timeMillis));
    }
}
