package LensUtils;

import app.util.LogMasker;

/**
 * Formats recognized speech for logs.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    /**
     * Formats text for logs.
     *
     * @param text the text
     * @param isSensitive whether the text holds user content, which is masked
     * @return the text to log
     */
    public static String format(String text, boolean isSensitive) {
        return isSensitive ? LogMasker.mask(text) : text;
    }
}
