package com.hihonor.lens.common.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * FrameLayout whose outline, and so its children, are clipped to a rectangle with rounded corners
 * of the radius set by setRadius. The outline also casts the elevation shadow.
 */
public class RoundRadiusLayout extends FrameLayout {
    private int radius;

    public RoundRadiusLayout(Context context) {
        this(context, null);
    }

    public RoundRadiusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRadiusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * Sets the corner radius in pixels; 0 gives square corners.
     *
     * @param radius corner radius
     */
    public void setRadius(int radius) {
        this.radius = Math.max(0, radius);
        invalidateOutline();
    }
}
