package util;

import app.util.LogMasker;

/**
 * Text helpers of the Q&A stream: masking what the user said for logs, and cutting the part of
 * a growing answer that was already handled.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * Masks user text for logs.
     *
     * @param text the text
     * @param isSensitive whether the text is the user's own words; other text is logged as is
     * @return the text to log
     */
    public static String anonymize(String text, boolean isSensitive) {
        return isSensitive ? LogMasker.mask(text) : text;
    }

    /**
     * Masks user text for logs.
     *
     * @param text the text
     * @return the masked text
     */
    public static String mask(String text) {
        return LogMasker.mask(text);
    }

    /**
     * Cuts a leading part: "今天天气好，适合" less "今天天气好，" is "适合".
     *
     * @param text the text
     * @param prefix the part to cut
     * @return the rest, or the whole text when it does not start with the prefix
     */
    public static String removePrefix(String text, String prefix) {
        if (text == null || prefix == null || !text.startsWith(prefix)) {
            return text;
        }
        return text.substring(prefix.length());
    }

    /**
     * Cuts a trailing part.
     *
     * @param text the text
     * @param suffix the part to cut
     * @return the rest, or the whole text when it does not end with the suffix
     */
    public static String removeSuffix(String text, String suffix) {
        if (text == null || suffix == null || !text.endsWith(suffix)) {
            return text;
        }
        return text.substring(0, text.length() - suffix.length());
    }
}
