package common;

/**
 * When the statistics and legacy reports last went out (epoch millis; 0 = never), for this
 * process.
 */
public final class ReportTimeStore {
    private static volatile long lastStatReportTime;
    private static volatile long lastOldReportTime;

    private ReportTimeStore() {
    }

    public static long getLastStatReportTime() {
        return lastStatReportTime;
    }

    public static void setLastStatReportTime(long time) {
        lastStatReportTime = time;
    }

    public static long getLastOldReportTime() {
        return lastOldReportTime;
    }

    public static void setLastOldReportTime(long time) {
        lastOldReportTime = time;
    }
}
