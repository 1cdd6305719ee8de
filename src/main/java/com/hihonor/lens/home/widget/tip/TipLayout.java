/*
 * A frame container that builds two tip views, one for on-screen text hints and one for toasts. It
 * registers each with its tipManager and adds them as children. Rotation changes are forwarded to
 * both children, while the rotation-tips flag is read and written only on the text tip.
 */
package com.hihonor.lens.home.widget.tip;

import framework.ModePageWrapper;
import framework.WordChars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Tip layout.
 */
public class TipLayout extends FrameLayout {
    public WordChars tipManager = new WordChars();

    public TipViewImpl textTip, toastTip;

    /**
     * Tip layout.
     *
     * @param context context.
     * @param attrs attrs.
     */
    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tips must exist before addTipViews runs, since it skips any that are null.
        createTips(context);
        addTipViews();
    }

    public final void addTipViews() {
        if (textTip != null) {
            tipManager.register(textTip);
            addView(textTip);
        }
        if (toastTip != null) {
            tipManager.register(toastTip);
            addView(toastTip);
        }
    }

    public void onRotationChanged(int rotation) {
        // Relies on both tips having been created in the constructor.
        textTip.onRotationChanged(rotation);
        toastTip.onRotationChanged(rotation);
    }

    public final void createTips(Context context) {
        textTip = new TipViewImpl(context, ModePageWrapper.TIP_TEXT_VIEW);
        toastTip = new TipViewImpl(context, ModePageWrapper.TIP_TOAST);
    }

    public boolean getNeedRotationTips() {
        return textTip.getNeedRotationTips();
    }

    public WordChars getTipManager() {
        return tipManager;
    }

    /**
     * Only the text tip's flag changes; the toast tip keeps its own value, which starts as true.
     */
    public void setNeedRotationTips(boolean needRotationTips) {
        textTip.setNeedRotationTips(needRotationTips);
    }

}
