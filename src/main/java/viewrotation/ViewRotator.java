package viewrotation;

import android.view.View;

/**
 * Turns a control so that it reads upright at the device rotation.
 */
public final class ViewRotator {
    private ViewRotator() {
    }

    /**
     * @param view the control
     * @param rotation device rotation in degrees
     */
    public static void rotate(View view, int rotation) {
        if (view != null) {
            view.setRotation(-rotation % 360);
        }
    }
}
