/*
 * Static helpers for the camera page: dp to pixel conversion, TV mode detection, layout direction,
 * and the status bar height read from the platform's dimension resource.
 */
package lenscommon;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;

import common.AppUtils;

/**
 * Sizes and device facts of the code-scan client's camera page.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    /**
     * @return dp in pixels, rounded
     */
    public static int dp(Context context, float dp) {
        // For example, 6 dp at density 2.75 is 16.5, which Math.round turns into 17 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static boolean isTvDevice() {
        Context context = AppUtils.getApplication();
        // Without the application context there is no UiModeManager to ask, so the device counts
        // as not a TV.
        if (context == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getStatusBarHeight(Context context) {
        // The id is looked up by name in the android package; 0 means no such resource, and the
        // height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
