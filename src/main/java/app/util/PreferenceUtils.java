package app.util;

import app.mmkv.MmkvStore;

/**
 * Text settings of the analytics SDK in the key-value store.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * Stores value under key in store id; ignored until the store is initialized.
     */
    public static void put(String id, String key, String value) {
        MmkvStore store = MmkvStore.getInstance();
        if (!store.rootDir.isEmpty()) {
            store.putString(id, key, value);
        }
    }
}
