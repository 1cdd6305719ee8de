package app.device;

/**
 * A source device ids are read from (IMEI, SN, UDID ...), with its priority (higher first).
 */
public class IdSource {
    private final String key;
    private final int priority;

    public IdSource(String key, int priority) {
        this.key = key;
        this.priority = priority;
    }

    public String getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }
}
