package SYLELIA;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemProperties;
import android.util.Range;

/**
 * Device look-and-feel settings read from system properties (with plain defaults where a device
 * sets none) and from the system resources.
 */
public final class ThemeUtils {
    /**
     * Seconds before power saving starts; 0 means "not configured".
     */
    private static final String PROP_POWER_SAVING_DELAY = "ro.config.lens.power_saving_delay";
    private static final String PROP_PC_CAST = "ro.config.lens.pc_cast";
    private static final String PROP_NEW_STYLE = "ro.config.lens.new_style";
    private static final String PROP_FOCUS_AREA = "ro.config.lens.focus_area_size";
    private static final String PROP_ZOOM_UPPER_TIMEOUT = "ro.config.lens.zoom_upper_timeout";
    private static final String PROP_ZOOM_LOWER_TIMEOUT = "ro.config.lens.zoom_lower_timeout";

    private static final int DEFAULT_FOCUS_AREA_SIZE = 200;
    private static final long DEFAULT_UPPER_TIMEOUT = 3000L;
    private static final long DEFAULT_LOWER_TIMEOUT = 1000L;

    private ThemeUtils() {
    }

    /**
     * Whether the device supports casting to a PC.
     */
    public static boolean isSupported() {
        return SystemProperties.getBoolean(PROP_PC_CAST, false);
    }

    /**
     * The screen's user brightness range (minimum..maximum setting) from the system resources;
     * null when the device does not give one.
     */
    public static Range<Integer> getBrightnessRange() {
        Resources system = Resources.getSystem();
        int minId = system.getIdentifier("config_screenBrightnessSettingMinimum", "integer", "android");
        int maxId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
        if (minId == 0 || maxId == 0) {
            return null;
        }
        try {
            int min = system.getInteger(minId);
            int max = system.getInteger(maxId);
            return min < max ? new Range<>(min, max) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * The configured power-saving delay in seconds, or defaultSeconds when none is set.
     */
    public static int readDelaySeconds(int defaultSeconds) {
        return SystemProperties.getInt(PROP_POWER_SAVING_DELAY, defaultSeconds);
    }

    /**
     * The configured power-saving delay in seconds; 0 when none is set.
     */
    public static int getPowerSavingDelaySeconds() {
        return readDelaySeconds(0);
    }

    /**
     * Edge, in pixels, of the area a tap-to-focus meters.
     */
    public static int getFocusAreaSize() {
        return SystemProperties.getInt(PROP_FOCUS_AREA, DEFAULT_FOCUS_AREA_SIZE);
    }

    /**
     * Whether the device uses the new capture style (and its click sound).
     */
    public static boolean isNewStyle() {
        return SystemProperties.getBoolean(PROP_NEW_STYLE, true);
    }

    public static long getUpperTimeout() {
        return SystemProperties.getLong(PROP_ZOOM_UPPER_TIMEOUT, DEFAULT_UPPER_TIMEOUT);
    }

    public static long getLowerTimeout() {
        return SystemProperties.getLong(PROP_ZOOM_LOWER_TIMEOUT, DEFAULT_LOWER_TIMEOUT);
    }

    public static boolean isDarkTheme(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
