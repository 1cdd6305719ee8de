/*
 * Image view that shows a tinted strip and sweeps it down its parent in a repeating two-second
 * cycle, fading it in and out at each end. initView builds the drawable and an endless
 * ValueAnimator that calls back into onAnimationUpdate. That callback sets the alpha from the play
 * time and the position from the animated value. startScanAnim and stopScanAnim show and hide the
 * view as they start and cancel the animator.
 */
package com.hihonor.privacyregion.widget;

import LensLogger.LogTagBuilder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.hihonor.privacyregion.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * 扫描线动画
 */
public class ScanLineView extends HwImageView implements ValueAnimator.AnimatorUpdateListener {
    public static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", ScanLineView.class.getSimpleName());

    public ValueAnimator scanAnimator;

    public ScanLineView(@NonNull Context context) {
        this(context, null);
    }

    public ScanLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.img_strip_end);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.scan_line_color));
        setImageDrawable(drawable);
        scanAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            .setDuration(2000L);
        // The interpolator shapes the animated value that sets the position, while the fade below
        // uses raw play time, so the movement speed varies but the fade timing does not.
        scanAnimator.setInterpolator(animation.InterpolatorUtils.loadInterpolator(getContext(), R.anim.cubic_bezier_interpolator_type_33_33));
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // 每个周期的前后250ms淡入淡出，并随动画值在父布局中自上而下移动
        float playTime = animation.getCurrentPlayTime() % 2000L;
        // For example, at 125 ms the alpha is 125/250 = 0.5, and at 1900 ms it is 100/250 = 0.4.
        // Between 250 and 1750 ms the alpha keeps its last value.
        if (playTime <= 250) {
            setAlpha(playTime / 250);
        } else if (playTime > 1750) {
            setAlpha((2000 - playTime) / 250);
        }
        float value = (float) animation.getAnimatedValue();
        if (getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) getParent());
            // With a value of 0.5 and a parent 800 px tall, the strip is laid out from 400 to 400
            // plus its own height, across the full parent width.
            float top = value * viewGroup.getHeight();
            layout(0, (int) top, viewGroup.getWidth(), (int) (top + getHeight()));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling here stops the endless animator from calling layout after the view is
        // detached.
        stopScanAnim();
        super.onDetachedFromWindow();
    }

    public void startScanAnim() {
        setVisibility(View.VISIBLE);
        if (scanAnimator != null) {
            scanAnimator.start();
        }
    }

    public void stopScanAnim() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        setVisibility(View.GONE);
    }
}
