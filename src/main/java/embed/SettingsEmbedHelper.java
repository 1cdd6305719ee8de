package embed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.WindowManager;

/**
 * Tells whether a settings page is shown embedded beside the system Settings (activity embedding
 * on a large screen): its window is narrower than the screen although it is not in multi-window
 * mode.
 */
public final class SettingsEmbedHelper {
    private SettingsEmbedHelper() {
    }

    public static boolean isEmbeddedInSettings(Activity activity) {
        if (activity == null || activity.isInMultiWindowMode()) {
            return false;
        }
        WindowManager windowManager = activity.getWindowManager();
        if (windowManager == null) {
            return false;
        }
        Rect window = windowManager.getCurrentWindowMetrics().getBounds();
        Rect screen = windowManager.getMaximumWindowMetrics().getBounds();
        return window.width() < screen.width();
    }
}
