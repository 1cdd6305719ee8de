package config;

import com.hihonor.android.os.SystemPropertiesEx;

/**
 * Device configuration of the touch (HiTouch) recognition feature. When it is on, the settings page
 * shows the touch switch card and the feature text, and the guide gets its touch page.
 */
public final class ConfigFlags {
    private ConfigFlags() {
    }

    /**
     * Read from the device property like the magic-text capability; an unset property is off.
     */
    public static boolean isEnabled() {
        return SystemPropertiesEx.getBoolean("msc.honorlens.hitouch_capability", false);
    }
}
