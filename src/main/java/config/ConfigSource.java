package config;

/**
 * Settings of the lite code-scan page.
 */
public class ConfigSource {
    /**
     * Milliseconds between two preview frames that are searched for codes.
     */
    public static final long DEFAULT_DETECT_INTERVAL = 300L;

    private long detectInterval = DEFAULT_DETECT_INTERVAL;

    public long getDetectInterval() {
        return detectInterval;
    }

    public void setDetectInterval(long detectInterval) {
        this.detectInterval = detectInterval;
    }
}
