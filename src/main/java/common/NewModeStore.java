package common;

/**
 * Report state of the new-mode event cache. name is the store's sign file ("sign_v2_1"); the
 * counts cover the whole new-mode cache.
 */
public final class NewModeStore {
    private NewModeStore() {
    }

    public static long getRecordCount(String name) {
        return NewModeEventStore.CACHE.count();
    }

    public static boolean hasPendingReport(String name) {
        return NewModeEventStore.CACHE.isPending();
    }

    public static void markReported(String name) {
        NewModeEventStore.CACHE.markReported();
    }
}
