package SYLELIA;

import android.app.Activity;
import android.graphics.Rect;
import android.view.WindowMetrics;

/**
 * Tells the window mode an activity runs in: full screen, the first or second pane of a split
 * screen, or a floating window.
 */
public final class WindowModeUtil {
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_SPLIT_PRIMARY = 100;
    public static final int MODE_SPLIT_SECONDARY = 101;
    public static final int MODE_FLOATING = 102;

    private WindowModeUtil() {
    }

    private static final class Holder {
        private static final WindowModeUtil INSTANCE = new WindowModeUtil();
    }

    public static WindowModeUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * MODE_FULLSCREEN outside multi-window; a window narrower and lower than the screen is
     * MODE_FLOATING; otherwise a split pane, MODE_SPLIT_PRIMARY when it starts at the screen's
     * top-left corner, else MODE_SPLIT_SECONDARY.
     */
    public int getWindowMode(Activity activity) {
        if (activity == null || !activity.isInMultiWindowMode()) {
            return MODE_FULLSCREEN;
        }
        WindowMetrics current = activity.getWindowManager().getCurrentWindowMetrics();
        WindowMetrics maximum = activity.getWindowManager().getMaximumWindowMetrics();
        Rect window = current.getBounds();
        Rect screen = maximum.getBounds();
        if (window.width() < screen.width() && window.height() < screen.height()) {
            return MODE_FLOATING;
        }
        return window.left == screen.left && window.top == screen.top ? MODE_SPLIT_PRIMARY : MODE_SPLIT_SECONDARY;
    }
}
