package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts for one context; a new toast replaces the one this builder showed before,
 * and cancel hides it. Safe to call from any thread: the toast is shown on the main thread.
 */
public class ToastBuilder {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public ToastBuilder(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public void show(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }

    /**
     * Shows text; empty text shows nothing.
     */
    public void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows text for the duration (Toast.LENGTH_SHORT or LENGTH_LONG); empty text shows nothing.
     */
    public void show(CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, text, duration);
            toast.show();
        });
    }

    public void showText(int resId) {
        show(resId);
    }

    public void showText(CharSequence text) {
        show(text);
    }

    public void showMessage(int resId) {
        show(resId);
    }

    public void showMessage(CharSequence text) {
        show(text);
    }

    /**
     * Hides the toast this builder showed last.
     */
    public void cancel() {
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
