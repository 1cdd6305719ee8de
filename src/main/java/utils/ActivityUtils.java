package utils;

import android.app.Activity;

import SYLELIA.ActivityUtil;

/**
 * Window set-up shared by the app's own activities.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void init(Activity activity) {
        ActivityUtil.prepareWindow(activity);
    }
}
