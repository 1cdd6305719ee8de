package anonymize;

import app.util.LogMasker;

/**
 * Masks text that is read aloud before it is logged.
 */
public final class Anonymizer {
    private Anonymizer() {
    }

    /**
     * Masks text for logs.
     *
     * @param text the text
     * @param isSensitive whether the text holds user content
     * @return the text to log
     */
    public static String maskText(String text, boolean isSensitive) {
        return isSensitive ? LogMasker.mask(text) : text;
    }

    /**
     * Masks text for a log line, giving "null" for no text.
     *
     * @param text the text
     * @return the text to log
     */
    public static String toSafeString(String text) {
        return text == null ? "null" : LogMasker.mask(text);
    }
}
