package util;

/**
 * String helpers of the rule matching.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Removes every leading and trailing character that occurs in chars.
     *
     * @param value text, may be null
     * @param chars characters to trim
     * @return the trimmed text; "" for null
     */
    public static String trimChars(String value, String chars) {
        if (value == null) {
            return "";
        }
        if (chars == null || chars.isEmpty()) {
            return value;
        }
        int start = 0;
        int end = value.length();
        while (start < end && chars.indexOf(value.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && chars.indexOf(value.charAt(end - 1)) >= 0) {
            end--;
        }
        return value.substring(start, end);
    }
}
