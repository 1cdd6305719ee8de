package app.dralaro.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the hint that goes with a jump to another app's scanner. It is shown from the
 * application context, so it stays on screen over the app that opens; a new hint replaces the
 * one still showing.
 */
public final class FloatToastManager {
    private static final FloatToastManager INSTANCE = new FloatToastManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Toast currentToast;

    private FloatToastManager() {
    }

    public static FloatToastManager getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            currentToast.show();
        });
    }
}
