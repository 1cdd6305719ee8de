package common;

import android.content.Context;
import android.net.Uri;

import logging.Logger2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes text into a document a caller handed over by uri.
 */
public final class UriFileWriter {
    private static final String TAG = "UriFileWriter";

    private UriFileWriter() {
    }

    /**
     * Replaces the document's content with text in UTF-8; returns the bytes written, 0 for empty
     * text and -1 when the document cannot be written.
     */
    public static int writeText(Context context, Uri uri, String text) {
        if (context == null || uri == null || text == null) {
            return -1;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri, "wt")) {
            if (out == null) {
                return -1;
            }
            out.write(bytes);
            out.flush();
            return bytes.length;
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            Logger2.error(TAG, "writeText failed: " + e.getMessage());
            return -1;
        }
    }
}
