package analytics.config;

import executor.TaskExecutor;

/**
 * Starts a report of recorded events on the analytics task executor, after the record tasks
 * queued before it.
 */
public final class ReportTrigger {
    private ReportTrigger() {
    }

    /**
     * Queues a report.
     *
     * @param tag       tag whose events are sent; empty for every tag
     * @param type      event type ("oper", "maint", ...); empty for every type
     * @param isNewMode report the new-mode cache instead of the legacy one
     * @param force     send even when nothing new was recorded since the last report
     * @param reason    what asked for the report, for the log
     */
    public static void trigger(String tag, String type, boolean isNewMode, boolean force, String reason) {
        TaskExecutor.execute(() -> ReportDispatcher.dispatch(tag, type, isNewMode, force, reason));
    }
}
