package com.hihonor.aipluginengine.pdk.utils.terminal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TimeUtil
 *
 */
public final class TimeUtil {
    private static final String FULL_DATE_WITH_MILL = "yyyy-MM-dd HH:mm:ss.SSS";

    private TimeUtil() {
    }

    /**
     * Local date and time with milliseconds, e.g. 2024-05-01 08:30:15.042.
     *
     * @param timeMillis epoch milliseconds
     * @return formatted time
     */
    public static String getFullDateWithMill(long timeMillis) {
        return new SimpleDateFormat(FULL_DATE_WITH_MILL, Locale.ROOT).format(new Date(timeMillis));
    }
}
