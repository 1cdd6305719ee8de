/*
 * Pairs an identifier with its DeviceIdType. Both are fixed at construction and neither is
 * checked, so either may be null.
 */
package app.device;

/**
 * A resolved device identifier and its kind.
 */
public class DeviceIdResult {
    private final DeviceIdType type;
    private final String id;

    public DeviceIdResult(DeviceIdType type, String id) {
        this.type = type;
        this.id = id;
    }

    public DeviceIdType getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
