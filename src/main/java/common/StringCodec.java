package common;

import android.util.Base64;

/**
 * Bytes as text.
 */
public final class StringCodec {
    private StringCodec() {
    }

    /**
     * Base64 without line breaks.
     */
    public static String encodeToString(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
