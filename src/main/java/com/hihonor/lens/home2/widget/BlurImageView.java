/*
 * Image view that shows a captured bitmap with a growing blur and can fade itself away.
 * animateBlur runs a 100 ms int animator from 5 to 10, and each frame passes applyBlur to the
 * executor; applyBlur blurs the original bitmap in place with RenderScript and hands showBitmap to
 * executor.runOnMain for display. fadeOut animates alpha from 1 to 0 and then empties the parent
 * ViewGroup. The view consumes every touch, and detaching shuts down the executor used for the
 * blur frames.
 */
package com.hihonor.lens.home2.widget;

import geometry.BitmapUtils2;

import SYLELIA.SerialExecutor;

import animation.InterpolatorUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.android.widget.ImageView;
import com.hihonor.lens.home.R;

public class BlurImageView extends ImageView {

    /**
     * RenderScript
     */
    public RenderScript renderScript;

    /**
     * alpha渐变动画
     */
    public ValueAnimator alphaAnimator;

    /**
     * BlurAnimator
     */
    public ValueAnimator blurAnimator;

    /**
     * Shared by onBlurUpdate, which queues work on it, and blurBitmap, which posts the result
     * through it; onDetachedFromWindow shuts it down.
     */
    public final SerialExecutor executor = new SerialExecutor("BlurImageView");

    public BlurImageView(Context context) {
        this(context, null);
    }

    public BlurImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScaleType();
    }

    public final void initScaleType() {
        setScaleType(ScaleType.CENTER_CROP);
    }


    /**
     * 动画实现模糊截屏
     */
    public void animateBlur(Bitmap original) {
        // A previous blur animation is cancelled first so two animators never feed frames for the
        // same bitmap.
        if (blurAnimator != null && blurAnimator.isRunning()) {
            blurAnimator.cancel();
        }
        int start = 5;
        int end = 10;
        // Radius values are whole numbers from 5 to 10, inside the 0 to 25 range
        // ScriptIntrinsicBlur accepts.
        blurAnimator = ValueAnimator.ofInt(start, end);
        blurAnimator.setDuration(100);
        // Every frame receives the same original bitmap, and blurBitmap writes its result back
        // into that bitmap, so each frame blurs the previous frame's output and the blur
        // accumulates.
        blurAnimator.addUpdateListener(animation -> onBlurUpdate(original, animation));
        blurAnimator.start();
    }

    @WorkerThread
    public void blurBitmap(@Nullable Context context, Bitmap bitmap, int radius) {
        // The RenderScript context is created lazily and destroyed at the end of every call, so
        // each blur frame builds a new one.
        if (renderScript == null) {
            renderScript = RenderScript.create(context);
        }
        if (renderScript == null) {
            return;
        }
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, input.getElement());
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(output);
        // The blurred pixels overwrite the caller's bitmap instead of going into a new one.
        output.copyTo(bitmap);
        renderScript.destroy();
        // 已销毁，下次使用时重新创建
        renderScript = null;
        // setImageBitmap touches the view, so the display step is routed through runOnMain instead
        // of running on the calling worker thread.
        executor.runOnMain(() -> showBitmap(bitmap));
    }

    public void fadeOut() {
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        Interpolator interpolator = InterpolatorUtils.loadInterpolator(getContext(),
                R.anim.cubic_bezier_interpolator_type_33_33);
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alphaAnimator.setDuration(100);
        alphaAnimator.setInterpolator(interpolator);
        // Both cancel and normal end lead to removeFromParent, so the view is removed whether or
        // not the fade completes.
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                removeFromParent();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeFromParent();
            }
        });

        alphaAnimator.start();
    }

    public final void onBlurUpdate(Bitmap original, ValueAnimator animation) {
        executor.execute(() -> applyBlur(original, animation));
    }

    public final void applyBlur(Bitmap original, ValueAnimator animation) {
        // Blurring happens only when BitmapUtils2.isInvalid reports false for the bitmap.
        if (!BitmapUtils2.isInvalid(original)) {
            // The animator was built with ofInt, so the animated value is an Integer.
            int radius = (int) animation.getAnimatedValue();
            blurBitmap(getContext(), original, radius);
        }
    }

    public final void showBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * 移除
     */
    public void removeFromParent() {
        // Removes every child of the parent, not just this view.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeAllViews();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes all touch events so views underneath never receive them.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
        executor.shutdown();
    }
}
