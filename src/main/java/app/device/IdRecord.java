/*
 * An immutable device-id record. DefaultDeviceIdProvider gives it a DeviceIdType name as key, its
 * slot index as id, time 0, and whether a value is stored.
 */
package app.device;

/**
 * A stored device-id record: its key, slot id, time and state.
 */
public class IdRecord {
    private final String key;
    private final long id;
    private final long time;
    private final boolean active;

    public IdRecord(String key, long id, long time, boolean active) {
        this.key = key;
        this.id = id;
        this.time = time;
        this.active = active;
    }

    public String getKey() {
        return key;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public boolean isActive() {
        return active;
    }
}
