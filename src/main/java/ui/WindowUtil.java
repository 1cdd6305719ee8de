package ui;

import android.view.View;

/**
 * Turns a view to follow the device rotation.
 */
public final class WindowUtil {
    private static final long ROTATE_DURATION_MS = 300L;

    private WindowUtil() {
    }

    /**
     * Rotates the view so that it reads upright at the given device rotation.
     *
     * @param view the view
     * @param rotation device rotation in degrees (0, 90, 180, 270)
     * @param animate true to turn it with an animation
     */
    public static void applyRotation(View view, int rotation, boolean animate) {
        if (view == null) {
            return;
        }
        float target = -rotation % 360;
        view.animate().cancel();
        if (animate) {
            view.animate().rotation(target).setDuration(ROTATE_DURATION_MS).start();
        } else {
            view.setRotation(target);
        }
    }
}
