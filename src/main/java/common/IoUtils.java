package common;

import SYLELIA.StreamUtil;

import java.io.Closeable;

/**
 * Closes streams and descriptors without throwing.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void close(Closeable closeable) {
        StreamUtil.closeQuietly(closeable);
    }
}
