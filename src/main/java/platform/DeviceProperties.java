package platform;

import app.feature.FeatureFlags;

/**
 * Device properties read once: the device type ("tablet", "default", ...) from
 * ro.build.characteristics.
 */
public final class DeviceProperties {
    public static final String deviceType =
            FeatureFlags.getInstance().getStringProperty("ro.build.characteristics");

    private DeviceProperties() {
    }
}
