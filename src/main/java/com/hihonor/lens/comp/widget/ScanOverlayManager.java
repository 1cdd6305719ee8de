/*
 * Draws the overlay for a code scan screen using two views built here and attached by the caller:
 * a rotatable root with the scan animation and a multi-result tip, and a plain root whose frame
 * layout holds markers over detected codes. showScanResultUI stops the scan animation, dims the
 * root and places up to three markers by mapping each code's center from bitmap pixels to view
 * pixels. When there is more than one code, the markers become pulsing, clickable arrows that
 * report to the listener. resetScanResultUI undoes all of this. Every marker animator is kept in
 * animList so that reset or onDetachPage can cancel it.
 */
package com.hihonor.lens.comp.widget;

import modepage.ModePageWrapper;

import operation.OperationType;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import rotation.RotationConfig;

import geometry.BitmapUtils2;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.codescan.R;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScanOverlayManager {

    private static final String TAG = LogTagBuilder.buildTag("HonorLens_CodeScan_", "ScanOverlayManager");

    /**
     * True while the live scan animation is shown. showScanResultUI sets it to false and
     * resetScanResultUI sets it back to true. onOrientation reads it to decide whether to restart
     * the animation.
     */
    private volatile AtomicBoolean isScanningUI = new AtomicBoolean(true);

    private FrameLayout mResultPointLayout;
    private TextView mMultiResultTipView;
    private ScanAnimView mScanAnimView;
    private View mRootView;
    private View mRotateRootView;

    /**
     * Holds the show and pulse animators of the current markers. Pulse animators restart
     * themselves, so they only stop when this list is drained with listeners removed.
     */
    private ArrayList<Animator> animList = new ArrayList<>();
    private ClickOverlayListener mClickOverlayListener;

    /**
     * Both layouts are inflated without a parent, so nothing is shown until the caller adds
     * getRoot() and getRotateRoot() to a view hierarchy.
     */
    public ScanOverlayManager(Activity activity) {
        mRotateRootView = LayoutInflater.from(activity).inflate(R.layout.layout_scan_code_overlay_rotate, null);
        mScanAnimView = mRotateRootView.findViewById(R.id.code_scan_anim_view);
        mMultiResultTipView = mRotateRootView.findViewById(R.id.code_scan_multi_result_tips_tv);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.layout_scan_code_overlay, null);
        mResultPointLayout = mRootView.findViewById(R.id.code_scan_result_point);
    }

    @NonNull
    private AnimatorSet getScaleAndAlphaAnimatorSet(View imageView) {
        AnimatorSet scaleAndAlphaSet = new AnimatorSet();
        //显示缩放动画
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0F, 1.0F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 0.0F, 1.0F);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(imageView, "alpha", 0.0F, 1.0F);
        scaleAndAlphaSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        scaleAndAlphaSet.setDuration(250);
        return scaleAndAlphaSet;
    }

    /**
     * Picks the start angle for rotateView from the device kind, the orientation and the layout
     * direction. On a fold screen with a left-to-right layout, orientation 90 gives 270; with
     * right-to-left it stays 90. On devices that are neither fold nor tablet, the orientation is
     * ignored: the angle is 180 for left-to-right and 0 for right-to-left.
     */
    private void orientationImageView(View imageView, int orientation) {
        boolean isRtl = ScreenUtil.isRtlLayout(imageView.getContext());
        if (DeviceUtil2.isFoldScreen()) {
            if (orientation == 0) {
                int startPos = (!isRtl) ? orientation + 180 : orientation;
                ModePageWrapper.rotateView(imageView, startPos, false);
            } else if (orientation == 90) {
                int startPos = (!isRtl) ? orientation + 180 : orientation;
                ModePageWrapper.rotateView(imageView, startPos, false);
            } else if (orientation == 180) {
                int startPos = (!isRtl) ? orientation + 180 : orientation;
                ModePageWrapper.rotateView(imageView, startPos, false);
            } else {
                // Any orientation other than 0, 90 or 180 lands here. For example, 270 in a
                // left-to-right layout gives 90, not 270 + 180.
                int startPos = (!isRtl) ? 90 : orientation;
                ModePageWrapper.rotateView(imageView, startPos, false);
            }
        } else {
            if (DeviceUtil2.isTablet()) {
                if (orientation == 0) {
                    int startPos = (!isRtl) ? 270 : 90;
                    ModePageWrapper.rotateView(imageView, startPos, false);
                } else if (orientation == 90) {
                    int startPos = (!isRtl) ? 0 : 180;
                    ModePageWrapper.rotateView(imageView, startPos, false);
                } else if (orientation == 180) {
                    int startPos = (isRtl) ? 270 : 90;
                    ModePageWrapper.rotateView(imageView, startPos, false);
                } else {
                    int startPos = (isRtl) ? 0 : 180;
                    ModePageWrapper.rotateView(imageView, startPos, false);
                }
            } else {
                int startPos = (isRtl) ? 0 : 180;
                ModePageWrapper.rotateView(imageView, startPos, false);
            }
        }
    }

    /**
     * Only indices 0 to 2 get a description, which matches the cap of three markers. Higher
     * indices are left without one.
     */
    private void setContentDescription(ImageView imageView, int index) {
        Context context = imageView.getContext();
        if (index == 0) {
            imageView.setContentDescription(context.getString(R.string.tallback_scan_result_first_qrcode));
        } else if (index == 1) {
            imageView.setContentDescription(context.getString(R.string.tallback_scan_result_second_qrcode));
        } else if (index == 2) {
            imageView.setContentDescription(context.getString(R.string.tallback_scan_result_third_qrcode));
        }
    }

    private void startAnimation(ImageView imageView) {
        // Pulses the marker from scale 1 down to 0.8 and back. Reverse mode with one repeat plays
        // it twice after a 500 ms delay.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f)
        );
        animator.setRepeatCount(1);  //重复次数 1 表示执行了 2 遍
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(550);
        animator.setStartDelay(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each later cycle restarts after 2000 ms instead of 500 ms. This loops until the
                // listener is removed and the animator is cancelled.
                animator.setStartDelay(2000);
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // 动画启动时加入集合，不在集合里则动画不会随生命周期 cancel
        animList.add(animator);
    }

    /**
     * Assumes the bitmap is drawn scaled to fit and centered in the root, so one axis fills the
     * root and the other has equal gaps. Example: root 1080x2400, bitmap 1080x1920. ratioScreen is
     * 0.45 and ratioBitmap is 0.5625, so the else branch runs: scaledHeight is 1920 and
     * extraMarginH is 240. A center at (540, 960) then maps to left 540 and top 1200, each minus
     * 12 dp.
     */
    public FrameLayout.LayoutParams getPointParams(Context context, Bitmap srcBitmap, QrCodeInfo codeInfo) {
        int rootWidth = getRoot().getWidth();
        int rootHeight = getRoot().getHeight();
        int bitmapWidth = srcBitmap.getWidth();
        int bitmapHeight = srcBitmap.getHeight();
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //根视图或位图尺寸无效时，不设置边距，直接返回
        if (rootWidth <= 0 || rootHeight <= 0 || bitmapWidth <= 0 || bitmapHeight <=0) {
            return layout;
        }

        // A third of this (12 dp) is subtracted from both margins, which moves the marker's corner
        // up and to the left of the code center.
        float detectSize = 36f;

        int extraMarginW = 0;
        int extraMarginH = 0;
        float ratioScreen = (float) rootWidth / rootHeight;
        float ratioBitmap = (float) bitmapWidth / bitmapHeight;
        //位图和屏幕宽高比不同无法填满屏幕时会缩放居中显示
        //纵向铺满，横向缩放，要考虑横向方向上的间隙。
        if (ratioScreen > ratioBitmap) {
            int scaledWidth = (int) (rootHeight * ratioBitmap);
            extraMarginW = (rootWidth - scaledWidth) / 2;
            rootWidth = scaledWidth;
        } else {
            //横向铺满，纵向缩放，要考虑纵向方向上的间隙。
            int scaledHeight = (int) (rootWidth / ratioBitmap);
            extraMarginH = (rootHeight - scaledHeight) / 2;
            rootHeight = scaledHeight;
        }
        // Multiplying before dividing keeps the integer result exact when the scaled size matches,
        // as in the 540 * 1080 / 1080 case.
        layout.leftMargin = codeInfo.getCenterX() * rootWidth / bitmapWidth + extraMarginW - ScreenUtil.dpToPx(context, detectSize/3);
        layout.topMargin = codeInfo.getCenterY() * rootHeight / bitmapHeight + extraMarginH - ScreenUtil.dpToPx(context, detectSize/3);
        return layout;
    }

    public View getRoot() {
        return mRootView;
    }

    public View getRotateRoot() {
        return mRotateRootView;
    }

    public boolean isScanningUI() {
        return isScanningUI.get();
    }

    /**
     * Listeners are removed before cancel because cancel fires onAnimationEnd, which would
     * otherwise restart the pulse.
     */
    public void onDetachPage() {
        for (Animator animator : animList) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animList.clear();
    }

    /**
     * Markers are re-rotated only outside phone mode. While scanning, the scan animation is
     * stopped and started again so it follows the new orientation.
     */
    public void onOrientation(int reportOrientation) {

        if (mResultPointLayout != null && !DeviceUtil2.isPhoneMode()) {
            int count = mResultPointLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mResultPointLayout.getChildAt(i);
                orientationImageView(child, reportOrientation);
            }
        }
        if (isScanningUI()) {
            mScanAnimView.stopScanAnim();
            mScanAnimView.startScanAnim();
        }
    }

    /**
     * Returns to the scanning state: the transparent, non-clickable root lets touches through, the
     * tip is hidden, marker animators are cancelled as in onDetachPage, and all markers are
     * removed.
     */
    public void resetScanResultUI() {
        isScanningUI.set(true);
        mScanAnimView.startScanAnim();
        mRootView.setBackgroundColor(Color.TRANSPARENT);
        mRootView.setClickable(false);
        mMultiResultTipView.setVisibility(View.GONE);
        for (Animator animator : animList) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animList.clear();
        mResultPointLayout.removeAllViews();
    }

    public void setClickOverlayListener(ClickOverlayListener clickOverlayListener) {
        mClickOverlayListener = clickOverlayListener;
    }

    /**
     * Expects resetScanResultUI to run before a second call. Otherwise the new markers and
     * animators are added alongside the old ones.
     */
    public void showScanResultUI(FragmentActivity activity, List<QrCodeInfo> qrCodeInfos, Bitmap bitmap, int scanType) {
        isScanningUI.set(false);
        mScanAnimView.stopScanAnim();
        mRootView.setBackgroundColor(activity.getResources().getColor(R.color.scan_multi_code_bg_color, activity.getTheme()));
        mRootView.setClickable(true);

        int count = qrCodeInfos.size();
        // At most three codes get markers, even if more were detected.
        int pointSize = Math.min(count, 3);
        Logger2.info(TAG, "showCodeResult__ pointSize=" + pointSize);

        // A single code gets the round image, no pulse and no click handler. Two or three codes
        // get clickable arrows.
        boolean showFlagIcon = pointSize > 1;

        for (int i = 0; i < pointSize; i++) {

            QrCodeInfo qrCodeInfo = qrCodeInfos.get(i);
            ImageView imageView = new ImageView(activity);
            AnimatorSet showAnimSet = getScaleAndAlphaAnimatorSet(imageView);
            showAnimSet.start();
            animList.add(showAnimSet);

            if (showFlagIcon) {
                mMultiResultTipView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.code_scan_arrow);

                //旋转箭头按指定的初始方向显示
                int orientation = RotationConfig.orientation;

                orientationImageView(imageView, orientation);
                startAnimation(imageView);
                final int index = i;
                imageView.setOnClickListener(v -> {
                    if (mClickOverlayListener != null) {
                        // The extras carry the full detected count, which can be more than three,
                        // together with this marker's position.
                        CodeScanExtras extras = new CodeScanExtras(qrCodeInfos.size(), index, OperationType.CLK);
                        mClickOverlayListener.onClickCode(qrCodeInfo, true, scanType, extras);
                    }
                });
            } else {
                mMultiResultTipView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.code_scan_rotundity);
            }
            setContentDescription(imageView, i);
            // With an invalid bitmap the marker is never added, although its show animation has
            // already started and been stored in animList.
            if (!BitmapUtils2.isInvalid(bitmap)) {
                mResultPointLayout.addView(imageView, getPointParams(activity, bitmap, qrCodeInfo));
            }
        }
    }

    /**
     * This is the only method that checks mScanAnimView for null.
     */
    public void stopScanAnim() {
        if (mScanAnimView != null) {
            mScanAnimView.stopScanAnim();
        }
    }

    /**
     * Marker clicks from this class always pass true for isShowResult.
     */
    public interface ClickOverlayListener {
        void onClickCode(QrCodeInfo qrCodeInfo, boolean isShowResult, int scanType, CodeScanExtras extras);
    }
}
