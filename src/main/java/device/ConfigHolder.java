package device;

import android.content.Context;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

/**
 * The screen configuration a view lays itself out for, taken when it is built: the device type
 * and the screen size. Build a new one after a configuration change.
 */
public class ConfigHolder {
    /**
     * Kind of screen.
     */
    public final DeviceType deviceType;

    private final int width;

    private final int height;

    /**
     * Reads the current configuration of the context.
     *
     * @param context a context
     */
    public ConfigHolder(Context context) {
        width = ScreenUtil.getScreenWidth(context);
        height = ScreenUtil.getCurrentScreenHeight(context);
        if (DeviceUtil2.isTablet()) {
            deviceType = DeviceUtil2.isLandscape(context) ? DeviceType.LAND_PAD : DeviceType.TAH_FULL;
        } else if (DeviceUtil2.isFoldScreen() && !DeviceUtil2.isSmallScreen(context)) {
            deviceType = DeviceType.TAH_FULL;
        } else {
            deviceType = DeviceType.PHONE;
        }
    }

    /**
     * The current configuration of the context.
     *
     * @param context a context
     * @return a new holder
     */
    public static ConfigHolder get(Context context) {
        return new ConfigHolder(context);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
