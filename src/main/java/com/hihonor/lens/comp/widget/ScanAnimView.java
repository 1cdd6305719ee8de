/*
 * Draws a scan-line image that sweeps down its parent while fading in and out, with a width set
 * from a column grid. startScanAnim first sizes the view with setViewWidth, makes it visible, then
 * registers the view as update listener on the endlessly repeating 2000 ms animator built in init.
 * Each frame, onAnimationUpdate turns the 0 to 1 animated value into a vertical translation and an
 * alpha. stopScanAnim and detaching from the window both remove the listeners and cancel the
 * animator.
 */
package com.hihonor.lens.comp.widget;

import rotation.RotationConfig;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import animation.InterpolatorUtils;

import logging.Logger2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.lens.codescan.R;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

/**
 * 调整视图中的扫描线
 */
public class ScanAnimView extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "ScanAnimView";

    /**
     * alpha 动画时长：ms
     */
    private static final int LINE_ALPHA_DURATION = 250;

    /**
     * 扫描线移动总时长：ms
     */
    private static final int SCAN_LINE_Y_DURATION = 2000;

    /**
     * 扫描线移动底部预留的距离：dp
     */
    private static final int TRANS_MAX_Y = 90;

    /**
     * 2s扫描动画
     */
    private ValueAnimator mValueAnimator;

    /**
     * Pixel distance kept free at the bottom of the parent, so the line stops before the lower
     * edge.
     */
    private int mTransMaxY;

    public ScanAnimView(@NonNull Context context) {
        super(context);
        init();
    }

    public ScanAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.img_strip_end);
        // Converted once, so the bottom margin follows the display density: 90 dp at density 3
        // gives 270 px.
        mTransMaxY = ScreenUtil.dpToPx(getContext(), 90.0F);

        // 控制y转换
        mValueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(SCAN_LINE_Y_DURATION);
        mValueAnimator.setDuration(SCAN_LINE_Y_DURATION);
        Interpolator interpolator = InterpolatorUtils.getInterpolator(getContext(), R.anim.cubic_bezier_interpolator_type_33_33);
        mValueAnimator.setInterpolator(interpolator);
        // The animator only repeats; the listener is not attached here but in startScanAnim, so no
        // frames move the view until then.
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // 移动扫描线
        if (!(getParent() instanceof ViewGroup)) {
            // Without a ViewGroup parent there is no height to sweep, so the frame is skipped.
            return;
        }
        // 内容高度
        int height = ((ViewGroup) getParent()).getHeight() - getTop() - mTransMaxY;
        int y = (int) (height * (Float) animation.getAnimatedValue());
        setTranslationY(y);
        // The modulo keeps the fade timing inside one 2000 ms sweep even when the animator has
        // repeated.
        float playTime = animation.getCurrentPlayTime() % SCAN_LINE_Y_DURATION;
        // The first 250 ms fade in linearly, so playTime 125 gives alpha 0.5; from 250 to 1750 the
        // line is fully opaque.
        if (playTime < LINE_ALPHA_DURATION) {
            setAlpha(playTime / LINE_ALPHA_DURATION);
        } else if (playTime >= LINE_ALPHA_DURATION && playTime < SCAN_LINE_Y_DURATION - LINE_ALPHA_DURATION) {
            setAlpha(1.f);
        } else if (playTime > SCAN_LINE_Y_DURATION - LINE_ALPHA_DURATION) {
            // Fades out over the last 250 ms: playTime 1875 gives (2000 - 1875) / 250 = 0.5.
            setAlpha((SCAN_LINE_Y_DURATION - playTime) / LINE_ALPHA_DURATION);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing listeners and cancelling stops frames from changing a view that is no longer
        // attached.
        if (mValueAnimator != null) {
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.cancel();
        }
    }

    public void setViewWidth() {
        HwColumnSystem hwColumnSystem = new HwColumnSystem(getContext());
        hwColumnSystem.setColumnType(0);

        float density = getContext().getResources().getDisplayMetrics().density;
        // Orientation comes from shared RotationConfig state and decides below which screen size
        // goes first to the grid.
        boolean isVertically = RotationConfig.orientation == 0;

        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        int screenHeight = ScreenUtil.getAvailableScreenHeight(getContext());
        // With the flag at 0, the navigation bar height is added to the available height.
        if (ScreenUtil.getNavBarVisibilityFlag(getContext()) == 0) {
            screenHeight += ScreenUtil.getNavigationBarHeight2(getContext());
        }

        hwColumnSystem.updateConfigation(getContext(), isVertically ? screenHeight : screenWidth,
                isVertically ? screenWidth : screenHeight, density);
        // 单列宽度
        float columnWidth = hwColumnSystem.getSingleColumnWidth();
        // 栏目总列数
        int totalColumn = hwColumnSystem.getTotalColumnCount();
        int innerGap = hwColumnSystem.getGutter();
        // 8列宽度加7个间距
        int viewWidth = (int) (8 * columnWidth + innerGap * 7);

        Logger2.d(TAG, "isVertically = " + isVertically
                + "  screenWidth = " + screenWidth
                + "  screenHeight = " + screenHeight
                + "  viewWidth = " + viewWidth
                + "  totalColumnCount = " + totalColumn);

        if (getLayoutParams() != null) {
            if (DeviceUtil2.isTablet()) {
                if (isVertically) {
                    getLayoutParams().width = (int) (6 * columnWidth + innerGap * 5);
                } else {
                    getLayoutParams().width = viewWidth;
                }
                requestLayout();
            }

            // A device reported as both tablet and fold screen ends up with the fold width, since
            // it is written after the tablet width.
            if (DeviceUtil2.isFoldScreen()) {
                if (isVertically) {
                    getLayoutParams().width = (int) (5 * columnWidth + innerGap * 4);
                } else {
                    getLayoutParams().width = (int) (6 * columnWidth + innerGap * 5);
                }
                requestLayout();
            } else if (DeviceUtil2.isPhoneMode()) {
                getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                requestLayout();
            }
        }
    }

    /**
     * 开始扫描动画
     */
    public void startScanAnim() {
        // The width is recomputed on every start, so a new orientation takes effect the next time
        // scanning begins.
        setViewWidth();
        setVisibility(View.VISIBLE);
        if (mValueAnimator != null) {
            // The listener is attached only here and removed in stopScanAnim or on detach, so the
            // view moves only while scanning.
            mValueAnimator.addUpdateListener(this);
            mValueAnimator.start();
        }
    }

    /**
     * 结束扫描动画
     */
    public void stopScanAnim() {
        if (mValueAnimator != null) {
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.cancel();
        }
        // GONE also removes the line from layout, not just hides it.
        setVisibility(GONE);
    }
}
