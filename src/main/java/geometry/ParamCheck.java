package geometry;

import logging.Logger2;

/**
 * Null check that logs which parameter of which method was missing.
 */
public final class ParamCheck {
    private ParamCheck() {
    }

    public static boolean isNull(String tag, String method, String name, Object value) {
        if (value == null) {
            Logger2.warn(tag, method + ": " + name + " is null");
            return true;
        }
        return false;
    }
}
