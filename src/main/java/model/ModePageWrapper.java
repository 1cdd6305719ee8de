package model;

/**
 * Record of a declined app update, kept as JSON by the update business: the version declined,
 * when, and the state of the reminder (1 declined once, 2 or more no more reminders).
 */
public class ModePageWrapper {
    public long timestamp;

    public String version;

    public int state;

    public ModePageWrapper(long timestamp, String version, int state) {
        this.timestamp = timestamp;
        this.version = version;
        this.state = state;
    }

    public int getStatus() {
        return state;
    }
}
