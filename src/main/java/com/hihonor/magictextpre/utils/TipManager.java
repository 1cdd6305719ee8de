/*
 * Shows a short text tip in a bound TextView and hides it three seconds later. One shared instance
 * keeps a weak reference to the view; bindTipView must run before showTipMessage, or messages are
 * dropped. All view changes run on the main thread, directly when already there or through the
 * main Handler.
 */
package com.hihonor.magictextpre.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TipManager {
    private static final int DEFAULT_DISMISS_TIME = 3000;
    /**
     * Bound to the main looper, so posted and delayed tasks always reach the UI thread.
     */
    private final Handler uiMainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<TextView> messageViewReference;
    /**
     * Hides and clears the tip; it checks the reference again because the view may be unbound or
     * collected during the delay.
     */
    private final Runnable cancelMsgRunnable = new Runnable() {
        @Override
        public void run() {
            if (messageViewReference == null || messageViewReference.get() == null) {
                return;
            }
            messageViewReference.get().setVisibility(View.GONE);
            messageViewReference.get().setText("");
        }
    };

    private TipManager() {
    }

    /**
     * The nested holder's static field is created when Singleton is first accessed.
     */
    public static TipManager getInstance() {
        return Singleton.tipManager;
    }

    private void runInUiHandler(Runnable runnable) {
        // On the main thread the work runs at once, so the view is updated before this call
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
            return;
        }
        uiMainHandler.post(runnable);
    }

    /**
     * 提示语控件绑定
     *
     * @param messageView messageView
     */
    public void bindTipView(TextView messageView) {
        messageViewReference = new WeakReference<>(messageView);
    }

    /**
     * 显示提示信息
     *
     * @param message 需要显示的信息
     */
    public void showTipMessage(String message) {
        // Removing the pending hide first gives each new message the full 3000 ms instead of
        // vanishing on an older timer.
        uiMainHandler.removeCallbacks(cancelMsgRunnable);
        runInUiHandler(() -> {
            if (messageViewReference == null || messageViewReference.get() == null) {
                return;
            }
            messageViewReference.get().setText(message);
            messageViewReference.get().setVisibility(View.VISIBLE);
            uiMainHandler.postDelayed(cancelMsgRunnable, DEFAULT_DISMISS_TIME);
        });
    }

    public void unBindTipView() {
        // A hide task still pending finds the null reference and returns without touching the
        // view.
        messageViewReference = null;
    }

    public static class Singleton {
        static TipManager tipManager = new TipManager();

        private Singleton() {
            // Utility classes should not have a public or default constructor
        }
    }
}
