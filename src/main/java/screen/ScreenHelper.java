package screen;

import android.app.Activity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

/**
 * Window helpers of the smart touch page, which lies over the screen it recognizes.
 */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    /**
     * While the page shows, the screen stays on; delayMs after showing starts (so that the page's
     * entry animation is done first), and at once when it goes.
     *
     * @param activity the page
     * @param showing whether the page is showing
     * @param delayMs delay before the state applies
     */
    public static void updateWindowState(Activity activity, boolean showing, long delayMs) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Runnable apply = () -> {
            if (showing) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        };
        if (delayMs > 0) {
            decor.postDelayed(apply, delayMs);
        } else {
            apply.run();
        }
    }

    /**
     * The display's rotation in degrees: 0, 90, 180 or 270.
     *
     * @param activity the page
     * @return rotation in degrees
     */
    public static int getRotation(Activity activity) {
        if (activity == null || activity.getDisplay() == null) {
            return 0;
        }
        switch (activity.getDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
