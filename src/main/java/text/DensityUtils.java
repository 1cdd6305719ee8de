package text;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to screen pixels, rounded to whole pixels.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * Converts with the system display metrics.
     *
     * @param dp value in dp
     * @return value in px
     */
    public static int dpToPx(float dp) {
        return toPx(Resources.getSystem(), dp);
    }

    /**
     * Converts with the context's display metrics.
     *
     * @param context context
     * @param dp value in dp
     * @return value in px
     */
    public static int dpToPx(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    private static int toPx(Resources resources, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics()));
    }
}
