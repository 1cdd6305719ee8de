package app.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Locale;

import SYLELIA.HapticUtils;

/**
 * The main-thread handler of the zoom controls, and the feedback they give when their value
 * changes.
 */
public final class UiHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiHandler() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    /**
     * Speaks the new zoom value for accessibility and gives a haptic tick.
     *
     * @param view the control whose value changed
     * @param value the zoom ratio
     * @param playType 0 for no haptic feedback, otherwise a tick
     */
    public static void announceValue(View view, float value, int playType) {
        if (view == null) {
            return;
        }
        view.announceForAccessibility(String.format(Locale.ROOT, "%.1fx", value));
        if (playType != 0) {
            HapticUtils.vibrate();
        }
    }
}
