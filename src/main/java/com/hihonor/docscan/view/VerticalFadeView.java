/*
 * Covers the view's top and bottom edges with black strips, fadingLength pixels tall, that fade
 * toward the middle. The top strip runs from opaque black at the edge to transparent, and the
 * bottom strip runs from transparent to opaque black at the edge. onMeasure sizes both strips and
 * builds their vertical gradients from the measured size. onDraw then fills the two strips with
 * those paints.
 */
package com.hihonor.docscan.view;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一个竖直方向的渐变View，其上下两端为渐隐效果。
 *
 */
public class VerticalFadeView extends View {
    /**
     * Colour pairs for the gradients; because LinearGradient is given null positions, the two
     * colours sit at the start and end of each strip.
     */
    private static final int[] FADE_COLORS = {0x00000000, 0xff000000};
    private static final int[] REVERSE_FADE_COLORS = {0xff000000, 0x00000000};
    private Paint topPaint;
    private Paint bottomPaint;
    private Rect topRect;
    private Rect bottomRect;

    /**
     * 渐变长度
     */
    private int fadingLength;

    public VerticalFadeView(Context context) {
        super(context);
        init();
    }

    public VerticalFadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalFadeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public VerticalFadeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topRect = new Rect();
        bottomRect = new Rect();
        fadingLength = ScreenUtil.dpToPx(getContext(), 16.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(topRect, topPaint);
        canvas.drawRect(bottomRect, bottomPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Strips and shaders are rebuilt on every measure pass so they follow the measured width
        // and height; if the height is less than twice fadingLength, the two strips overlap.
        topRect.set(0, 0, getMeasuredWidth(), fadingLength);
        topPaint.setShader(new LinearGradient(topRect.left, topRect.top, topRect.left,
                topRect.bottom, REVERSE_FADE_COLORS, null, Shader.TileMode.CLAMP));
        bottomRect
                .set(0, getMeasuredHeight() - fadingLength, getMeasuredWidth(), getMeasuredHeight());
        bottomPaint.setShader(new LinearGradient(bottomRect.left, bottomRect.top, bottomRect.left,
                bottomRect.bottom, FADE_COLORS, null, Shader.TileMode.CLAMP));
    }
}
