package common;

/**
 * Report state of the legacy-mode event cache. name is the store's sign file ("sign_v2_1"); the
 * counts cover the whole legacy cache.
 */
public final class OldModeStore {
    private OldModeStore() {
    }

    public static long getRecordCount(String name) {
        return LegacyEventStore.CACHE.count();
    }

    /**
     * True when events were recorded since the last report.
     */
    public static boolean hasPendingReport(String name) {
        return LegacyEventStore.CACHE.isPending();
    }

    public static void markReported(String name) {
        LegacyEventStore.CACHE.markReported();
    }
}
