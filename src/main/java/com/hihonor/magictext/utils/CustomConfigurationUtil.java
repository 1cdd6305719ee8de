package com.hihonor.magictext.utils;

/**
 * Custom config utils
 *
 */
public class CustomConfigurationUtil {
    private CustomConfigurationUtil() {
    }

    /**
     * Exposing screen notch property
     *
     * @return the value of the notch size property
     */
    public static String getNotchScreenProp() {
        // Returns whatever HonorSdkAdapter reports for this property, unparsed.
        return HonorSdkAdapter.getProperty("ro.config.hw_notch_size");
    }

    /**
     * Exposing screen lcd density
     *
     * @return the integer stand for screen density,default vale 0
     */
    public static int getLcdDpi() {
        // 0 is the default passed when the property cannot be read as an int.
        return HonorSdkAdapter.getPropertyInt("ro.sf.lcd_density", 0);
    }

    /**
     * Exposing screen display dpi, this value can be modified
     *
     * @return the integer stand for screen density,default vale getLcdDpi()
     */
    public static int getSystemDpi() {
        // getLcdDpi() is passed as the default. It is evaluated on every call, even when
        // persist.sys.dpi is set.
        return HonorSdkAdapter.getPropertyInt("persist.sys.dpi", getLcdDpi());
    }

    /**
     * Judging whether AUTO-DISPLAY-MODE is supported
     *
     * @return whether AUTO-DISPLAY-MODE is supported
     */
    public static boolean isAutoDisplaySupported() {
        // false is the default when the property is absent.
        return HonorSdkAdapter.getPropertyBoolean("ro.config.auto_display_mode", false);
    }
}
