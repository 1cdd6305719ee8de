/*
 * Plays the capture animation that carries a just-taken photo from the camera preview into a
 * thumbnail view. startAnimation accepts at most one start per second, tracked by a static
 * timestamp shared by every instance, and places a full-viewfinder ImageView over the container.
 * It then either runs an up phase, which warps the photo from a given quadrilateral into a centred
 * rectangle fitted inside margins, or goes straight to the down phase. After a 500 ms pause the
 * down phase puts a ShapeableImageView in its place, which shrinks to a square, rounds into a
 * circle, scales to the thumbnail's size, moves onto its centre and fades out. The listener hears
 * of the start, of cancellation, and gets a rotated copy of the photo when the fade ends; both
 * temporary views are removed when the down set ends.
 */
package com.hihonor.lens.comp.anim;

import config.RotationConfig;

import SYLELIA.DeviceUtil2;

import LensLogger.LogTagBuilder;

import logging.Logger2;

import geometry.BitmapUtils2;

import animation.InterpolatorUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.Utils;
import com.hihonor.uikit.hwcommon.anim.HwFastOutSlowInInterpolator;

/**
 * 拍照动画
 */
public class CaptureImageAnimHelper {
    /**
     * Log tag used only by the rejection message in startAnimation.
     */
    private static final String TAG = LogTagBuilder.build("AcmeCam_DocScan_", CaptureImageAnimHelper.class.getSimpleName());

    /**
     * Wall-clock millis of the last accepted startAnimation; being static, the one-second throttle
     * applies across all helper instances, not per instance.
     */
    private static long mAnimationTimer = 0L;

    /**
     * 拍照动画分为两段，上移和下移；此常量用于控制下移动画时长，时长一定，则速度确定
     */
    private static final int DOWN_ANIMATION_DURATION = 400;

    /**
     * 拍照动画分为两段，上移和下移；此常量用于控制上移动画时长
     */
    private static final int UP_ANIMATION_DURATION = 350;

    /**
     * 下移动画结束时相片消失，消失时长，也等同于 AlphaDuration
     */
    private static final int ALPHA_ANIMATION_DURATION = 300;

    /**
     * Minimum gap in milliseconds between two accepted startAnimation calls.
     */
    private static final int ANIMATION_INTERVAL_TIMER = 1000;

    /**
     * 下移动画开始前的延迟时长
     */
    private static final int HUMBNAIL_SHOW_DURATION = 500;

    /**
     * 上移动画
     */
    private ValueAnimator mUpAnimator = null;

    /**
     * 下移动画
     */
    private AnimatorSet mAnimatorSet = null;

    /**
     * Parent into which both temporary image views are added and from which animationEndClear
     * removes them.
     */
    private FrameLayout mContainerLayout;

    /**
     * Its width and height define the preview area and the space that calculationScale fits the
     * photo into; calculationScale reads it, so it must be assigned before that call.
     */
    private FrameLayout mViewFinderOverLayout;

    /**
     * 相机预览框的位置和宽高信息
     */
    private Rect mViewFinderRect = new Rect();

    /**
     * Target of the down phase; its window location and the thumbnailSize captured at start give
     * the point the photo flies to.
     */
    private View mThumbnailView;

    /**
     * Shrinking, rounding image of the down phase; a new instance is created by every
     * addDownPreviewImage call.
     */
    private ShapeableImageView downPreviewImage;

    /**
     * Photo view of the up phase, drawn through an image matrix; recreated on each startAnimation
     * and hidden when the down phase begins.
     */
    private ImageView mUpPreviewImage;

    /**
     * Thumbnail width and height captured when an animation is accepted; both the final scale of
     * the down image and the thumbnail centre are derived from it.
     */
    private Size thumbnailSize;

    /**
     * Receiver of start, fade-end and cancel callbacks; set only by the factory below, and every
     * call site checks it for null.
     */
    private AnimatorListener animatorListener;

    /**
     * Static factory and the only place that sets animatorListener, so helpers are obtained
     * through this method rather than by configuring an existing one.
     */
    public static CaptureImageAnimHelper setAnimatorListener(
            AnimatorListener animatorListener) {
        CaptureImageAnimHelper helper = new CaptureImageAnimHelper();
        helper.animatorListener = animatorListener;
        return helper;
    }

    /**
     * Tears down one animation run: clears both bitmaps, removes both views from the container and
     * cancels and forgets both animators. It runs when the down set ends and when the down bitmap
     * is invalid; both image views exist by then because startAnimation and addDownPreviewImage
     * create them first.
     */
    private void animationEndClear() {
        mUpPreviewImage.setImageBitmap(null);
        mContainerLayout.removeView(mUpPreviewImage);
        mContainerLayout.removeView(downPreviewImage);
        downPreviewImage.setImageBitmap(null);
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        if (mUpAnimator != null) {
            mUpAnimator.cancel();
            mUpAnimator = null;
        }
    }

