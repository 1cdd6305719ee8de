package util;

/**
 * Splits streamed answer text into the chunks a typewriter shows one at a time: a Latin word or
 * number with the spaces after it, or a single other character (a CJK character or punctuation).
 */
public final class TextSplitter {
    private TextSplitter() {
    }

    /**
     * Gets the length of the chunk that starts at {@code index}.
     *
     * @param text the whole text
     * @param index where the chunk starts
     * @return the chunk length, 0 when nothing is left
     */
    public static int splitNext(String text, int index) {
        if (text == null || index < 0 || index >= text.length()) {
            return 0;
        }
        int end = index;
        if (isWordChar(text.charAt(end))) {
            while (end < text.length() && isWordChar(text.charAt(end))) {
                end++;
            }
        } else {
            end += Character.charCount(text.codePointAt(end));
        }
        while (end < text.length() && Character.isWhitespace(text.charAt(end))) {
            end++;
        }
        return end - index;
    }

    private static boolean isWordChar(char ch) {
        return ch < 0x2E80 && Character.isLetterOrDigit(ch);
    }
}
