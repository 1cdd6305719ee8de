package framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The tip manager of a TipLayout: shows a message in the registered text tip, or for a while in
 * the toast tip.
 */
public class WordChars {
    private final List<TipView> tips = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingHide;

    /**
     * Registers a tip view; one view of each kind is used.
     */
    public void register(TipView tip) {
        if (tip != null && !tips.contains(tip)) {
            tips.add(tip);
        }
    }

    private TipView find(ModePageWrapper type) {
        for (TipView tip : tips) {
            if (tip.getType() == type) {
                return tip;
            }
        }
        return null;
    }

    /**
     * Shows the text in the text tip until hidden or replaced.
     */
    public void showTip(String text) {
        cancelPendingHide();
        TipView tip = find(ModePageWrapper.TIP_TEXT_VIEW);
        if (tip != null) {
            tip.showTip(text);
        }
    }

    /**
     * Shows the text in the text tip; it stays until hideAll.
     */
    public void showStickyTip(String text) {
        showTip(text);
    }

    /**
     * Shows the text in the toast tip and hides it after the duration.
     *
     * @param text message
     * @param durationMs time on screen in milliseconds
     */
    public void showTimedTip(String text, int durationMs) {
        TipView toast = find(ModePageWrapper.TIP_TOAST);
        if (toast == null) {
            return;
        }
        cancelPendingHide();
        toast.showToast(text, durationMs);
        pendingHide = toast::hideTip;
        handler.postDelayed(pendingHide, durationMs);
    }

    /**
     * Hides every registered tip.
     */
    public void hideAll() {
        cancelPendingHide();
        for (TipView tip : tips) {
            tip.hideTip();
        }
    }

    private void cancelPendingHide() {
        if (pendingHide != null) {
            handler.removeCallbacks(pendingHide);
            pendingHide = null;
        }
    }
}
