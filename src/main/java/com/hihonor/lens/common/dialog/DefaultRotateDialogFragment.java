/*
 * Applies the base class's rotation by resizing the dialog window and by turning and shifting its
 * content view. onStart caches the window, decor view and content view. Once the dialog shows with
 * rotation support, initializeParams records the unrotated sizes and calls applyRotation, which
 * refuses to act until those sizes are non-zero. A main-thread handler defers the follow-up steps:
 * restoring window alpha, replaying the entrance animation, and re-measuring after a configuration
 * change has reset the layout. onStop clears pending messages and the animator and restores full
 * window alpha.
 */
package com.hihonor.lens.common.dialog;

import SYLELIA.DeviceUtil2;

import logging.Logger2;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Dialog fragment that rotates its content with the device orientation
 *
 */
public class DefaultRotateDialogFragment extends BaseRotateDialogFragment implements
        DialogInterface.OnShowListener {
    public static final SpringInterpolator SPRING_INTERPOLATOR;

    public static final String LOG_TAG;

    /**
     * Delay in milliseconds before the entrance animation replays after a hidden, unanimated
     * rotation.
     */
    private static final int MSG_DELAYED = 500;

    private static final int MSG_DELAYED_SET_WINDOW_ALPHA = 10001;

    private static final int MSG_RESTART_WINDOW_ALPHA = 10002;

    private static final int MSG_ON_CONFIGURATION_CHANGED = 10000;

    // 初始宽高-用于判断是否初始化
    public int windowWidth;

    public int windowHeight;

    /**
     * Sum of the decor view's start and end padding, used to trim the window size on quarter
     * turns.
     */
    public int dialogPadding;

    public int contentWidth;

    public int contentHeight;

    public View decorView;

    public View contentView;

    public Window dialogWindow;// 获取弹窗

    public ValueAnimator alphaAnimator;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ON_CONFIGURATION_CHANGED:
                    if (decorView != null) {
                        // Measuring is posted through the decor view so it runs on a later turn of
                        // the main loop, after onConfigurationChanged has reset the layout params,
                        // rather than inside that callback.
                        decorView.post(this::initializeParamsLater);
                    }
                    break;
                case MSG_DELAYED_SET_WINDOW_ALPHA:
                    updateGravity();
                    setWindowAlpha(1);
                    break;
                // Follows an unanimated rotation that hid the window: the decor view fades and
                // scales in.
                case MSG_RESTART_WINDOW_ALPHA:
                    updateGravity();
                    if (decorView != null) {
                        animateEntrance(decorView);
                    }
                    break;
                default:
                    break;
            }
        }

        private void initializeParamsLater() {
            initializeParams();
        }
    };

    static {
        LOG_TAG = "DefaultRotateDialogFragment";
        SPRING_INTERPOLATOR = new SpringInterpolator(350f, 30f);
    }

    /**
     * Records the laid-out, unrotated sizes that applyRotation computes from, then applies the
     * rotation without animation. It relies on the views being in their unrotated layout, which
     * the first show and the reset in onConfigurationChanged provide.
     */
    public final void initializeParams() {
        Logger2.d(LOG_TAG, " initializeParams ");
        if (decorView != null && contentView != null) {
            windowWidth = decorView.getWidth();
            windowHeight = decorView.getHeight();
            dialogPadding = decorView.getPaddingStart() + decorView.getPaddingEnd();
            contentWidth = contentView.getWidth();
            contentHeight = contentView.getHeight();
            Logger2.d(LOG_TAG,
                    "initializeParams gravity="
                            + "" + ", windowWidth=" + windowWidth + ", windowWidth=" + windowHeight
                            + ", dialogPadding=" + dialogPadding + ", contentWidth=" + contentWidth
                            + ", contentHeight=" + contentHeight);
            applyRotation(false);
        } else {
            Logger2.e(LOG_TAG, "decorView | contentView == null");
        }
    }

    @Override
    public void applyRotation(boolean withAnimation) {
        if (dialogWindow == null || contentView == null) {
            Logger2.d(LOG_TAG, "setOrientation ignored, dialog has not shown");
            return;
        }
        // Any zero size means initializeParams has not yet run on laid-out views, and rotating now
        // would size the window from zeros.
        if (windowWidth == 0 || windowHeight == 0 || contentWidth == 0 || contentHeight == 0) {
            Logger2.w(LOG_TAG, "setRotation ignored, not initialized");
            return;
        }

        ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
        int tranX = 0;
        int tranY = 0;
        int delayedGravity = 0;
        // An unanimated turn away from upright (360) hides the window first, and the restart
        // message fades it back in 500 ms later. Animated turns, and the upright case, become
        // visible at once through the alpha message.
        if (!withAnimation && rotation != 360) {
            setWindowAlpha(0f);
            delayedGravity = 1;
        }
        // 判断旋转角度是否是90/270
        boolean isMagneticDirection = rotation % 180 == 90;
        // On a quarter turn the window width is the decor height plus padding, capped at the decor
        // width, and the window height is the decor width minus padding. For example, a 1080x600
        // decor with padding 48 gives a 648x1032 window. Content of 1000x400 keeps width 1000,
        // gets height min(400, 1000)=400, and tranX=(1000-400)/2=300.
        if (isMagneticDirection) {
            int windowFinalWidth = Math.min(windowHeight + dialogPadding, windowWidth);
            dialogWindow.setLayout(windowFinalWidth, windowWidth - dialogPadding);
            contentLayoutParams.width = contentWidth;
            contentLayoutParams.height = Math.min(contentHeight, contentLayoutParams.width);
            tranX = (int) ((contentLayoutParams.width - contentLayoutParams.height) * 0.5);
            // 根据布局方向测定位置
            if (getContext() != null
                    && getContext().getResources().getConfiguration().getLayoutDirection() == 1) {
                // Layout direction 1 is right-to-left, where both shifts stay positive (300, 300);
                // left-to-right negates X, giving (-300, 300).
                tranY = tranX;
            } else {
                tranY = tranX;
                tranX = -tranX;
            }
        } else {
            // Half turns and the upright case restore the recorded decor size and leave the
            // content's layout params as they are.
            dialogWindow.setLayout(windowWidth, windowHeight);
        }
        Logger2.i(LOG_TAG,
                "setRotation " + rotation + " tranX=" + tranX + ", tranY=" + tranY
                        + ", window.width="
                        + dialogWindow.getAttributes().width + ", window.height="
                        + dialogWindow.getAttributes().height + ", content.width="
                        + contentLayoutParams.width + ", content.height="
                        + contentLayoutParams.height);
        contentView.setLayoutParams(contentLayoutParams);
        contentView.setTranslationX(tranX);
        contentView.setTranslationY(tranY);
        contentView.setRotation(rotation);
        updateGravity();
        if (delayedGravity != 0) {
            // 延迟重新开始动画
            handler.sendEmptyMessageDelayed(MSG_RESTART_WINDOW_ALPHA, MSG_DELAYED);
        } else {
            // 延迟窗口alpha改变
            handler.sendEmptyMessage(MSG_DELAYED_SET_WINDOW_ALPHA);
        }
    }

    /**
     * Changes the alpha on the window's own attributes object and then passes that object back,
     * because editing it in place does not reach the window.
     */
    public final void setWindowAlpha(float alpha) {
        if (dialogWindow != null) {
            dialogWindow.getAttributes().alpha = alpha;
            dialogWindow.setAttributes(dialogWindow.getAttributes());
        }
    }

    /**
     * Acts only when the window already has a non-zero gravity. Quarter turns, tablets, foldables,
     * landscape and a rotation of exactly 180 centre the dialog; otherwise it sits at the bottom.
     */
    public void updateGravity() {
        if (dialogWindow != null && dialogWindow.getAttributes().gravity != 0) {
            if (rotation % 180 == 90 || DeviceUtil2.isTablet() || DeviceUtil2.isFoldScreen()
                    || DeviceUtil2.isLandscape(getContext())) {
                // 居中显示
                dialogWindow.setGravity(Gravity.CENTER);
            } else if (rotation == 180) {
                dialogWindow.setGravity(Gravity.CENTER);
            } else {
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            dialogWindow.setAttributes(dialogWindow.getAttributes());
        }
    }

    /**
     * entrance animation for the dialog
     *
     * @param view dialog decor view
     */
    public final void animateEntrance(View view) {
        if (view == null) {
            return;
        }
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(220);
        animatorSet.setInterpolator(SPRING_INTERPOLATOR);
        alphaAnimator.addListener(animatorListener);
        animatorSet.start();
    }

    /**
     * When the entrance starts, a posted step makes the window, hidden by applyRotation, opaque
     * again and zeroes the decor view's alpha, so the fade is carried by the view animation
     * instead of the window.
     */
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(@NonNull Animator animation) {
            if (decorView != null) {
                decorView.post(this::resetContentAlpha);
            }
        }

        private void resetContentAlpha() {
            decorView.setAlpha(0f);
            setWindowAlpha(1f);
        }
    };

    /**
     * 用于返回弹框是否显示是否显示状态
     *
     * @return true 弹窗正在显示
     */
    public boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig new configurations
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (contentView == null || decorView == null || dialogWindow == null) {
            Logger2.e(LOG_TAG, "contentView == null");
            return;
        }
        // Hides the window, sets the window to wrap content and sets the content to full width,
        // natural height and no shift, so the deferred initializeParams records sizes for the new
        // configuration. The content's rotation is left as is until applyRotation sets it again.
        setWindowAlpha(0f);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        contentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setTranslationX(0f);
        contentView.setTranslationY(0f);
        contentView.setLayoutParams(contentView.getLayoutParams());
        // 延迟测定参数
        handler.sendEmptyMessage(MSG_ON_CONFIGURATION_CHANGED);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Measuring on show happens only when rotation support was requested.
        if (supportRotate) {
            initializeParams();
        }
    }

    @Override
    public void onStart() {
        // The views are cached and the show listener is set before super.onStart, which shows the
        // dialog, so onShow finds them ready.
        if (getDialog() != null) {
            getDialog().setOnShowListener(this);
            dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                // 获取弹窗
                decorView = dialogWindow.getDecorView();
                // 获取内容布局
                contentView = dialogWindow.findViewById(android.R.id.content);
            } else {
                Logger2.w(LOG_TAG, "onStart: window is null.");
            }
        }
        try {
            super.onStart();
        } catch (WindowManager.BadTokenException e) {
            Logger2.d(LOG_TAG, "bad window token");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops every pending message so that no gravity, alpha or animation step runs after stop.
        handler.removeCallbacksAndMessages(null);
        if (alphaAnimator != null) {
            // The listener is removed before cancelling. The window alpha is then forced back to 1
            // so a window hidden by applyRotation or onConfigurationChanged is not left invisible.
            alphaAnimator.removeListener(animatorListener);
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        try {
            setWindowAlpha(1f);
        } catch (IllegalArgumentException e) {
            Logger2.d(LOG_TAG, "bad window token");
            dismissAllowingStateLoss();
        }
    }
}
