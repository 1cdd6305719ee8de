package SYLELIA;

import android.app.Activity;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowManager;

import logging.Logger2;

/**
 * Prepares activity windows (drawing under the display cutout) and logs the system-bar insets a
 * window is given.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    private static final class Holder {
        private static final WindowHelper INSTANCE = new WindowHelper();
    }

    public static WindowHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Lets the window use the cutout area on the short edges.
     */
    public void setupWindow(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }

    public void handleInsets(WindowInsets insets) {
        if (insets != null) {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            Logger2.debug("WindowHelper", "system bars top=" + bars.top + " bottom=" + bars.bottom);
        }
    }
}
