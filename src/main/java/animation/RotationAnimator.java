package animation;

import android.view.View;

/**
 * Turns a label (such as a mode name) so that it reads upright at the device orientation.
 */
public final class RotationAnimator {
    private static final long DURATION_MS = 300L;

    private RotationAnimator() {
    }

    /**
     * @param view the label
     * @param orientation device orientation in degrees (0, 90, 180, 270)
     * @param animate true to turn it over a short animation, the shorter way round
     */
    public static void rotate(View view, int orientation, boolean animate) {
        if (view == null) {
            return;
        }
        float target = (360 - orientation % 360) % 360;
        view.animate().cancel();
        if (!animate) {
            view.setRotation(target);
            return;
        }
        float current = view.getRotation() % 360;
        float delta = target - current;
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        view.animate().rotation(current + delta).setDuration(DURATION_MS).start();
    }
}
