package rotation;

import android.view.View;

/**
 * Turns a text to read upright at a device orientation.
 */
public final class TextRotationUtil {
    private static final long DURATION = 300L;

    private TextRotationUtil() {
    }

    /**
     * @param view the text view
     * @param orientation device orientation in degrees (0, 90, 180, 270)
     * @param animate true to animate the turn
     */
    public static void rotate(View view, int orientation, boolean animate) {
        if (view == null) {
            return;
        }
        // The view turns against the device so that it stays upright for the user.
        float degrees = (360 - orientation) % 360;
        if (animate) {
            view.animate().rotation(degrees).setDuration(DURATION).start();
        } else {
            view.setRotation(degrees);
        }
    }
}
