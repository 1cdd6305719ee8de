/*
 * Keeps the application context of an activity for static device checks; isTv falls back to
 * AppUtils.getApplication when init was never called with an activity, and answers false when
 * neither context exists.
 */
package device;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import common.AppUtils;

/**
 * Device facts of the code-scan client pages.
 */
public final class AppContextHolder {
    /**
     * Volatile so that a context set by init on one thread is seen by isTv on another.
     */
    private static volatile Context appContext;

    private AppContextHolder() {
    }

    public static void init(Activity activity) {
        if (activity != null) {
            // The application context is kept rather than the activity, so the holder does not
            // hold the activity itself.
            appContext = activity.getApplicationContext();
        }
    }

    /**
     * @return true on a television, where the client does not scan
     */
    public static boolean isTv() {
        Context context = appContext != null ? appContext : AppUtils.getApplication();
        if (context == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
