package common;

import app.device.ReportSwitch;

/**
 * Whether the analytics SDK's own events (cache full, statistics) are reported: only while
 * reporting is allowed at all.
 */
public final class ModePageWrapper {
    private ModePageWrapper() {
    }

    public static boolean isEnabled() {
        return ReportSwitch.isEnabled();
    }

    public static boolean isStatEnabled() {
        return ReportSwitch.isEnabled();
    }
}
