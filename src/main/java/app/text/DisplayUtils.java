package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and distances for the drag shadow and selection overlays.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * @return the distance between (x1, y1) and (x2, y2)
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * @param dp density independent pixels
     * @return pixels at the screen density
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Scale the system applies to a task's window (a floating window is drawn smaller). No system
     * service reports it to the app here, so windows count as unscaled.
     *
     * @param taskId task
     * @return the window scale, 1 for a window drawn at full size
     */
    public static float getWindowScale(int taskId) {
        return 1.0f;
    }
}
