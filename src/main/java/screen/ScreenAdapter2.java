package screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Fits the lite code-scan page to the screen: phones keep the page in portrait, pads follow the
 * device's orientation.
 */
public final class ScreenAdapter2 {
    private static volatile int orientation = Configuration.ORIENTATION_PORTRAIT;

    private ScreenAdapter2() {
    }

    /**
     * @param newOrientation Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
     */
    public static void setOrientation(int newOrientation) {
        orientation = newOrientation;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static void adaptScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(AppContextHolder.isPadDevice()
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
