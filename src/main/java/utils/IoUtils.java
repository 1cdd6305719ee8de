package utils;

import SYLELIA.StreamUtil;

import java.io.Closeable;

/**
 * Closes streams without throwing.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        StreamUtil.closeQuietly(closeable);
    }
}
