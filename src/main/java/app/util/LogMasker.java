package app.util;

/**
 * Masks identifiers for logs: only the first and last two characters stay readable.
 */
public class LogMasker {
    private static final int KEEP = 2;

    protected LogMasker() {
    }

    /**
     * "ab****yz" for "abcdefyz"; values of four characters or fewer become all stars; null and ""
     * stay as they are.
     */
    public static String mask(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        if (value.length() <= KEEP * 2) {
            return "****".substring(0, value.length());
        }
        StringBuilder sb = new StringBuilder(value.substring(0, KEEP));
        for (int i = KEEP; i < value.length() - KEEP; i++) {
            sb.append('*');
        }
        return sb.append(value.substring(value.length() - KEEP)).toString();
    }
}
