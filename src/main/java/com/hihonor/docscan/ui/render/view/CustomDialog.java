package com.hihonor.docscan.ui.render.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A dialog window that stands in for a toast where a toast can't show (over the lock screen): it
 * closes itself after a toast's short duration.
 */
public class CustomDialog extends Dialog {
    /**
     * Same time as a short toast.
     */
    private static final long SHOW_DURATION_MS = 2000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable dismissRunnable = this::dismiss;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, SHOW_DURATION_MS);
    }

    /**
     * Drops the pending close, so nothing runs after the page is gone.
     */
    public void clear() {
        handler.removeCallbacks(dismissRunnable);
    }
}
