/*
 * A full-screen View that draws one bitmap stretched to its bounds and sweeps it upward while it
 * fades in and then out. startScan builds the animators: a vertical sweep plays together with a
 * fade-in, and the end of the fade-in starts the fade-out. The listeners write the shared matrix
 * and paint alpha, which onDraw reads. Fade-in steps do not redraw on their own; they show on the
 * next redraw triggered by a sweep update.
 */
package com.hihonor.lens.home2.widget;

import geometry.BitmapUtils2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.lens.home.R;

public class FullScreenScanAnim extends View {

    public Bitmap scanBitmap;
    public Matrix matrix = new Matrix();
    public Paint paint;
    public long lastUpdateTime;

    public FullScreenScanAnim(@NonNull Context context) {
        this(context, null);
    }

    public FullScreenScanAnim(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenScanAnim(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context,
                R.drawable.full_screen_scan);
        if (drawable instanceof BitmapDrawable) {
            scanBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        // Alpha starts at 0 so nothing shows before the fade-in runs, and ADD mode brightens the
        // pixels beneath instead of covering them.
        paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setAlpha(0);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
    }

    public final void updateScanMatrix(RectF srcRect, RectF dstRect, ValueAnimator valueAnimator) {
        long now = System.currentTimeMillis();
        // Throttles redraws to about every 30 ms: a gap of 28 ms or more passes, so 29 ms passes
        // and 27 ms is skipped. The first call always passes because lastUpdateTime starts at 0.
        if (now - lastUpdateTime > 30 || Math.abs(now - lastUpdateTime - 30) < 3) {
            lastUpdateTime = now;
            // setRectToRect replaces the whole matrix, so each update starts from the plain
            // stretch rather than stacking on the last frame.
            matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
            // Scale grows from 1.0 to 1.5 as the sweep runs; at fraction 0.5 it is 1.25, applied
            // around the view centre.
            float scale = 1.0F + valueAnimator.getAnimatedFraction() * 0.5f;
            matrix.postScale(scale, scale, dstRect.centerX(), dstRect.centerY());
            float translate = (float) valueAnimator.getAnimatedValue();
            matrix.postTranslate(0, translate);
            invalidate();
        }
    }

    /**
     * Redraws on each change, so the final alpha is drawn even after the sweep has ended.
     */
    public final void updateFadeOutAlpha(ValueAnimator valueAnimator) {
        int alpha = (int) valueAnimator.getAnimatedValue();
        paint.setAlpha(alpha);
        invalidate();
    }

    /**
     * No invalidate here, so the new alpha appears with the next sweep redraw.
     */
    public final void updateFadeInAlpha(ValueAnimator valueAnimator) {
        int alpha = (int) valueAnimator.getAnimatedValue();
        paint.setAlpha(alpha);
    }

    public void startScan() {
        // Both rectangles depend on the view size, so a view that has not been laid out yet does
        // not animate.
        if (!BitmapUtils2.isValid(scanBitmap) || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF srcRect = new RectF(0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
        RectF dstRect = new RectF(0, 0, getWidth(), getHeight());
        // For a 1000 px tall view the offset runs from 750 down to -250, moving the bitmap from
        // low in the view to above its top.
        float start = dstRect.height() / 4 * 3;
        float end = -0.25F * getHeight();

        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator fadeOutAlpha = ValueAnimator.ofInt(255, 0);
        fadeOutAlpha.setDuration(1200);
        fadeOutAlpha.setInterpolator(new FastOutLinearInInterpolator());
        ValueAnimator finalFadeOutAlpha = fadeOutAlpha;
        fadeOutAlpha.addUpdateListener(animation -> updateFadeOutAlpha(finalFadeOutAlpha));

        ValueAnimator fadeInAlpha = ValueAnimator.ofInt(0, 255);
        fadeInAlpha.setDuration(350);
        fadeInAlpha.setInterpolator(
                AnimationUtils.loadInterpolator(getContext(),
                        R.anim.cubic_bezier_interpolator_type_20_80));
        ValueAnimator finalFadeInAlpha = fadeInAlpha;
        fadeInAlpha.addUpdateListener(animation -> updateFadeInAlpha(finalFadeInAlpha));
        fadeInAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Fade-out starts at 350 ms and runs 1200 ms, ending at 1550 ms, after the 1500 ms
                // sweep has stopped.
                finalFadeOutAlpha.start();
            }
        });

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        ValueAnimator finalValueAnimator = valueAnimator;
        valueAnimator.addUpdateListener(animation -> updateScanMatrix(srcRect, dstRect, finalValueAnimator));

        animatorSet.playTogether(fadeInAlpha, valueAnimator);
        animatorSet.start();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (BitmapUtils2.isValid(scanBitmap)) {
            // Drawn with the current matrix and alpha, which the animator listeners update.
            canvas.drawBitmap(scanBitmap, matrix, paint);
        }
    }
}
