package app.text;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;

/**
 * Maps between picture coordinates and view coordinates with the matrix a view draws the picture
 * with. "inverse" maps from the view back to the picture (a touch to the word under it); without
 * it a picture point is mapped to where it is drawn.
 */
public final class CoordinateMapper {
    private CoordinateMapper() {
    }

    private static Matrix resolve(Matrix matrix, boolean inverse) {
        Matrix result = new Matrix();
        if (matrix == null) {
            return result;
        }
        if (inverse) {
            // A matrix that cannot be inverted leaves the identity, so points stay where they are.
            matrix.invert(result);
        } else {
            result.set(matrix);
        }
        return result;
    }

    /**
     * @param x x
     * @param y y
     * @param matrix draw matrix; null maps nothing
     * @param inverse map from the view to the picture
     * @return the mapped x and y
     */
    public static float[] mapCoordinates(float x, float y, Matrix matrix, boolean inverse) {
        float[] point = {x, y};
        resolve(matrix, inverse).mapPoints(point);
        return point;
    }

    /**
     * @param point point; null gives null
     * @param matrix draw matrix
     * @param inverse map from the view to the picture
     * @return the mapped point, rounded
     */
    public static Point mapPoint(Point point, Matrix matrix, boolean inverse) {
        if (point == null) {
            return null;
        }
        float[] mapped = mapCoordinates(point.x, point.y, matrix, inverse);
        return new Point(Math.round(mapped[0]), Math.round(mapped[1]));
    }

    /**
     * Maps the rectangle in place to the bounds of its mapped corners.
     *
     * @param rect rectangle; null is left alone
     * @param matrix draw matrix
     * @param inverse map from the view to the picture
     */
    public static void mapRect(RectF rect, Matrix matrix, boolean inverse) {
        if (rect != null) {
            resolve(matrix, inverse).mapRect(rect);
        }
    }

    /**
     * @param matrix matrix; null reads as the identity
     * @param index value index such as {@link Matrix#MSCALE_X}
     * @return the value
     */
    public static float getMatrixValue(Matrix matrix, int index) {
        float[] values = new float[9];
        (matrix == null ? new Matrix() : matrix).getValues(values);
        return values[index];
    }

    /**
     * @param matrix matrix
     * @param index scale index, {@link Matrix#MSCALE_X} or {@link Matrix#MSCALE_Y}
     * @return the scale
     */
    public static float getMatrixScale(Matrix matrix, int index) {
        return getMatrixValue(matrix, index);
    }

    /**
     * @return true when both matrices hold the same values (two nulls count as the same)
     */
    public static boolean isSameMatrix(Matrix first, Matrix second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.equals(second);
    }
}
