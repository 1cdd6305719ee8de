package common;

import android.content.Context;
import android.util.Pair;

/**
 * The new-mode cache of recorded analytics events; works as LegacyEventStore, on its own data.
 */
public final class NewModeEventStore {
    public static final LegacyEventStore.EventCache CACHE = new LegacyEventStore.EventCache();

    private NewModeEventStore() {
    }

    public static void prepare(String name) {
        CACHE.prepare(name);
    }

    public static Pair<Boolean, Long> checkCacheFull(Context context, String name, int limitBytes) {
        return CACHE.checkFull(name, limitBytes);
    }
}