    /**
     * Moves the photo from the up view to the down view. Only a BitmapDrawable yields a bitmap;
     * any other drawable gives null, which is still set on the down view, and startDownAnimation
     * then passes the result to BitmapUtils2.isInvalid.
     */
    @Nullable
    private Bitmap setDownPreviewBitmap() {
        Drawable dr = mUpPreviewImage.getDrawable();
        Bitmap bitmap = null;
        if (dr instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) dr).getBitmap();
        }
        downPreviewImage.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Builds the 400 ms animator that turns the down image into a circle. Per frame it shrinks the
     * longer layout side towards the shorter one and grows the corner radius to half the shorter
     * side. Example: 1000x800 at ratio 0.5 gives width 900 and radius 200; at ratio 1 it is
     * 800x800 with radius 400, a circle. With equal sides the width branch runs and nothing
     * shrinks.
     */
    private ValueAnimator getRoundAnimator(Interpolator interpolator, int previewWidth, int previewHeight) {
        int radius = (Math.min(previewWidth, previewHeight)) / 2;
        int maxScreenSize = Math.max(previewWidth, previewHeight);
        ValueAnimator roundAnimation = ValueAnimator.ofFloat(0f, 1f);
        roundAnimation.setDuration(DOWN_ANIMATION_DURATION);
        roundAnimation.setInterpolator(interpolator);
        roundAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                // CENTER_CROP keeps the photo filling the view while one side of its layout
                // shrinks.
                downPreviewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.LayoutParams layoutParams = downPreviewImage.getLayoutParams();
                if (maxScreenSize == previewWidth) {
                    layoutParams.width = (int) (maxScreenSize - (maxScreenSize - previewHeight) * ratio);
                } else {
                    layoutParams.height = (int) (maxScreenSize - (maxScreenSize - previewWidth) * ratio);
                }
                downPreviewImage.setLayoutParams(layoutParams);
                float bitmapRound = radius * ratio;
                downPreviewImageRound(bitmapRound);
            }
        });
        return roundAnimation;
    }

    /**
     * Scales the down image in Y from 1 to the thumbnail size divided by the preview's shorter
     * side, so the square left by getRoundAnimator ends at thumbnail size. Example: preview
     * 1000x800, thumbnail 80x80: width is the longer side, so 80 / 800 = 0.1, and the 800-pixel
     * square ends at 80 pixels.
     */
    private ObjectAnimator getScaleYAnimator(Interpolator interpolator, int previewWidth,
                                             int previewHeight) {
        float widthScale = ((float) thumbnailSize.getWidth()) / previewWidth;
        float heightScale = ((float) thumbnailSize.getHeight()) / previewHeight;
        int maxScreenSize = Math.max(previewWidth, previewHeight);
        float scaleYAnimValue = maxScreenSize == previewWidth ? heightScale : widthScale;
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(downPreviewImage, "scaleY",
                1.0f, scaleYAnimValue)
                .setDuration(DOWN_ANIMATION_DURATION);
        scaleYAnimation.setInterpolator(interpolator);
        return scaleYAnimation;
    }

    /**
     * Uses exactly the same target as getScaleYAnimator, so X and Y scale together and the circle
     * stays round while it shrinks.
     */
    private ObjectAnimator getScaleXAnimator(Interpolator interpolator, int previewWidth,
                                             int previewHeight) {
        float widthScale = ((float) thumbnailSize.getWidth()) / previewWidth;
        float heightScale = ((float) thumbnailSize.getHeight()) / previewHeight;
        int maxScreenSize = Math.max(previewWidth, previewHeight);
        float scaleXAnimValue = maxScreenSize == previewWidth ? heightScale : widthScale;
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(downPreviewImage, "scaleX",
                1.0f, scaleXAnimValue)
                .setDuration(DOWN_ANIMATION_DURATION);
        scaleXAnimation.setInterpolator(interpolator);
        return scaleXAnimation;
    }

    /**
     * Moves the down image horizontally from 0 to translationXAnim in 400 ms. Tablets, and fold
     * mode with orientation 0 or 180, use the second curve; all other cases use the first.
     * getTranslationYAnimator picks the opposite curve in every case, so when the two curves
     * differ the path to the thumbnail is bent rather than straight.
     */
    private ObjectAnimator getTranslationXAnimator(Interpolator interpolatorOne,
                                                   Interpolator interpolatorTwo,
                                                   boolean leftHalfFoldFullMode, boolean isTablet,
                                                   int translationXAnim, int currentOrientation) {
        ObjectAnimator translationXAnimation =
                ObjectAnimator.ofFloat(downPreviewImage, "translationX",
                        0.0f, translationXAnim)
                        .setDuration(DOWN_ANIMATION_DURATION);
        if (isTablet) {
            translationXAnimation.setInterpolator(interpolatorTwo);
        } else if (leftHalfFoldFullMode) {
            if (currentOrientation % 180 == 0) {
                translationXAnimation.setInterpolator(interpolatorTwo);
            } else {
                translationXAnimation.setInterpolator(interpolatorOne);
            }
        } else {
            translationXAnimation.setInterpolator(interpolatorOne);
        }
        return translationXAnimation;
    }

    /**
     * Vertical counterpart of getTranslationXAnimator with the curve choice swapped: tablets and
     * portrait fold mode get the first curve, everything else the second.
     */
    private ObjectAnimator getTranslationYAnimator(
            Interpolator interpolatorOne, Interpolator interpolatorTwo,
            boolean leftHalfFoldFullMode, boolean isTablet, int translationYAnim,
            int currentOrientation) {
        ObjectAnimator translationYAnimation =
                ObjectAnimator.ofFloat(downPreviewImage, "translationY",
                        0.0f, translationYAnim)
                        .setDuration(DOWN_ANIMATION_DURATION);
        if (isTablet) {
            translationYAnimation.setInterpolator(interpolatorOne);
        } else if (leftHalfFoldFullMode) {
            if (currentOrientation % 180 == 0) {
                translationYAnimation.setInterpolator(interpolatorOne);
            } else {
                translationYAnimation.setInterpolator(interpolatorTwo);
            }
        } else {
            translationYAnimation.setInterpolator(interpolatorTwo);
        }
        return translationYAnimation;
    }

    /**
     * Fades the down image from opaque to invisible in 300 ms with a linear curve, so it ends 100
     * ms before the 400 ms motion animators. Its end listener rotates the photo by the orientation
     * read at that moment and hands the copy to the listener.
     */
    private ObjectAnimator getAlphaAnimator(Context context, Bitmap detectBitmap,
                                            boolean leftHalfFoldFullMode, boolean isTablet) {
        ObjectAnimator alphaAnimation =
                ObjectAnimator.ofFloat(downPreviewImage, "alpha",
                        1.0f, 0.0f)
                        .setDuration(ALPHA_ANIMATION_DURATION);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                int currentOrientation = getCurrentOrientation(context);
                Matrix matrix = new Matrix();
                matrix.postRotate(currentOrientation);
                // A recycled bitmap cannot be copied, so the callback is skipped entirely and the
                // listener receives nothing for this run.
                if (detectBitmap.isRecycled()) {
                    return;
                }
                Bitmap rotateBitmap =
                        Bitmap.createBitmap(detectBitmap, 0, 0, detectBitmap.getWidth(),
                                detectBitmap.getHeight(), matrix, true);
                // Rotation reported with the copy: tablets get 270 when the orientation is 0 or
                // 180 and 0 otherwise, fold mode always gets 270, and phones get the current
                // orientation. Example: tablet at 180 gives 270; phone at 90 gives 90.
                int dispatchRotate;
                if (isTablet) {
                    dispatchRotate = (currentOrientation % 180 == 0) ? 270 : 0;
                } else {
                    if (leftHalfFoldFullMode) {
                        dispatchRotate = 270;
                    } else {
                        dispatchRotate = currentOrientation;
                    }
                }
                if (animatorListener != null) {
                    animatorListener.onAlphaAnimatorEnd(rotateBitmap, dispatchRotate);
                }
            }
        });
        return alphaAnimation;
    }

    /**
     * Starts the down phase for a photo of the given layout size. The down view is created and
     * filled at once; the animators are built only after the delay, so the window location,
     * orientation and interpolators are read at that later time. Any earlier down set is cancelled
     * before the new one starts.
     */
    private void startDownAnimation(Context context, int previewWidth, int previewHeight) {
        // GONE hides the up view but keeps its drawable, which setDownPreviewBitmap reads on the
        // next lines.
        mUpPreviewImage.setVisibility(View.GONE);
        boolean leftHalfFoldFullMode = DeviceUtil2.isFoldScreen();
        boolean isTablet = DeviceUtil2.isTablet();
        addDownPreviewImage(context, previewWidth, previewHeight, leftHalfFoldFullMode, isTablet);
        Bitmap detectBitmap = setDownPreviewBitmap();
        // An invalid photo ends the run immediately: views are removed and onAnimationCancel is
        // reported instead of any fade-end callback.
        if (BitmapUtils2.isInvalid(detectBitmap)) {
            animationEndClear();
            if (animatorListener != null) {
                animatorListener.onAnimationCancel();
            }
            return;
        }
        // The 500 ms delay holds the down image still over the preview before it starts moving
        // towards the thumbnail.
        HandlerThreadUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offsets from the down image's centre to the thumbnail centre, measured from the
                // current window location of the view added above.
                int[] translation = calculateTranslation(previewWidth, previewHeight);
                int currentOrientation = getCurrentOrientation(context);
                Interpolator interpolatorOne = InterpolatorUtils.loadInterpolator(
                        mUpPreviewImage.getContext(), R.anim.cubic_bezier_interpolator_type_20_80);
                Interpolator interpolatorTwo =
                        InterpolatorUtils.loadInterpolator(
                                mUpPreviewImage.getContext(),
                                R.anim.cubic_bezier_interpolator_type_33_33);
                ValueAnimator roundAnimation = getRoundAnimator(interpolatorOne, previewWidth, previewHeight);
                ObjectAnimator scaleXAnimation = getScaleXAnimator(interpolatorOne, previewWidth, previewHeight);
                ObjectAnimator scaleYAnimation = getScaleYAnimator(interpolatorOne, previewWidth, previewHeight);
                ObjectAnimator alphaAnimation = getAlphaAnimator(context, detectBitmap, leftHalfFoldFullMode, isTablet);
                ObjectAnimator translationXAnimation = getTranslationXAnimator(interpolatorOne, interpolatorTwo,
                        leftHalfFoldFullMode, isTablet, translation[0], currentOrientation);
                ObjectAnimator translationYAnimation = getTranslationYAnimator(interpolatorOne, interpolatorTwo,
                        leftHalfFoldFullMode, isTablet, translation[1], currentOrientation);
                AnimatorSet animatorSet = new AnimatorSet();
                // All six animators start together; the set ends when the last 400 ms animator
                // finishes, and then animationEndClear removes the views.
                animatorSet.playTogether(
                        alphaAnimation,
                        scaleXAnimation, scaleYAnimation,
                        translationXAnimation, translationYAnimation, roundAnimation);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animationEndClear();
                    }
                });
                if (mAnimatorSet != null) {
                    mAnimatorSet.cancel();
                }
                mAnimatorSet = animatorSet;
                mAnimatorSet.start();
            }
        }, HUMBNAIL_SHOW_DURATION);
    }

    /**
     * 拍照动画上移操作
     *
     * @param context    Context
     * @param orgPoints  float数组，上移图像的原始四个顶点位置
     * @param toPoints   float数组，上移动画开始时的四个顶点位置
     * @param drawPoints float数组，上移动画结束时的四个顶点位置
     */
    private void startUpAnimation(
            final Context context, final float[] orgPoints, final float[] toPoints, float[] drawPoints) {
        // The matrix is reused by every frame because setPolyToPoly overwrites it completely each
        // time.
        Matrix matrix = new Matrix();
        // For the corner at indices 0 and 1: delta is start minus end, distance is its length, and
        // the two ratios are the absolute cosine and sine of its direction. The next three blocks
        // repeat this for indices 2-3, 4-5 and 6-7.
        float x0 = drawPoints[0];
        float xDst0 = toPoints[0];
        float deltaX0 = xDst0 - x0;
        float y0 = drawPoints[1];
        float yDst0 = toPoints[1];
        float deltaY0 = yDst0 - y0;
        double distance0 = Math.sqrt(Math.pow(Math.abs(deltaX0), 2) + Math.pow(Math.abs(deltaY0), 2));
        final double ratioY0 = Math.abs(deltaY0) / distance0;
        final double ratioX0 = Math.abs(deltaX0) / distance0;

        float x1 = drawPoints[2];
        float xDst1 = toPoints[2];
        float deltaX1 = xDst1 - x1;
        float y1 = drawPoints[3];
        float yDst1 = toPoints[3];
        float deltaY1 = yDst1 - y1;
        final double distance1 = Math.sqrt(Math.pow(Math.abs(deltaX1), 2) + Math.pow(Math.abs(deltaY1), 2));
        final double ratioY1 = Math.abs(deltaY1) / distance1;
        final double ratioX1 = Math.abs(deltaX1) / distance1;

        float x2 = drawPoints[4];
        float xDst2 = toPoints[4];
        float deltaX2 = xDst2 - x2;
        float y2 = drawPoints[5];
        float yDst2 = toPoints[5];
        float deltaY2 = yDst2 - y2;
        final double distance2 = Math.sqrt(Math.pow(Math.abs(deltaX2), 2) + Math.pow(Math.abs(deltaY2), 2));
        final double ratioY2 = Math.abs(deltaY2) / distance2;
        final double ratioX2 = Math.abs(deltaX2) / distance2;

        float x3 = drawPoints[6];
        float xDst3 = toPoints[6];
        float deltaX3 = xDst3 - x3;
        float y3 = drawPoints[7];
        float yDst3 = toPoints[7];
        float deltaY3 = yDst3 - y3;
        final double distance3 = Math.sqrt(Math.pow(Math.abs(deltaX3), 2) + Math.pow(Math.abs(deltaY3), 2));
        final double ratioY3 = Math.abs(deltaY3) / distance3;
        final double ratioX3 = Math.abs(deltaX3) / distance3;

        ValueAnimator upAnimation = ValueAnimator.ofFloat(0f, 1f);
        upAnimation.setDuration(UP_ANIMATION_DURATION);
        upAnimation.setInterpolator(new HwFastOutSlowInInterpolator());
        upAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                // Moves each corner from its toPoints position at ratio 0 back to its drawPoints
                // position at ratio 1, in a straight line. ratioX0 holds |deltaX| / distance and
                // ratioY0 holds |deltaY| / distance.
                // Example: drawPoints corner (100, 200) and toPoints corner (130, 240) give
                // distance 50, x factor 0.6 and y factor 0.8. At ratio 0.5 the corner is (130 -
                // 15, 240 - 20) = (115, 220).
                double x0 = distance0 * ratio * ratioX0;
                double y0 = distance0 * ratio * ratioY0;
                // The sign test walks back from the start point towards the end point: a positive
                // delta means the end lies at a smaller coordinate, so the travelled part is
                // subtracted.
                if (deltaX0 > 0) {
                    x0 = (toPoints[0] - x0);
                } else {
                    x0 = (toPoints[0] + x0);
                }
                if (deltaY0 > 0) {
                    y0 = (toPoints[1] - y0);
                } else {
                    y0 = (toPoints[1] + y0);
                }

                double x1 = distance1 * ratio * ratioX1;
                double y1 = distance1 * ratio * ratioY1;
                if (deltaX1 > 0) {
                    x1 = (toPoints[2] - x1);
                } else {
                    x1 = (toPoints[2] + x1);
                }
                if (deltaY1 > 0) {
                    y1 = (toPoints[3] - y1);
                } else {
                    y1 = (toPoints[3] + y1);
                }

                double x2 = distance2 * ratio * ratioX2;
                double y2 = distance2 * ratio * ratioY2;
                if (deltaX2 > 0) {
                    x2 = (toPoints[4] - x2);
                } else {
                    x2 = (toPoints[4] + x2);
                }
                if (deltaY2 > 0) {
                    y2 = (toPoints[5] - y2);
                } else {
                    y2 = (toPoints[5] + y2);
                }

                double x3 = distance3 * ratio * ratioX3;
                double y3 = distance3 * ratio * ratioY3;
                if (deltaX3 > 0) {
                    x3 = (toPoints[6] - x3);
                } else {
                    x3 = (toPoints[6] + x3);
                }
                if (deltaY3 > 0) {
                    y3 = (toPoints[7] - y3);
                } else {
                    y3 = (toPoints[7] + y3);
                }

                // This per-frame array shadows the drawPoints parameter; the end listener below
                // still reads the parameter, the final rectangle.
                float[] drawPoints = new float[]{(float) x0,
                        (float) y0,
                        (float) x1,
                        (float) y1,
                        (float) x2,
                        (float) y2,
                        (float) x3,
                        (float) y3,
                };
                // Maps the bitmap's own four corners onto the current quadrilateral, so the MATRIX
                // scale type draws the photo warped into it: the given quad at ratio 0 and the
                // fitted rectangle at ratio 1.
                matrix.setPolyToPoly(orgPoints, 0, drawPoints, 0, 4);
                mUpPreviewImage.setImageMatrix(matrix);
            }
        });
        upAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Width is top-right x minus top-left x and height is bottom-left y minus top-left
                // y of the end rectangle; because startAnimation builds that rectangle with scale
                // and translate only, these equal the scaled bitmap size, both truncated to int.
                startDownAnimation(context, (int) (drawPoints[2] - drawPoints[0]),
                        (int) (drawPoints[7] - drawPoints[1]));
            }
        });
        // Any running up animator is cancelled before the field is replaced, so only the newest
        // one is held.
        if (mUpAnimator != null) {
            mUpAnimator.cancel();
        }
        mUpAnimator = upAnimation;
        mUpAnimator.start();
    }

    /**
     * Replaces the up view with a fresh ImageView the size of the viewfinder. Its start and top
     * margins come from mViewFinderRect, the viewfinder's global visible rectangle, so it covers
     * the viewfinder within the container.
     */
    private void addUpImageView(Context context, int width, int height) {
        if (mUpPreviewImage != null) {
            ViewParent viewParent = mUpPreviewImage.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mUpPreviewImage);
            }
        }
        mUpPreviewImage = new ImageView(context.getApplicationContext());
        // MATRIX scale type makes the view draw through the matrix set in startUpAnimation instead
        // of fitting the bitmap itself.
        mUpPreviewImage.setScaleType(ImageView.ScaleType.MATRIX);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.setMarginStart(mViewFinderRect.left);
        layoutParams.topMargin = mViewFinderRect.top;
        mUpPreviewImage.setLayoutParams(layoutParams);
        mContainerLayout.addView(mUpPreviewImage);
    }

    /**
     * Creates the down view at the photo's size, centred in the container by gravity, then shifted
     * with margins. In fold mode the margin places its left edge; on phones the top margin centres
     * it vertically inside the viewfinder rectangle; tablets keep the plain centred position. A
     * previous down view is removed first.
     */
    private void addDownPreviewImage(Context context, int previewWidth, int previewHeight, boolean leftHalfFoldFullMode, boolean isTablet) {
        FrameLayout.LayoutParams layoutParamsAnim = new FrameLayout.LayoutParams(previewWidth, previewHeight);
        layoutParamsAnim.gravity = Gravity.CENTER;
        int currentOrientation = getCurrentOrientation(context);
        if (leftHalfFoldFullMode) {
            boolean isWidthMax = previewWidth > previewHeight;
            // With CENTER gravity a FrameLayout child already starts deltaW from the container's
            // left, so setting marginStart - deltaW puts its left edge exactly at marginStart.
            // Example: container 1200 and photo 800 give deltaW 200; a wanted start of 90 becomes
            // a margin of -110.
            int deltaW = (mContainerLayout.getWidth() - previewWidth) / 2;
            int marginStart;
            if (currentOrientation % 180 == 0) {
                marginStart =
                        AppUtil.getDimensionPixelSize(mContainerLayout.getContext(),
                                R.dimen.preview_image_fold_vertical_start_margin);
                int marginEnd =
                        AppUtil.getDimensionPixelSize(mContainerLayout.getContext(),
                                R.dimen.preview_image_fold_vertical_end_margin);
                // For photos that are not wider than tall, the start is pushed further so the
                // photo is centred in the viewfinder width left between the two margins. Example:
                // width 1000, margins 40 and 60, photo 600: available 900, start 40 + 150 = 190.
                if (!isWidthMax) {
                    int availableWidth = mViewFinderRect.width() - marginStart - marginEnd;
                    marginStart = marginStart + (availableWidth - previewWidth) / 2;
                }
            } else {
                marginStart =
                        AppUtil.getDimensionPixelSize(mContainerLayout.getContext(),
                                R.dimen.preview_image_fold_horizontal_top_margin);
                if (!isWidthMax) {
                    int availableWidth = mViewFinderRect.width() - 2 * marginStart;
                    marginStart = marginStart + (availableWidth - previewWidth) / 2;
                }
            }
            layoutParamsAnim.setMarginStart(marginStart - deltaW);
        } else {
            if (!isTablet) {
                // The view's top becomes (containerHeight - h) / 2 plus this margin, which equals
                // rect.top + (rect.height - h) / 2. Example: container 2000, rect top 200, rect
                // height 1400, photo 1000: margin (200 + 200) - 500 = -100, top 400.
                layoutParamsAnim.topMargin =
                        (mViewFinderRect.top + (mViewFinderRect.height() - previewHeight) / 2)
                                - (mContainerLayout.getHeight() - previewHeight) / 2;
            }
        }
        if (downPreviewImage != null) {
            mContainerLayout.removeView(downPreviewImage);
        }
        downPreviewImage = new ShapeableImageView(context.getApplicationContext());
        downPreviewImage.setLayoutParams(layoutParamsAnim);
        mContainerLayout.addView(downPreviewImage);
    }

    /**
     * Entry point. Returns false, with a log line and no listener call, while throttled or when
     * any of the three views is null; otherwise it reports onAnimationStart and returns true.
     * previewSrcBitmap is read without a check, so callers must pass a bitmap. previewQuadPoints
     * is used only when needDownAnim is false.
     */
    public boolean startAnimation(
            FrameLayout containerLayout,
            FrameLayout viewFinderOverLayout,
            View thumbnailView,
            Bitmap previewSrcBitmap,
            boolean needDownAnim,
            float[] previewQuadPoints) {
        long currentTime = System.currentTimeMillis();
        // Skips only when the time since the last accepted start is strictly between 0 and 1000
        // ms. Example: last start at 10,000, now 10,600: skipped; now 11,000: accepted. A gap of
        // zero or a negative gap from a clock that went backwards is accepted.
        boolean shouldSkipAnim = ((currentTime - mAnimationTimer) < ANIMATION_INTERVAL_TIMER) && (currentTime - mAnimationTimer) > 0;
        if (shouldSkipAnim || containerLayout == null || viewFinderOverLayout == null || thumbnailView == null) {
            Logger2.log(
                    TAG,
                    "timer:"
                            + (currentTime - mAnimationTimer)
                            + "\tcontainerLayout:"
                            + containerLayout
                            + "\tviewFinderOverLayout:"
                            + viewFinderOverLayout
                            + "\tthumbnailView:"
                            + thumbnailView);
            return false;
        }
        if (animatorListener != null) {
            animatorListener.onAnimationStart();
        }
        // The timestamp moves only for accepted starts, so rejected calls do not extend the
        // throttle window.
        mAnimationTimer = currentTime;
        thumbnailSize = new Size(thumbnailView.getWidth(), thumbnailView.getHeight());
        // Global visible rectangle of the viewfinder; it positions the up view and drives the
        // margin maths in addDownPreviewImage.
        viewFinderOverLayout.getGlobalVisibleRect(mViewFinderRect);
        mThumbnailView = thumbnailView;
        mViewFinderOverLayout = viewFinderOverLayout;
        mContainerLayout = containerLayout;
        // 预览区域
        int previewWidth = viewFinderOverLayout.getWidth();
        int previewHeight = viewFinderOverLayout.getHeight();
        addUpImageView(containerLayout.getContext(), previewWidth, previewHeight);
        int previewSrcBitmapW = previewSrcBitmap.getWidth();
        int previewSrcBitmapH = previewSrcBitmap.getHeight();
        mUpPreviewImage.setVisibility(View.VISIBLE);
        mUpPreviewImage.setImageBitmap(previewSrcBitmap);

        boolean leftHalfFoldFullMode = DeviceUtil2.isFoldScreen();
        boolean isTablet = DeviceUtil2.isTablet();
        float scale =
                calculationScale(
                        containerLayout.getContext(),
                        previewSrcBitmapW,
                        previewSrcBitmapH,
                        leftHalfFoldFullMode,
                        isTablet);
        // With needDownAnim the up phase is skipped and the down phase starts at the bitmap's
        // fitted size, the same size the up phase would have ended at.
        if (needDownAnim) {
            startDownAnimation(containerLayout.getContext(), (int) (previewSrcBitmapW * scale),
                    (int) (previewSrcBitmapH * scale));
        } else {
            // 顶点绘制坐标
            Matrix matrix = new Matrix();
            // Bitmap corners in the order top-left, top-right, bottom-right, bottom-left;
            // setPolyToPoly pairs them with the end rectangle and the start quadrilateral in this
            // order.
            float[] orgPoint =
                    new float[]{
                            0.0f,
                            0.0f,
                            previewSrcBitmapW,
                            0.0f,
                            previewSrcBitmapW,
                            previewSrcBitmapH,
                            0.0f,
                            previewSrcBitmapH
                    };
            // Scales the bitmap from its top-left corner, then translates it so it is centred in
            // the viewfinder. The phone and tablet branches apply the same translation. Fold
            // portrait centres it between the start and end margins instead: width 1000, margins
            // 40 and 60, scaled width 800 gives x offset 40 + 50 = 90.
            matrix.setScale(
                    scale,
                    scale,
                    0.0f,
                    0.0f);
            int currentOrientation = getCurrentOrientation(containerLayout.getContext());
            if (leftHalfFoldFullMode) {
                if (currentOrientation % 180 == 0) {
                    int startMargin = AppUtil.getDimensionPixelSize(containerLayout.getContext(),
                            R.dimen.preview_image_fold_vertical_start_margin);
                    int endMargin = AppUtil.getDimensionPixelSize(containerLayout.getContext(),
                            R.dimen.preview_image_fold_vertical_end_margin);
                    matrix.postTranslate(startMargin
                            + (previewWidth - startMargin - endMargin - scale * previewSrcBitmapW) / 2.0f,
                            (previewHeight - scale * previewSrcBitmapH) / 2.0f);
                } else {
                    matrix.postTranslate((previewWidth - scale * previewSrcBitmapW) / 2.0f,
                            (previewHeight - scale * previewSrcBitmapH) / 2.0f);
                }
            } else {
                if (isTablet) {
                    matrix.postTranslate((previewWidth - scale * previewSrcBitmapW) / 2.0f,
                            (previewHeight - scale * previewSrcBitmapH) / 2.0f);
                } else {
                    matrix.postTranslate((previewWidth - scale * previewSrcBitmapW) / 2.0f,
                            (previewHeight - scale * previewSrcBitmapH) / 2.0f);
                }
            }
            float[] drawPoint = new float[8];
            // The end rectangle's corners in the up view's coordinates; the up phase animates from
            // the arranged quad points to these.
            matrix.mapPoints(drawPoint, orgPoint);
            startUpAnimation(containerLayout.getContext(), orgPoint, Utils.arrangeQuadPoints(previewQuadPoints), drawPoint);
        }
        return true;
    }

    /**
     * @param leftHalfFoldFullMode 对折态左半屏
     * @param isTablet             平板
     */
    private float calculationScale(Context context, int srcBitmapW,
                                   int srcBitmapH,
                                   boolean leftHalfFoldFullMode, boolean isTablet) {
        // Returns the factor that fits the bitmap inside the device-specific available area. The
        // longer bitmap side is first scaled to the matching limit, and if the other side then
        // overflows its limit the factor is reduced to fit it. Square bitmaps take the height
        // branch. It reads mViewFinderOverLayout, so startAnimation assigns that field first.
        int displayWidth = mViewFinderOverLayout.getWidth();
        int displayHeight = mViewFinderOverLayout.getHeight();
        int currentOrientation = getCurrentOrientation(context);
        Pair<Integer, Integer> availSize = new Pair<>(0, 0);
        if (leftHalfFoldFullMode) {
            availSize = calculationScaleFold(mViewFinderOverLayout.getContext(), currentOrientation,
                    displayWidth,
                    displayHeight);
        } else if (isTablet) {
            availSize = calculationScalePad(mViewFinderOverLayout.getContext(), currentOrientation,
                    displayWidth,
                    displayHeight);
        } else {
            availSize = calculationScalePhone(mViewFinderOverLayout.getContext(), currentOrientation, displayWidth,
                    displayHeight);
        }
        int maxWidth = availSize.first;
        int maxHeight = availSize.second;
        int maxLength = maxWidth;
        boolean isWidthMax = srcBitmapW > srcBitmapH;
        if (isWidthMax) {
            maxLength = maxWidth;
        } else {
            maxLength = maxHeight;
        }
        // Example: bitmap 4000x3000, available 1000x1200: 1000 / 4000 = 0.25 and the height 750
        // fits. Bitmap 3000x4000 in 1000x1100: 1100 / 4000 = 0.275 and width 825 fits. Bitmap
        // 4000x3000 in 1000x600: 0.25 gives height 750 > 600, so the factor becomes 600 / 3000 =
        // 0.2.
        float scale =
                maxLength
                        / (float) Math.max(srcBitmapW, srcBitmapH);
        float w = scale * srcBitmapW;
        float h = scale * srcBitmapH;
        if (isWidthMax) {
            if (h > maxHeight) {
                scale = maxHeight / (float) srcBitmapH;
            }
        } else {
            if (w > maxWidth) {
                scale = maxWidth / (float) srcBitmapW;
            }
        }
        return scale;
    }

    /**
     * Phone available area. Each margin comes from a theme dimension and falls back to an app
     * dimension when that lookup returns 0. Orientation 0 or 180 subtracts left and right margins
     * from the width and twice the vertical margin from the height; other orientations subtract
     * twice the vertical margin from both.
     */
    private Pair<Integer, Integer> calculationScalePhone(Context context, int orientation, int displayWidth,
                                                         int displayHeight) {
        int deltaW = DeviceUtil2.getThemeDimensionPixelSize(context.getApplicationContext(), 33620168);
        if (deltaW == 0) {
            deltaW = AppUtil.getDimensionPixelSize(context, R.dimen.preview_image_phone_horizontal_margin);
        }
        int rightMargin = DeviceUtil2.getThemeDimensionPixelSize(context.getApplicationContext(), 33620170);
        if (rightMargin == 0) {
            rightMargin = AppUtil.getDimensionPixelSize(context, R.dimen.preview_image_phone_horizontal_margin);
        }
        int deltaH = DeviceUtil2.getThemeDimensionPixelSize(context.getApplicationContext(), 33620312);
        if (deltaH == 0) {
            deltaH = AppUtil.getDimensionPixelSize(context, R.dimen.preview_image_phone_vertical_margin);
        }
        Pair<Integer, Integer> availSize;
        // Example: 1080x1920 display at orientation 0 with margins 24, 24 and 100 gives 1032x1720;
        // at 90 it gives 880x1720.
        if (orientation % 180 == 0) {
            availSize = new Pair<Integer, Integer>(
                    displayWidth - deltaW - rightMargin, displayHeight - deltaH - deltaH);
        } else {
            availSize = new Pair<Integer, Integer>(
                    displayWidth - deltaH - deltaH, displayHeight - deltaH - deltaH);
        }
        return availSize;
    }

    /**
     * Tablet available area: at orientation 0 or 180 both sides lose twice the horizontal margin;
     * otherwise the width loses twice the vertical top margin and the height twice the vertical
     * start margin.
     */
    private Pair<Integer, Integer> calculationScalePad(Context context, int orientation, int displayWidth,
                                                       int displayHeight) {
        Pair<Integer, Integer> availSize;
        if (orientation % 180 == 0) {
            int marginStart = AppUtil.getDimensionPixelSize(context,
                    R.dimen.preview_image_pad_horizontal_margin);
            availSize = new Pair<Integer, Integer>(
                    displayWidth - 2 * marginStart, displayHeight - 2 * marginStart);
        } else {
            int marginStart = AppUtil.getDimensionPixelSize(context,
                    R.dimen.preview_image_pad_vertical_start_margin);
            int marginEnd = AppUtil.getDimensionPixelSize(context, R.dimen.preview_image_pad_vertical_top_margin);
            availSize = new Pair<Integer, Integer>(
                    displayWidth - 2 * marginEnd, displayHeight - 2 * marginStart);
        }
        return availSize;
    }

    /**
     * Fold available area: at orientation 0 or 180 the width loses the start and end margins and
     * the height twice the end margin; otherwise the width loses twice the horizontal top margin
     * and the height twice the horizontal start margin.
     */
    private Pair<Integer, Integer> calculationScaleFold(Context context, int orientation, int displayWidth,
                                                        int displayHeight) {
        Pair<Integer, Integer> availSize;
        if (orientation % 180 == 0) {
            int marginStart = AppUtil.getDimensionPixelSize(context,
                    R.dimen.preview_image_fold_vertical_start_margin);
            int marginEnd = AppUtil.getDimensionPixelSize(context,
                    R.dimen.preview_image_fold_vertical_end_margin);
            availSize = new Pair<Integer, Integer>(
                    displayWidth - marginStart - marginEnd, displayHeight - 2 * marginEnd);
        } else {
            int marginStart = AppUtil.getDimensionPixelSize(context,
                    R.dimen.preview_image_fold_horizontal_start_margin);
            int marginEnd = AppUtil.getDimensionPixelSize(context,
                    R.dimen.preview_image_fold_horizontal_top_margin);
            availSize = new Pair<Integer, Integer>(
                    displayWidth - 2 * marginEnd, displayHeight - 2 * marginStart);
        }
        return availSize;
    }

    /**
     * Returns the X and Y distances in window pixels from the down view's centre to the thumbnail
     * centre. The centre uses the layout size passed in rather than a measured size. Example: view
     * at (140, 460) sized 800x800 gives centre (540, 860); thumbnail centre (950, 1750) gives
     * (410, 890).
     */
    private int[] calculateTranslation(int previewWidth, int previewHeight) {
        int[] translation = new int[2];
        int[] previewOrgRect = new int[2];
        int[] locationPreview = new int[2];
        downPreviewImage.getLocationInWindow(locationPreview);
        previewOrgRect[0] = (locationPreview[0] + (previewWidth) / 2);
        previewOrgRect[1] = (locationPreview[1] + (previewHeight) / 2);
        int[] thumbnailRect = getThumbnailCenter();
        int translationXAnim = thumbnailRect[0] - previewOrgRect[0];
        int translationYAnim = thumbnailRect[1] - previewOrgRect[1];
        translation[0] = translationXAnim;
        translation[1] = translationYAnim;
        return translation;
    }

    /**
     * Estimates the thumbnail centre from its window location and the thumbnailSize captured at
     * start, choosing the sign of each half-size offset by orientation. Example: location (900,
     * 1800), size 100x100, orientation 90 gives (950, 1750).
     */
    private int[] getThumbnailCenter() {
        int[] thumbnailOrgRect = new int[2];
        int[] locationThumbnail = new int[2];
        mThumbnailView.getLocationInWindow(locationThumbnail);
        int currentOrientation = RotationConfig.orientation;
        // Unlike getCurrentOrientation, the 90-degree tablet shift here is applied whether or not
        // the tablet is in landscape.
        if (DeviceUtil2.isTablet()) {
            currentOrientation = (currentOrientation + 90) % 360;
        }
        if (currentOrientation == 0) {
            thumbnailOrgRect[0] = (locationThumbnail[0] + (thumbnailSize.getWidth()) / 2);
            thumbnailOrgRect[1] = (locationThumbnail[1] + (thumbnailSize.getHeight()) / 2);
        } else if (currentOrientation == 90) {
            thumbnailOrgRect[0] = (locationThumbnail[0] + (thumbnailSize.getWidth()) / 2);
            thumbnailOrgRect[1] = (locationThumbnail[1] - (thumbnailSize.getHeight()) / 2);
        } else if (currentOrientation == 270) {
            thumbnailOrgRect[0] = (locationThumbnail[0] - (thumbnailSize.getWidth()) / 2);
            thumbnailOrgRect[1] = (locationThumbnail[1] + (thumbnailSize.getHeight()) / 2);
        } else {
            thumbnailOrgRect[0] = (locationThumbnail[0] - (thumbnailSize.getWidth()) / 2);
            thumbnailOrgRect[1] = (locationThumbnail[1] - (thumbnailSize.getHeight()) / 2);
        }
        return thumbnailOrgRect;
    }

    /**
     * Builds a new shape model every frame because the corner radius changes; all four corners use
     * the same rounded radius.
     */
    private void downPreviewImageRound(float round) {
        ShapeAppearanceModel.Builder model = ShapeAppearanceModel.builder();
        model.setAllCorners(CornerFamily.ROUNDED, round);
        downPreviewImage.setShapeAppearanceModel(model.build());
    }

    /**
     * Global rotation, shifted by 90 degrees only on tablets in landscape. Example: 270 on a
     * landscape tablet becomes (270 + 90) % 360 = 0.
     */
    private int getCurrentOrientation(Context context) {
        int orientation = RotationConfig.orientation;
        if (DeviceUtil2.isTablet() && DeviceUtil2.isLandscape(context.getApplicationContext())) {
            orientation = (orientation + 90) % 360;
        }
        return orientation;
    }

    /**
     * Callbacks from one animation run: start when a run is accepted, cancel when the down bitmap
     * is invalid, and the fade-end hand-off of the rotated photo.
     */
    public interface AnimatorListener {

        void onAnimationStart();

        /**
         * endBitmap is a new bitmap rotated by the orientation current at fade end; rotateDegree
         * follows the device rule in getAlphaAnimator, so it can differ from the rotation applied
         * to the bitmap.
         */
        void onAlphaAnimatorEnd(Bitmap endBitmap, int rotateDegree);

        void onAnimationCancel();
    }
}
