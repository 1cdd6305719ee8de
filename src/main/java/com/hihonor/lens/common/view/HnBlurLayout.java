/*
 * Makes a LinearLayout a target of the HwBlurEngine instance so the engine can paint a blurred
 * backdrop with rounded corners. The view registers itself at construction and again each time its
 * window becomes visible, and unregisters when the window is hidden. While the engine reports blur
 * as showing, onDraw hands it the canvas after the layout's own drawing, which puts the blur
 * beneath child views.
 */
package com.hihonor.lens.common.view;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hweffect.engine.HwBlurEngine;

/**
 * The type Hn blur layout.
 *
 */
public class HnBlurLayout  extends LinearLayout {
    public HwBlurEngine blurEngine;

    public HnBlurLayout(Context context) {
        this(context, null);
    }

    public HnBlurLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnBlurLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnBlurLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The engine comes from getInstance, so every layout of this type registers with the same
        // object.
        blurEngine = HwBlurEngine.getInstance();
        setTargetViewBlurEnable(true);
    }

    /**
     * Enables blur for this view and adds it as a blur target, so both calls run together on every
     * registration.
     */
    private void setTargetViewBlurEnable(boolean enable) {
        blurEngine.setTargetViewBlurEnable(this, enable);
        blurEngine.addBlurTargetView(this, 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the engine reports no blur, only the normal layout drawing happens.
        if (blurEngine.isShowHwBlur()) {
            // The 12 dp radius is converted to pixels on each draw, so it follows the current
            // context's density.
            blurEngine.setTargetViewCornerRadius(this,
                    ScreenUtil.dpToPx(getContext(), 12.0f));
            blurEngine.draw(canvas, this);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible re-enables blur and registers this view as a blur target again. Any other
        // visibility removes this view as a blur target.
        if (visibility == VISIBLE) {
            setTargetViewBlurEnable(true);
        } else {
            blurEngine.removeBlurTargetView(this);
        }
    }

}
