package geometry;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Maps points and rects between bitmap and view coordinates through a draw matrix. With invert
 * set the inverse matrix is used, mapping view coordinates back into the bitmap; without it bitmap
 * coordinates go to the view.
 */
public final class GeometryMapper {
    private GeometryMapper() {
    }

    private static Matrix pick(Matrix matrix, boolean invert) {
        if (matrix == null) {
            return new Matrix();
        }
        if (!invert) {
            return matrix;
        }
        Matrix inverse = new Matrix();
        return matrix.invert(inverse) ? inverse : new Matrix();
    }

    public static float[] mapPoints(float[] points, Matrix matrix, boolean invert) {
        if (points == null) {
            return new float[0];
        }
        float[] out = points.clone();
        pick(matrix, invert).mapPoints(out);
        return out;
    }

    public static PointF mapPoint(PointF point, Matrix matrix, boolean invert) {
        if (point == null) {
            return null;
        }
        float[] out = mapPoints(new float[]{point.x, point.y}, matrix, invert);
        return new PointF(out[0], out[1]);
    }

    /**
     * Integer variant; coordinates are rounded to the nearest pixel.
     */
    public static Point mapPoint(Point point, Matrix matrix, boolean invert) {
        if (point == null) {
            return null;
        }
        float[] out = mapPoints(new float[]{point.x, point.y}, matrix, invert);
        return new Point(Math.round(out[0]), Math.round(out[1]));
    }

    /**
     * Maps rect in place to the bounds of its mapped corners.
     */
    public static void mapRect(RectF rect, Matrix matrix, boolean invert) {
        if (rect != null) {
            pick(matrix, invert).mapRect(rect);
        }
    }

    public static void mapRectF(RectF rect, Matrix matrix, boolean invert) {
        mapRect(rect, matrix, invert);
    }

    /**
     * One of the matrix's nine values (Matrix.MSCALE_X ...); 0 for a null matrix or bad index.
     */
    public static float getMatrixValue(Matrix matrix, int index) {
        if (matrix == null || index < 0 || index > Matrix.MPERSP_2) {
            return 0f;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        return values[index];
    }

    /**
     * The matrix's scale along x (axis 0) or y (any other axis), rotation left out; 1 for a null
     * matrix.
     */
    public static float getScale(Matrix matrix, int axis) {
        if (matrix == null) {
            return 1f;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        if (axis == 0) {
            return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        }
        return (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]);
    }
}
