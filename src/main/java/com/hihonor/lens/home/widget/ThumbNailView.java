/*
 * Shows a round thumbnail that can slide a new image in over the previous one, and gives press
 * feedback that shrinks and fades the view. setCurrentBitmap crops each incoming bitmap into a
 * circle sized to the view and moves the old one to previousBitmap. translateIn then animates the
 * translate property from -1 to 0, and onDraw offsets the new image along an axis chosen by
 * rotation. While there is no previous image, onDraw paints the chosen background drawable under
 * the image content instead. Each press and each release builds a fresh scale-and-alpha set and
 * cancels the one before it.
 */
package com.hihonor.lens.home.widget;

import LensLogger.LogTagBuilder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.android.widget.ImageView;
import com.hihonor.lens.home.R;

/**
 * thumbNailView
 */
public class ThumbNailView extends ImageView {

    public final float HALF_SCALE = 0.5f;
    public final float PRESSED_SCALE = 0.9f;
    public final float HALF_RATIO = 0.5f;

    public final int SHORT_DURATION = 100;

    public final int LONG_DURATION = 150;

    public static final String TAG = LogTagBuilder.build("PhotoTool_DocScan_",
        "ThumbNailView");

    /**
     * Runs from -1 to 0 during the slide. It is multiplied by the view's width or height to give
     * the new bitmap's offset.
     */
    public float translate; // percent of parent's width or height

    public Drawable currentBackground;

    public Paint bitmapPaint;

    public Bitmap previousBitmap = null;

    public Bitmap currentBitmap = null;

    public boolean drawBackground = true;

    public ObjectAnimator translateAnimator;

    public AnimatorSet scaleAnimatorSet;

    public int rotation;

    public Path clipPath;

    public ThumbNailView(Context context) {
        this(context, null);
    }

