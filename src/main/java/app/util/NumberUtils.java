package app.util;

/**
 * Number parsing that gives a default instead of throwing.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static long parseLong(String text, long defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
