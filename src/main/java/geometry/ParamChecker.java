package geometry;

import android.graphics.Bitmap;

import logging.Logger2;

import java.util.Collection;
import java.util.Map;

/**
 * Argument checks that log which parameter of which method was unusable.
 */
public final class ParamChecker {
    private ParamChecker() {
    }

    /**
     * True, with a warning under tag, when value is null, an empty text, a recycled bitmap or an
     * empty collection or map.
     */
    public static boolean isInvalid(String tag, String method, String name, Object value) {
        boolean invalid = value == null
                || (value instanceof CharSequence && ((CharSequence) value).length() == 0)
                || (value instanceof Bitmap && ((Bitmap) value).isRecycled())
                || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                || (value instanceof Map && ((Map<?, ?>) value).isEmpty());
        if (invalid) {
            Logger2.warn(tag, method + ": " + name + " is invalid");
        }
        return invalid;
    }

    /**
     * True when value is null or at most maxLength characters long; else false, with a warning
     * that names the parameter.
     */
    public static boolean isWithinLength(String name, String value, int maxLength) {
        if (value == null || value.length() <= maxLength) {
            return true;
        }
        Logger2.warn("ParamChecker", name + " is longer than " + maxLength);
        return false;
    }
}
