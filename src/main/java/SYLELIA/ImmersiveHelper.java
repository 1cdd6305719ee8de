/*
 * Lets a page draw behind the system bars by turning off the window's own inset fitting and
 * clearing both bar colours, then picks the bar icon style from the current night mode. The other
 * three entry points only delegate to applyImmersive.
 */
package SYLELIA;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Draws a page edge to edge: transparent status and navigation bars over the content, with dark
 * bar icons on a light theme and light icons on a dark one.
 */
public final class ImmersiveHelper {
    private ImmersiveHelper() {
    }

    public static void applyImmersive(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        // From here the content is laid out under the status and navigation bars, so views must
        // handle the insets themselves.
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Only the night bits are compared, so an undefined night mode counts as light.
        boolean dark = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        View decor = window.getDecorView();
        WindowInsetsController controller = decor.getWindowInsetsController();
        // When there is no controller, the bars are still transparent but the icon style is left
        // as it was.
        if (controller != null) {
            int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            // The mask limits the change to the two light-icon flags: a light theme sets both
            // (dark icons), while a dark theme passes 0 and clears them (light icons).
            controller.setSystemBarsAppearance(dark ? 0 : light, light);
        }
    }

    public static void setImmersive(Activity activity) {
        applyImmersive(activity);
    }

    public static void enableImmersive(Activity activity) {
        applyImmersive(activity);
    }

    public static void apply(Activity activity) {
        applyImmersive(activity);
    }
}
