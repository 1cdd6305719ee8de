package app.device;

/**
 * Per-tag report thresholds.
 */
public final class ReportConfig {
    /**
     * Stored bytes of one tag and type after which its events are reported.
     */
    private static final int REPORT_LIMIT_SIZE = 100 * 1024;

    private ReportConfig() {
    }

    public static int getReportLimitSize(String tag, String type) {
        return REPORT_LIMIT_SIZE;
    }
}
