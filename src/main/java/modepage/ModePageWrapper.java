package modepage;

import android.app.Activity;
import android.view.View;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

/**
 * Window-mode checks and view rotation shared by the camera pages and the settings pages.
 */
public final class ModePageWrapper {
    private static final long ROTATE_DURATION = 300L;

    private ModePageWrapper() {
    }

    /**
     * @param activity the page
     * @return true when the page is shown in a split screen
     */
    public static boolean isModePage(Activity activity) {
        return DeviceUtil2.isInSplitScreenMode(activity);
    }

    /**
     * @return true while any window of the device is in multi-window mode
     */
    public static boolean isModeEnabled() {
        return ScreenUtil.isAnyInMultiWindow();
    }

    /**
     * @param orientation device orientation in degrees
     * @return the angle a view is turned by to read upright at that orientation
     */
    public static int getRotationForMode(int orientation) {
        return (360 - orientation) % 360;
    }

    /**
     * Turns a view to an angle.
     *
     * @param view the view
     * @param degrees target angle
     * @param animate true to animate the turn
     */
    public static void rotateView(View view, int degrees, boolean animate) {
        if (view == null) {
            return;
        }
        if (animate) {
            view.animate().rotation(degrees).setDuration(ROTATE_DURATION).start();
        } else {
            view.setRotation(degrees);
        }
    }
}
