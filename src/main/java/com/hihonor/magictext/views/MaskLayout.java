/*
 * Hosts a single mask view and confines it to the overlap between the OCR bitmap area and the host
 * view area. recalculate stores that intersection and forwards both rects to the mask view, and
 * every layout pass places the mask view in the stored rect while dismissing the entity guide
 * bubble. After a configuration change, the mask view is reset, any open selection guide bubble is
 * closed, and the guide is shown again after a delay, depending on the session's channel value.
 * initViews must run before the show, clear and bubble methods, because those methods use
 * mMaskView without a null check.
 */
package com.hihonor.magictext.views;

import SYLELIA.ScreenUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magictext.MagicTextEngineBase;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.views.texticon.MagicTextIcon;

public class MaskLayout extends FrameLayout {
    private static final int SHOW_GUIDE_DELAY = 500;

    private Rect mIntersectRect = new Rect();

    private AbsMaskView mMaskView;

    public MaskLayout(Context context) {
        this(context, null);
    }

    public MaskLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(View.generateViewId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before initViews runs there is nothing to reset or re-show.
        if (mMaskView == null) {
            return;
        }
        mMaskView.resetStatus();
        callBubbleDismiss();
        // For the two screenshot channels the guide comes back after 500ms with true; for gallery
        // it does so with false, and only while the mask is shown outside a free-form window.
        if (TextUtils.equals(MagicTextEngineBase.getChannelValue(mMaskView.getSessionId()), "HnMultiScreenShot")
                || TextUtils.equals(MagicTextEngineBase.getChannelValue(mMaskView.getSessionId()), "smartshot")) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMaskView.showMagicTextGuidTips(true);
                }
            }, SHOW_GUIDE_DELAY);
        } else if (TextUtils.equals(MagicTextEngineBase.getChannelValue(mMaskView.getSessionId()), "gallery")) {
            if (mMaskView.isShowMask() && !ScreenUtil.isFreeFormWindow(getContext())) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMaskView.showMagicTextGuidTips(false);
                    }
                }, SHOW_GUIDE_DELAY);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bounds passed in are ignored; the child always gets mIntersectRect. Any relayout
        // therefore also closes the entity guide bubble.
        layoutChild();
        MagicTextTips tipsInstance = MagicTextTips.getInstance(getContext());
        tipsInstance.dismissTips();
    }

    private void layoutChild() {
        if (mMaskView != null) {
            mMaskView.layout(mIntersectRect.left, mIntersectRect.top, mIntersectRect.right,
                    mIntersectRect.bottom);
        }
    }

    /**
     * 计算bitmap和文本框的交叉区域
     *
     * @param bitmapRect     OCR图像的区域
     * @param parentViewRect 载体View的区域
     */
    public void recalculate(Rect bitmapRect, Rect parentViewRect) {
        mIntersectRect.set(bitmapRect);
        // Rect.intersect leaves the rect unchanged when the two do not overlap, so in that case
        // the mask view keeps the full bitmap rect.
        mIntersectRect.intersect(parentViewRect);
        if (mMaskView != null) {
            mMaskView.recalculate(bitmapRect, parentViewRect);
        }
        layoutChild();
    }

    public void setData(@NonNull RegularTextInfo regularTextInfo, int fontColor, int backgroundColor) {
        // Guards against null despite the annotation, and the data is dropped while no mask view
        // exists.
        if (regularTextInfo == null) {
            return;
        }
        if (mMaskView != null) {
            mMaskView.setOcrData(regularTextInfo, fontColor, backgroundColor);
        }
    }

    /**
     * initViews
     *
     * @param maskView maskView
     */
    public void initViews(@NonNull AbsMaskView maskView) {
        mMaskView = maskView;
        // The mask view fills this layout; its real bounds come later from layoutChild.
        this.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getContext() instanceof Activity) {
            ((Activity) (getContext())).getWindow().getDecorView().setOnTouchListener((v, event) -> {
                if (mMaskView.magicTextSelectGuideTips != null) {
                    mMaskView.magicTextSelectGuideTips.hiddenBubblePop();
                }
                return false;
            });
        }
    }

    public void showMaskView(MagicTextIcon magicTextIcon) {
        mMaskView.setShowMask(true);
        mMaskView.invalidate();
    }

    public void clearMaskView() {
        mMaskView.setShowMask(false);
        mMaskView.invalidate();
    }

    public void clearMaskViewAndAttachment() {
        mMaskView.setShowMask(false);
        mMaskView.closeMenu();
        mMaskView.resetMaskViewStatus();
    }

    private void callBubbleDismiss() {
        // Assumes magicTextSelectGuideTips is non-null; only a bubble that is currently showing is
        // dismissed.
        if (mMaskView.magicTextSelectGuideTips.getHnBubblePop() == null) {
            return;
        }
        if (mMaskView.magicTextSelectGuideTips.getHnBubblePop().isShowing()) {
            // The flag is set before dismiss() so it is already in place when the dismissal
            // happens.
            mMaskView.magicTextSelectGuideTips.setCallDismiss(true);
            mMaskView.magicTextSelectGuideTips.getHnBubblePop().dismiss();
        }
    }

    public void dismissMagicTextSelectGuide() {
        callBubbleDismiss();
    }
}
