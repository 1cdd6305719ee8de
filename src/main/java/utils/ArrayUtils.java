package utils;

/**
 * Null-safe array checks.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(float[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
