/*
 * Draws a gradient-coloured ring that keeps spinning while the view is attached to a window.
 * Styled attributes set blur, stroke width and an optional radius at construction. An infinitely
 * repeating ValueAnimator only invalidates the view on each frame, while onDraw moves the angle on
 * by one degree per draw, builds the sweep gradient once, and rotates the canvas around the padded
 * centre before drawing the circle. The animator starts after construction and on attach, and is
 * cancelled on detach.
 */
package com.hihonor.lens.home.widget;

import SYLELIA.ScreenUtil;

import logging.Logger2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.hihonor.lens.home.R;

public class RingView extends View {
    public static final String TAG = RingView.class.getSimpleName();
    public Shader gradientShader;
    public final Paint paint = new Paint();
    public ValueAnimator rotateAnimator;
    /**
     * Angle in degrees. After each draw it lies in (0, 360], and startRotation resets it to 0.
     */
    public float rotationAngle;
    /**
     * -1 means no radius was given in XML, so onDraw works one out from the view size and caches
     * it.
     */
    public int radius = -1;

    public RingView(@NonNull Context context) {
        this(context, null);
    }

    public RingView(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RingView(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RingView);
        boolean isUseBlur = typedArray.getBoolean(R.styleable.RingView_isBlur, false);
        float blurRadius = typedArray.getFloat(R.styleable.RingView_blurRadius, 20.0f);
        int ringWidth = typedArray.getDimensionPixelSize(R.styleable.RingView_ringWidth,
                ScreenUtil.dpToPx(context, 6.0f));

        radius = typedArray.getDimensionPixelSize(R.styleable.RingView_radius, -1);

        typedArray.recycle();
        if (isUseBlur) {
            // Blur is applied once, here, and has no effect below Android 12.
            setBlur(blurRadius);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringWidth);
        // init
        initAnimator();
        // Posted, so the first start runs on the UI thread after construction has returned.
        post(this::startRotation);
    }

    /**
     * start rotation
     */
    public void startRotation() {
        Logger2.info(TAG, "start");
        rotationAngle = 0f;
        rotateAnimator.start();
    }

    /**
     * The animated fraction is never read. Each frame only forces a redraw, so the interpolator
     * and duration set in initAnimator do not shape the spin, and its speed follows the frame
     * rate.
     */
    public final void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips starting again if the posted startRotation has already started the animator.
        if (!rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach so the infinite animator stops redrawing a view that is off screen.
        rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * init rotateAnimator
     */
    public final void initAnimator() {
        rotateAnimator = ValueAnimator.ofFloat(
                0.0f, 1.0f);
        PathInterpolator pathInterpolator = new PathInterpolator(0.5f, 0, 0.5f, 1);
        rotateAnimator.setInterpolator(pathInterpolator);
        rotateAnimator.setDuration(640);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.addUpdateListener(this::onAnimationUpdate);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Moves one degree per drawn frame; at 60 frames per second, one full turn takes six
        // seconds. Once the angle passes 360 it wraps around, so 361 becomes 1.
        rotationAngle += 1.0f;
        if (rotationAngle > 360.0f) {
            rotationAngle -= 360.0f;
        }

        // The shader is built once, from the view size at the first draw. The first colour repeats
        // at position 1 so the sweep joins without a seam at 0/360 degrees.
        if (gradientShader == null) {
            // The centre is measured inside the padding, then offset by the start and top
            // padding.
            float centerX = (getWidth() - getPaddingStart() - getPaddingEnd()) * 0.5f + getPaddingStart();
            float centerY = (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f + getPaddingTop();
            int red = Color.argb(255, 253, 183, 85);
            int blue = Color.argb(255, 127, 124, 252);
            int orange = Color.argb(255, 22, 178, 254);

        // set different gradient colors
            gradientShader = new SweepGradient(centerX, centerY,
                    new int[] { red, blue, orange, red }, new float[] { 0 , 0.33f, 0.66f, 1 });
            paint.setShader(gradientShader);
        }

        // At this point these hold half the padded content size; the padding offset is added after
        // the radius is worked out.
        float halfRingWidth = paint.getStrokeWidth() * 0.5f;
        float centerX = (getWidth() - getPaddingStart() - getPaddingEnd()) * 0.5f;
        float centerY = (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;

        // For example, with 100x80 content, no padding and stroke 6, the radius is min(50, 40) - 3
        // = 37, so the stroke's outer edge touches the shorter side.
        if (radius == -1) {
            radius = (int) (Math.min(centerX, centerY) - halfRingWidth);
        }

        centerX += getPaddingStart();
        centerY += getPaddingTop();

        canvas.save();
        // Rotating the canvas, rather than the shader, spins the gradient around a circle that
        // stays in place. save/restore keeps the rotation out of any later drawing.
        canvas.rotate(rotationAngle, centerX, centerY);
        canvas.drawCircle(centerX,
                centerY,
                radius,

                paint);
        canvas.restore();
    }

    /**
     * set blur
     *
     * @param  blurRadius blurRadius
     */
    public void setBlur(float blurRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setRenderEffect(RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP));
        }
    }

    /**
     * set transparency
     *
     * @param  alpha 0-255
     */
    public void setPaintAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * set ring width
     *
     * @param  width pixels
     */
    public void setRingWidth(float width) {
        // Takes effect on the next draw. A radius already cached by onDraw is not recalculated.
        paint.setStrokeWidth(width);
    }
}
