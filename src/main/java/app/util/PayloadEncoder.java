/*
 * Gzip-compresses a byte array in memory; null input is compressed as an empty array.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Packs request bodies for upload: gzip.
 */
public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    public static byte[] encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data == null ? new byte[0] : data);
        }
        // Read only after the try block closes the gzip stream, which writes its trailer; bytes
        // taken earlier would be incomplete.
        return out.toByteArray();
    }
}
