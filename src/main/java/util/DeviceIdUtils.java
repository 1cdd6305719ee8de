package util;

import app.device.UdidGenerator;

/**
 * The device id sent with cloud requests: made once per process.
 */
public final class DeviceIdUtils {
    private static volatile String sUdid;

    private DeviceIdUtils() {
    }

    public static String getUdid() {
        if (sUdid == null) {
            synchronized (DeviceIdUtils.class) {
                if (sUdid == null) {
                    sUdid = UdidGenerator.generate();
                }
            }
        }
        return sUdid;
    }
}
