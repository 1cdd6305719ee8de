package util;

import app.util.LogMasker;

import java.io.File;

/**
 * Hides user content in logs: streamed text and file paths.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /**
     * Hides text for logs.
     *
     * @param text the text
     * @param isSensitive whether the text holds user content
     * @return the text to log
     */
    public static String hideText(String text, boolean isSensitive) {
        return isSensitive ? LogMasker.mask(text) : text;
    }

    /**
     * Keeps only the file name of a path, masked.
     *
     * @param path the path
     * @return the text to log
     */
    public static String hidePath(String path) {
        if (path == null) {
            return null;
        }
        return LogMasker.mask(new File(path).getName());
    }
}
