package util;

import SYLELIA.DeviceInfo;

/**
 * Device id and type as the Q&A service requests carry them.
 */
public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    public static String getDeviceId() {
        return DeviceIdUtils.getUdid();
    }

    /**
     * Gets the device type: phone, pad, or the characteristics value of other devices.
     *
     * @return the type
     */
    public static String getDeviceType() {
        return DeviceInfo.getDeviceTypeName();
    }
}
