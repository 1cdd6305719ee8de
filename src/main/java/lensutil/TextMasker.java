package lensutil;

import app.util.LogMasker;

/**
 * Masks streamed answer text before it is logged.
 */
public final class TextMasker {
    private TextMasker() {
    }

    /**
     * Masks text for logs.
     *
     * @param text the text
     * @param isSensitive whether the text holds user content
     * @return the text to log
     */
    public static String mask(String text, boolean isSensitive) {
        return isSensitive ? LogMasker.mask(text) : text;
    }
}