    public ThumbNailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbNailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts fully outside the view, so a bitmap drawn before any slide with rotation 0, 90,
        // 180 or 270 is offset by a whole side length.
        translate = -1;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        rotation = 0;
        darkBgDrawable =
            ContextCompat.getDrawable(getContext(), R.drawable.detect_thumbnail_dark_bg);
        immersiveBgDrawable =
            ContextCompat.getDrawable(getContext(), R.drawable.detect_thumbnail_immersive_bg);
        currentBackground = darkBgDrawable;
    }

    /**
     * set translate animated
     *
     * @param listener animation listener
     * @param rotation int param
     */
    public void translateIn(Animator.AnimatorListener listener, int rotation) {
        // Kept for onDraw. A value of -1 skips the animation and only redraws, and a rotation
        // outside 0, 90, 180 and 270 makes both offsets 0.
        this.rotation = rotation;
        if (rotation == -1) {
            invalidate();
        } else {
            if (translateAnimator == null) {
                // Built only once: the listener and duration from the first call stay attached,
                // and later listeners are not added. The "translate" property is driven through
                // setTranslate.
                translateAnimator = ObjectAnimator.ofFloat(this, "translate", -1, 0);
                translateAnimator.addListener(listener);
                translateAnimator.setDuration(LONG_DURATION);
            }

            // Cancelling first makes the slide restart from -1 even if one is already under way.
            translateAnimator.cancel();
            translateAnimator.start();

        }
    }

    public void setPressedAnimated(boolean isPressed) {
        if (isPressed) {
            animatePress();
        } else {
            animateRestore();
        }
    }

    /**
     * reset transformations
     */
    public void reset() {
        cancelAnimations();
        // After this the next draw shows only the background and the base image.
        previousBitmap = null;
        currentBitmap = null;
    }

    public void cancelAnimations() {
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
    }

    public void setDrawBg(boolean isDrawBackground) {
        this.drawBackground = isDrawBackground;
    }

    public Drawable darkBgDrawable;
    public Drawable immersiveBgDrawable;

    /**
     * Replaces the dark background and makes it current again, even after switchBackground chose
     * the immersive one.
     */
    public void setBackground(int id) {
        darkBgDrawable = ContextCompat.getDrawable(getContext(), id);
        currentBackground = darkBgDrawable;
        invalidate();
    }

    /**
     * 播放恢复动画
     */
    public final void animateRestore() {
        animateRelease(LONG_DURATION);
    }

    public void releaseIfScaled() {
        // HALF_SCALE + 0.5f is 1, the resting scale. When the view is scaled, a zero-duration
        // release snaps it back.
        if (getScaleX() != HALF_SCALE + 0.5f) {
            animateRelease(0);
        }
    }

    /**
     * Always starts from the pressed values, 0.9 scale and 0.5 alpha, whatever the current values
     * are, and ends at 1.
     */
    public final void animateRelease(int duration) {
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
        scaleAnimatorSet = new AnimatorSet();

        ObjectAnimator scaleAnimatorX =
            ObjectAnimator.ofFloat(this, "scaleX", PRESSED_SCALE, 1);
        ObjectAnimator scaleAnimatorY =
            ObjectAnimator.ofFloat(this, "scaleY", PRESSED_SCALE, 1);
        ObjectAnimator scaleAnimatorAlpha = ObjectAnimator.ofFloat(this, "alpha", HALF_SCALE, 1);

        scaleAnimatorSet.play(scaleAnimatorAlpha).with(scaleAnimatorX).with(scaleAnimatorY);
        scaleAnimatorSet.setDuration(duration);

        Interpolator i = anim.InterpolatorUtils.createInterpolator(getContext(),
            com.hihonor.lens.basicmodule.R.anim.cubic_bezier_interpolator_type_33_33);

        scaleAnimatorSet.setInterpolator(i);
        scaleAnimatorSet.start();
    }

    public final void animatePress() {
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
        scaleAnimatorSet = new AnimatorSet();

        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 1, PRESSED_SCALE);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1, PRESSED_SCALE);
        ObjectAnimator scaleAnimatorAlpha =
            ObjectAnimator.ofFloat(this, "alpha", 1, HALF_SCALE);

        scaleAnimatorSet.play(scaleAnimatorAlpha).with(scaleAnimatorX).with(scaleAnimatorY);
        scaleAnimatorSet.setDuration(SHORT_DURATION);
        Interpolator i = anim.InterpolatorUtils.createInterpolator(getContext(),
            com.hihonor.lens.basicmodule.R.anim.cubic_bezier_interpolator_type_33_33);
        scaleAnimatorSet.setInterpolator(i);
        scaleAnimatorSet.start();
    }

    public float getTranslate() {
        return translate;
    }

    /**
     * The translate animator reaches this through the property name, and each frame redraws the
     * view.
     */
    public void setTranslate(float value) {
        translate = value;
        invalidate();
    }

    /**
     * Example: with width 100 and translate -0.5, rotation 90 gives +50, so the image enters from
     * the right, and 270 gives -50, from the left. Rotations 0 and 180 move only vertically.
     */
    public final float computeOffsetX(int w) {
        float offsetX = 0;
        switch (rotation) {
            case 0:
            case 180:
                break;
            case 90:
                offsetX = -translate * w;
                break;
            case 270:
                offsetX = translate * w;
                break;
            default:
                break;
        }
        return offsetX;
    }

    /**
     * With rotation 0, translate -0.5 and height 100 the offset is -50, entering from the top; 180
     * gives +50, entering from the bottom.
     */
    public final float computeOffsetY(int h) {
        float offsetY = 0;
        switch (rotation) {
            case 0:
                offsetY = translate * h;
                break;
            case 90:
            case 270:
                break;
            case 180:
                offsetY = -translate * h;
                break;
            default:
                break;
        }
        return offsetY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The background is painted only while there is no previous bitmap. Once there is one, it
        // is drawn at the origin beneath the incoming image.
        if (previousBitmap == null) {
            if (drawBackground) {
                currentBackground.setBounds(0, 0, width, height);
                currentBackground.draw(canvas);
            }
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
            canvas.drawBitmap(previousBitmap, 0, 0, bitmapPaint);
        }
        if (currentBitmap != null) {
            // Drawn last, so the sliding image lies over the previous one.
            canvas.drawBitmap(currentBitmap, computeOffsetX(width), computeOffsetY(height),
                bitmapPaint);
        }
    }

    @Nullable
    public final Bitmap createCircleBitmap(Bitmap bitmap) {
        Bitmap output = null;
        // Returns null for a missing, empty or recycled bitmap, and setCurrentBitmap then stores
        // null as the current image.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0
            || bitmap.isRecycled()) {
            return output;
        }
        // Falls back to the ui_48_dp dimension while the view has not been measured.
        int w = (getMeasuredWidth() == 0)
            ? getResources().getDimensionPixelSize(R.dimen.ui_48_dp)
            : getMeasuredWidth();
        int h = (getMeasuredHeight() == 0)
            ? getResources().getDimensionPixelSize(R.dimen.ui_48_dp)
            : getMeasuredHeight();
        // 根据填充控件的长宽构建相同宽高的目标bitmap
        output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // 裁剪为圆形区域
        if (clipPath == null) {
            // The path is built once from the first call's size, and later calls of any size reuse
            // it. Halves use integer division: h = 97 gives a radius of 48.
            clipPath = new Path();
            float centerX = w / 2;
            float centerY = h / 2;
            float radius = h / 2;
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
        // 将原始bitmap按比例放大填充到目标bitmap
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float sx = w / (float) bw;
        float sy = h / (float) bh;
        // The larger ratio covers the whole target and crops the other axis. For a 96x96 target
        // and a 400x300 source, the ratios are 0.24 and 0.32, so 0.32 scales the source to 128x96
        // and 16 px are cut from each side.
        float scale = Math.max(sx, sy);
        float cx = w * HALF_SCALE;
        float cy = h * HALF_SCALE;
        // Together these three steps map the source centre (bw/2, bh/2) onto the target centre
        // (cx, cy): a point p lands at c + scale * (p - b/2).
        canvas.scale(scale, scale, cx, cy);
        canvas.translate(cx, cy);
        canvas.translate(-bw * HALF_SCALE, -bh * HALF_SCALE);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // 回收原始信息
        bitmap.recycle();

        return output;
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        // The old cropped image becomes the backdrop for the next slide, and the one before it is
        // dropped.
        previousBitmap = currentBitmap;
        currentBitmap = createCircleBitmap(bitmap);
    }

    public void switchBackground() {
        // Stays on the immersive drawable until setBackground is called.
        currentBackground = immersiveBgDrawable;
        invalidate();
    }
}
