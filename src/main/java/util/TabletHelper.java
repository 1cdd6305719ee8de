package util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Window set-up of full-screen pages on a tablet: the page turns with the device.
 */
public final class TabletHelper {
    private TabletHelper() {
    }

    public static void configure(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
    }
}
