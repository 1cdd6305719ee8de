/*
 * Draws a round shutter face centred inside the view's padding. While the view is enabled it draws
 * a solid white circle, and while it is disabled it draws a larger translucent white radial
 * gradient. onDraw reads isEnabled() on every pass, so the enabled flag that the enclosing photo
 * control sets is the only thing that switches between the two looks. The enabled radius and the
 * disabled shader are worked out on first use and then kept in fields, so a later change of size
 * does not recompute them.
 */
package com.hihonor.lens.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 快门控件
 */
public class ShutterView extends View {
    public final Paint fillPaint = new Paint();
    public final Paint gradientPaint = new Paint();

    /**
     * -1 means not yet computed. The first enabled draw fills it in and every later draw reuses
     * it.
     */
    public int radius = -1;

    public RadialGradient shader;

    /**
     * Two almost equal translucent white stops, spread evenly from centre to rim because no
     * positions are passed.
     */
    public final int[] gradientColors = new int[]{0x98ffffff, 0x95ffffff};

    public ShutterView(@NonNull Context context) {
        this(context, null);
    }

    public ShutterView(@NonNull Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ShutterView(@NonNull Context context, AttributeSet attr, int defStyleAttrs) {
        super(context, attr, defStyleAttrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xffffffff);

        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setColor(0xffffffff);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Example: a view 200 px wide with 30 px padding on each side gives halfWidth 70 and cx
        // 100, the centre of the padded area.
        float halfWidth = (getWidth() - getPaddingStart() - getPaddingEnd()) * 0.5f;
        float halfHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;
        float cx = halfWidth + getPaddingStart();
        float cy = halfHeight + getPaddingTop();

        if (isEnabled()) {
            // Half of the fill paint's stroke width. The paint keeps its default width of 0 here,
            // so nothing is subtracted unless a caller changes it.
            float outerCircleStrokeWidth = fillPaint.getStrokeWidth() * 0.5f;
            if (radius == -1) {
                radius = (int) (Math.min(halfWidth, halfHeight) - outerCircleStrokeWidth);
            }

            // fill the inner circle with white color
            canvas.save();
            canvas.drawCircle(cx, cy, radius, fillPaint);
            canvas.restore();
        } else {
            // Based on the full width, not the padded area: a width of 200 px gives 30, and the
            // gradient circle is then drawn with twice that, 60.
            float outerRadius = getWidth() * 0.15f;
            // fill the inner circle with white gradient
            canvas.save();
            // The gradient is built once, using the centre and radius from the first disabled
            // draw.
            if (shader == null) {
                shader = new RadialGradient(
                        cx,
                        cy,
                        outerRadius * 2,
                        gradientColors,
                        null,
                        Shader.TileMode.CLAMP
                );
                gradientPaint.setShader(shader);
            }
            canvas.drawCircle(cx, cy, outerRadius * 2, gradientPaint);
            canvas.restore();
        }
    }
}
