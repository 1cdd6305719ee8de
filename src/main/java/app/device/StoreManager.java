/*
 * Shares one PreferenceStore through a single instance created on first use, so every caller, such
 * as DefaultDeviceIdProvider, reads the same store.
 */
package app.device;

/**
 * Hands out the analytics stores (one instance).
 */
public final class StoreManager {
    private final PreferenceStore preferenceStore = new PreferenceStore();

    private StoreManager() {
    }

    private static final class Holder {
        private static final StoreManager INSTANCE = new StoreManager();
    }

    public static StoreManager getInstance() {
        return Holder.INSTANCE;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }
}
