/*
 * A frame layout that stacks a full-size background image, spun endlessly by a linear rotation
 * animator, under a padded shutter view. The constructor builds both children and posts the first
 * animator start, so the pivot can be set from the measured size. Detaching cancels the animation,
 * and reattaching restarts it if it is not running. Enabling the whole view, or calling the
 * shutter helpers, sets the shutter's enabled state.
 */
package com.hihonor.lens.home.widget;

import SYLELIA.ScreenUtil;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.lens.home.R;

/**
 * 拍照控件
 * 内部包含ShutterView、ImageView, ImageView显示旋转动画
 */
public class TakePhotoNewView extends FrameLayout {
    /**
     * Public and final, so callers can reach the shutter directly; it is added second, so it draws
     * above the rotating background.
     */
    public final ShutterView shutterView;

    /**
     * Turns once every 5000 ms with no end; cancelled in onDetachedFromWindow.
     */
    public final ObjectAnimator rotationAnimator;

    public TakePhotoNewView(@NonNull Context context) {
        this(context, null);
    }

    public TakePhotoNewView(@NonNull Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public TakePhotoNewView(@NonNull Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        ImageView animatedBackground = new ImageView(context);
        Drawable background = getResources().getDrawable(R.drawable.bg_take_photo_view);
        animatedBackground.setImageDrawable(background);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(animatedBackground, layoutParams);

        // Animates the ImageView's rotation property from 0 to 360 degrees; linear interpolation
        // with infinite repeats gives a constant spin with no pause at each wrap.
        rotationAnimator = ObjectAnimator.ofFloat(animatedBackground, "rotation", 0.0f, 360.0f);
        rotationAnimator.setDuration(5 * 1000L);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        shutterView = new ShutterView(context);
        // 15 dp of padding on every side insets the shutter inside the background image.
        int paddingValue = ScreenUtil.dpToPx(context, 15);
        shutterView.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        LayoutParams shutterViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        shutterViewLayoutParams.gravity = Gravity.CENTER;
        addView(shutterView, shutterViewLayoutParams);
        setContentDescription(context.getString(R.string.click_to_capture));

        // Width and height are zero until layout, so setting the pivot and starting are deferred
        // to a posted runnable; for example, a 200 px square image pivots at (100, 100).
        post(new Runnable() {
            @Override
            public void run() {
                animatedBackground.setPivotX(animatedBackground.getWidth() / 2f);
                animatedBackground.setPivotY(animatedBackground.getHeight() / 2f);

                rotationAnimator.start();
            }
        });
    }

    public void enableShutter() {
        shutterView.setEnabled(true);
    }

    public void disableShutter() {
        shutterView.setEnabled(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling before super stops the infinite animator once the view leaves the window.
        rotationAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the rotation again when the view is attached after an earlier detach.
        if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Keeps the shutter's enabled state in step with this container's.
        super.setEnabled(enabled);
        shutterView.setEnabled(enabled);
    }
}
