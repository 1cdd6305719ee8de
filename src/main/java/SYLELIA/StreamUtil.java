/*
 * Closes a Closeable without letting an IOException escape. A null argument is ignored, and a
 * failed close is logged as a warning with the exception message.
 */
package SYLELIA;

import logging.Logger2;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and descriptors, logging instead of throwing.
 */
public final class StreamUtil {
    private StreamUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger2.warn("StreamUtil", "close failed: " + e.getMessage());
        }
    }
}
