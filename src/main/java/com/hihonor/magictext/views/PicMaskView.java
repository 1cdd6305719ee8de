/*
 * Mask view for pictures that decides whether entity lines are drawn and forwards double taps to
 * its listener. Drawing is allowed unless the device is outside the China region while
 * accessibility is on; that choice is fixed in the constructor.
 */
package com.hihonor.magictext.views;

import geometry.GeometryUtils;

import common.RegionUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hihonor.magictext.MagicTextEngineBase;
import com.hihonor.magictext.utils.AccessibilityUtils;

import java.util.Optional;

public class PicMaskView extends AbsMaskView {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_",
            "PicMaskView");

    private boolean isAllowDrawLine;

    public PicMaskView(Context context) {
        this(context, null);
    }

    public PicMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean isNotChina = RegionUtil.isNotChinaRegion();
        boolean accessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(getContext());
        // False only for the combination of a non-China region and enabled accessibility.
        isAllowDrawLine = !isNotChina || !accessibilityEnabled;
    }

    @Override
    public boolean drawEntity() {
        Optional<?> obj = MagicTextEngineBase.getExtraInfo("isShowEntity");
        // Optional.equals compares contents, so an absent value or anything other than
        // Boolean.TRUE counts as false.
        boolean showEntity = obj.equals(Optional.of(Boolean.TRUE));
        return (isShowMask() || showEntity) && isAllowDrawLine;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // The hit test is only logged; the listener is told of every double tap wherever it lands.
        boolean isTouchInText = isInTextArea(GeometryUtils.pointFromEvent(event));
        Logger2.info(TAG, "isTouchInText=" + isTouchInText);
        if (mMaskViewListener != null) {
            mMaskViewListener.onMaskDoubleClick();
        }
        return super.onDoubleTap(event);
    }
}
