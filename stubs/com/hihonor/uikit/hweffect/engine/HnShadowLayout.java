package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's UI kit shadow frame (com.hihonor.uikit.hweffect.engine.HnShadowLayout):
 * a FrameLayout that casts the platform's elevation shadow around a rounded outline.
 */
public class HnShadowLayout extends FrameLayout {
    private static final float SHADOW_ELEVATION_DP = 8f;

    private float cornerRadius;

    public HnShadowLayout(Context context) {
        this(context, null);
    }

    public HnShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setElevation(SHADOW_ELEVATION_DP * getResources().getDisplayMetrics().density);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
    }

    /**
     * Rounds the shadow's outline.
     *
     * @param radius the corner radius in pixels
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidateOutline();
    }
}
