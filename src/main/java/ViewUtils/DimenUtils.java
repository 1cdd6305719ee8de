package ViewUtils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizes and coordinates of the cut-out overlay: dp and dimension resources in pixels, screen and
 * status-bar sizes, and points mapped through the overlay's draw matrix.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Same as {@link #dpToPx(Context, float)}.
     *
     * @param context context
     * @param dp value in dp
     * @return value in px
     */
    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getDimenPx(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Gets the scale the system applies to a task's window. The app's tasks are shown at their
     * own size, so this is 1.
     *
     * @param taskId the task
     * @return the scale
     */
    public static float getTaskScale(int taskId) {
        return 1f;
    }

    /**
     * Gets one value of a matrix, e.g. {@link Matrix#MSCALE_X} (0).
     *
     * @param matrix the matrix, null for identity
     * @param index value index
     * @return the value
     */
    public static float getMatrixValue(Matrix matrix, int index) {
        float[] values = new float[9];
        (matrix == null ? new Matrix() : matrix).getValues(values);
        return values[index];
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Maps a point through a matrix, or through its inverse.
     *
     * @param x x
     * @param y y
     * @param matrix the matrix, null for identity
     * @param invert true to map from the matrix's destination back to its source
     * @return the mapped point {x, y}
     */
    public static float[] mapPoint(float x, float y, Matrix matrix, boolean invert) {
        float[] point = {x, y};
        if (matrix == null) {
            return point;
        }
        Matrix map = matrix;
        if (invert) {
            map = new Matrix();
            if (!matrix.invert(map)) {
                return point;
            }
        }
        map.mapPoints(point);
        return point;
    }

    /**
     * Maps a view point into the picture drawn through the draw matrix.
     *
     * @param x view x
     * @param y view y
     * @param drawMatrix picture-to-view matrix
     * @param invert true to map from view to picture
     * @return the mapped point {x, y}
     */
    public static float[] mapToDrawPoint(float x, float y, Matrix drawMatrix, boolean invert) {
        return mapPoint(x, y, drawMatrix, invert);
    }
}
