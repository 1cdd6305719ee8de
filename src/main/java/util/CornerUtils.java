package util;

/**
 * Checks on the four corners of a selection (x and y each, clockwise from top-left).
 */
public final class CornerUtils {
    private static final int CORNER_VALUES = 8;

    private CornerUtils() {
    }

    /**
     * @param corners corners
     * @return true when the corners are missing, not four points, not finite, or enclose no area
     */
    public static boolean isInvalid(float[] corners) {
        if (corners == null || corners.length != CORNER_VALUES) {
            return true;
        }
        for (float value : corners) {
            if (Float.isNaN(value) || Float.isInfinite(value)) {
                return true;
            }
        }
        // Shoelace formula: twice the signed area of the quad.
        float doubleArea = 0f;
        for (int i = 0; i < CORNER_VALUES; i += 2) {
            int next = (i + 2) % CORNER_VALUES;
            doubleArea += corners[i] * corners[next + 1] - corners[next] * corners[i + 1];
        }
        return Math.abs(doubleArea) < 1f;
    }
}
