package app.device;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * The AES key that event contents are encrypted with, made once per process (one instance).
 */
public final class KeyManager {
    private static final int KEY_BYTES = 16;

    private final String key;

    private KeyManager() {
        byte[] raw = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(raw);
        key = Base64.encodeToString(raw, Base64.NO_WRAP);
    }

    private static final class Holder {
        private static final KeyManager INSTANCE = new KeyManager();
    }

    public static KeyManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The key, Base64.
     */
    public String getKey() {
        return key;
    }
}
