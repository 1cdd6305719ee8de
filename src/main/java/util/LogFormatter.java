package util;

import app.util.LogMasker;

/**
 * Identifier masking for logs, as LogMasker does it.
 */
public class LogFormatter extends LogMasker {
    public static String format(String value) {
        return mask(value);
    }
}
