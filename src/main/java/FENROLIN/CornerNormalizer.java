package FENROLIN;

/**
 * Puts the four corners of a selection into the order the document engine reads them: top-left,
 * top-right, bottom-right, bottom-left, each rounded to whole pixels.
 */
public final class CornerNormalizer {
    private static final int CORNER_VALUES = 8;

    private CornerNormalizer() {
    }

    /**
     * @param points four corners, x and y each, in any order
     * @return the corners clockwise from top-left; other input is returned as it is
     */
    public static float[] normalize(float[] points) {
        if (points == null || points.length != CORNER_VALUES) {
            return points;
        }
        int topLeft = 0;
        int bottomRight = 0;
        int topRight = 0;
        int bottomLeft = 0;
        for (int i = 0; i < CORNER_VALUES; i += 2) {
            float sum = points[i] + points[i + 1];
            float diff = points[i] - points[i + 1];
            if (sum < points[topLeft] + points[topLeft + 1]) {
                topLeft = i;
            }
            if (sum > points[bottomRight] + points[bottomRight + 1]) {
                bottomRight = i;
            }
            if (diff > points[topRight] - points[topRight + 1]) {
                topRight = i;
            }
            if (diff < points[bottomLeft] - points[bottomLeft + 1]) {
                bottomLeft = i;
            }
        }
        int[] order = {topLeft, topRight, bottomRight, bottomLeft};
        float[] result = new float[CORNER_VALUES];
        for (int i = 0; i < order.length; i++) {
            result[i * 2] = Math.round(points[order[i]]);
            result[i * 2 + 1] = Math.round(points[order[i] + 1]);
        }
        return result;
    }
}
