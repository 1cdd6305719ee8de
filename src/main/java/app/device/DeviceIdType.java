package app.device;

/**
 * Which device identifier a DeviceIdResult holds.
 */
public enum DeviceIdType {
    UDID,
    IMEI,
    SN,
    EMPTY
}
