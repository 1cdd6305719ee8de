package app.util;

import common.TimeUtil;

/**
 * Time stamps for logs, as TimeUtil writes them.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String format(long timeMillis) {
        return TimeUtil.format(timeMillis);
    }
}
