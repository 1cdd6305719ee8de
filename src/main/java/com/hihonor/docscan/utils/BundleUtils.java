package com.hihonor.docscan.utils;

import android.os.Bundle;

/**
 * Reads from bundles that may be missing.
 */
public final class BundleUtils {
    private BundleUtils() {
    }

    /**
     * @param bundle bundle, may be null
     * @param key key
     * @return the value, 0 when the bundle or the key is missing
     */
    public static int getInt(Bundle bundle, String key) {
        return bundle == null ? 0 : bundle.getInt(key);
    }
}
