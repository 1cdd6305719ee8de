/*
 * Hosts a camera zoom control made of a quick-choice row of preset values, an optional ruler seek
 * bar that is swapped in on demand, and a tip view, all held in containers built once by
 * initLayout. A value from either child, a slide gesture or a stepwise change flows through
 * updatePosition or applyZoomValue into the shared RulerData, and then out to the
 * ZoomChangeListener. Positions on the ruler track map to zoom values on a log scale through
 * calcZoomValue and zoomValueToPosition. The ruler appears with a 200 ms show animation and leaves
 * through hideRunnable posted on UiHandler, and touches can be held off while either animation
 * runs. The remaining layout methods place the containers for each device type and rotation.
 */
package com.hihonor.lens.home.widget.zoombar;

import device.ConfigHolder;
import device.DeviceType;
import device.LayoutDirection;

import zoom.LensServiceProvider;
import app.camera.RulerData;
import app.camera.RulerTickInput;
import app.camera.TipView;
import app.camera.UiHandler;
import zoom.ZoomChangeListener;
import app.camera.ZoomHelper;

import app.camera2.GlobalCameraManager;

import camera.callback.CameraStateListener;


import logging.Logger2;

import rotation.RotationConfig;

import SYLELIA.DeviceUtil2;
import SYLELIA.FloatUtils;
import SYLELIA.ScreenUtil;
import SYLELIA.ThemeUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.lens.home.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZoomBarAreaLayout extends ConstraintLayout {
    public static final long UPPER_LIMIT = ThemeUtils.getUpperTimeout();

    public static final long BOTTOM_LIMIT = ThemeUtils.getLowerTimeout();
    public static final String TAG = "ZoomBarAreaLayout";
    /**
     * Pixel sizes filled in by initDimensions from dp values. Because they are static, every
     * construction overwrites them for all instances, and the density of the last created view
     * wins.
     */
    public static int maxSlideDistance;
    public static int zoomBarSlideOffset;
    public static float zoomTrackLength;
    /**
     * Running sum of slide deltas in one direction. handleSlideDelta steps one preset choice once
     * its magnitude passes 200, and resets it when the direction flips.
     */
    public float accumulatedSlide;
    /**
     * Created lazily on the first choice step and reused, so each cooldown timer posts the same
     * instance.
     */
    public Runnable clearCooldownRunnable;
    /**
     * Pixel position along the ruler track, from 0 to zoomTrackLength, kept on the log scale of
     * zoomValueToPosition.
     */
    public float currentPosition;
    /**
     * When false, the touch listener, slideBy and setValueBy do nothing.
     */
    public boolean enabled = true;
    public TipView barController;
    /**
     * True from the start to the end of either the show or the hide animator, as set by the two
     * animator listeners.
     */
    public boolean zoomInAnimating;
    public boolean canTouchDuringAnimation = false;
    /**
     * Swaps which slide direction snaps to the minimum and which snaps to 1.0 in adjustZoomValue.
     */
    public boolean shouldZoomUnchanged = false;
    public boolean onlySupportQuickChoiceSelected;
    public boolean onlySupportClick;
    /**
     * Read only in onAttachedToWindow, so it must be set before the view is attached to take
     * effect.
     */
    public boolean showBar;
    public boolean immersive = false;
    public FrameLayout rulerSeekContainer;
    public QuickChoiceView quickChoiceView;
    public ZoomRulerSeekBar rulerSeekBar;
    public FrameLayout quickChoiceContainer;
    public ViewGroup relativeLayout;
    public RulerData zoomMetaData;
    public ValueAnimator zoomInAnimator;
    public ValueAnimator hideAnimator;
    public FrameLayout frameContainer;
    public ZoomChangeListener zoomChangeListener;
    public CameraStateListener immersionModeCallback;
    public DeviceType deviceType;
    public Context appContext;
    public int orientation = 0;
    /**
     * Index into the RulerData choices of the current preset. It is recomputed by updatePosition
     * and setValueByConfiguration, and stepped by handleSlideDelta and setValueBy.
     */
    public int currentChoiceIndex = 1;
    public boolean quickChoiceCooldown;
    /**
     * Main-looper handler used only for the choice-switch cooldown. setValueBy clears all of its
     * callbacks at once.
     */
    public android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    public LayoutDirection elementLocation;
    /**
     * Shared by both animators: the show animator feeds it 0 to 1 and the hide animator 1 to 0, so
     * one function covers both directions.
     */
    public final ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
            animator -> updateShowAnimation(animator);
    /**
     * When the hide animation ends, the ruler is undone and the quick-choice row returns in its
     * place.
     */
    public AnimatorListenerAdapter hideAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            setZoomInAnimating(false);
            setCanTouchDuringAnimation(false);
            // The transforms are reset because getRulerSeekBar caches one ruler instance that is
            // shown again later. Without the reset it would reappear shifted or shrunk.
            if (rulerSeekContainer != null) {
                View childAt = rulerSeekContainer.getChildAt(0);
                if (childAt != null) {
                    if (deviceType == DeviceType.PHONE) {
                        childAt.setTranslationY(0);
                    } else {
                        childAt.setScaleX(1.0f);
                        childAt.setScaleY(1.0f);
                    }
                }
                // Removing the ruler makes getChildCount return 0, which scheduleHideRulerSeekBar
                // and showQuickChoiceContainer read as "ruler not shown". The alpha is restored
                // because the phone animation left it at 0.
                rulerSeekContainer.removeAllViews();
                rulerSeekContainer.setAlpha(1f);
                if (quickChoiceContainer != null) {
                    notifyZoomBarShown();
                    quickChoiceContainer.setVisibility(VISIBLE);
                    if (barController != null) {
                        barController.hide(false);
                    }
                }
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
            setZoomInAnimating(true);
        }
    };
    public AnimatorListenerAdapter showAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            setZoomInAnimating(false);
            setCanTouchDuringAnimation(false);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            setZoomInAnimating(true);
        }
    };
    /**
     * Attached to quickChoiceContainer. Whether a gesture belongs to this control is decided only
     * at ACTION_DOWN, and that decision holds for the rest of the gesture.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean touchStarted;
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Logger2.d(TAG, "onTouchListener:" + event.getAction());
            if (!enabled) {
                return false;
            }
            if (quickChoiceView == null || rulerSeekBar == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isTouchInside(event)) {
                    touchStarted = true;
                } else {
                    touchStarted = false;
                }
            }
            if (touchStarted) {
                // The event is consumed (true) rather than refused, so the rest of the gesture
                // still arrives here once the animation has finished.
                if (zoomInAnimating && !canTouchDuringAnimation) {
                    Logger2.d(TAG,
                            "Zoom rule seek bar is in shown or hidden animation, so do not handle the touch event.");
                    return true;
                }
                // While the ruler is in the window it gets the whole gesture. Otherwise the events
                // go to the quick-choice view's own touch listener.
                if (rulerSeekBar.isAttachedToWindow()) {
                    rulerSeekBar.onTouchEvent(event);
                    onRulerTouchEvent(event);
                } else {
                    if (isTouchInside(event)) {
                        quickChoiceView.getOnTouchListener().onTouch(quickChoiceView, event);
                    } else {
                        // Once the finger leaves the quick-choice bounds, a copy of the event
                        // marked ACTION_CANCEL ends the child's gesture, and touchStarted turns
                        // false so later moves return false. The obtained copy must be recycled.
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        quickChoiceView.getOnTouchListener().onTouch(quickChoiceView, cancelEvent);
                        cancelEvent.recycle();
                        touchStarted = false;
                    }
                }
            }
            return touchStarted;
        }

        // Event coordinates are relative to the container this listener is attached to, and the
        // child's edges are relative to that same parent. The inequalities are strict, so a point
        // exactly on an edge counts as outside.
        public final boolean isTouchInside(MotionEvent event) {
            if (quickChoiceView == null) {
                return false;
            }
            return event.getX() > quickChoiceView.getLeft()
                    && event.getX() < quickChoiceView.getRight()
                    && event.getY() > quickChoiceView.getTop()
                    && event.getY() < quickChoiceView.getBottom();
        }
    };

    /**
     * All three constructors build the child hierarchy through initLayout, so a view inflated from
     * XML gets the same children as one created in code.
     */
    public ZoomBarAreaLayout(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public ZoomBarAreaLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ZoomBarAreaLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * TAH_FULL layout for rotation 0. The frame (id relative_ruler) is pinned 30 dp from the
     * parent's start and centred vertically. The tip host gets height 0 with top and bottom tied
     * to the frame, so it matches the frame's height and sits right after it.
     */
    public final void applyLeftLayout(ConstraintLayout.LayoutParams frameLayoutParams) {
        frameLayoutParams.leftMargin = ScreenUtil.dpToPx(getContext(), 30);
        frameLayoutParams.startToStart = LayoutParams.PARENT_ID;
        frameLayoutParams.topToTop = LayoutParams.PARENT_ID;
        frameLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        frameContainer.setLayoutParams(frameLayoutParams);
        setElementLocation(LayoutDirection.BELOW_TO_ABOVE);
        ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 0);
        relaParams.topToTop = R.id.relative_ruler;
        relaParams.bottomToBottom = R.id.relative_ruler;
        relaParams.startToEnd = R.id.relative_ruler;
        relativeLayout.setLayoutParams(relaParams);
    }

    /**
     * TAH_FULL layout for rotation 180, mirroring applyLeftLayout. It uses 12 + 18 = 30 dp of
     * right margin and puts the tip host before the frame.
     */
    public final void applyRightLayout(ConstraintLayout.LayoutParams frameLayoutParams) {
        frameLayoutParams.rightMargin = ScreenUtil.dpToPx(getContext(), 12) +
                ScreenUtil.dpToPx(getContext(), 18);
        frameLayoutParams.rightToRight = LayoutParams.PARENT_ID;
        frameLayoutParams.topToTop = LayoutParams.PARENT_ID;
        frameLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        frameContainer.setLayoutParams(frameLayoutParams);
        setElementLocation(LayoutDirection.ABOVE_TO_BELOW);
        ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 0);
        relaParams.topToTop = R.id.relative_ruler;
        relaParams.bottomToBottom = R.id.relative_ruler;
        relaParams.endToStart = R.id.relative_ruler;
        relativeLayout.setLayoutParams(relaParams);
    }

    /**
     * Called by the ruler's value listener. updatePosition stores the value in RulerData before
     * the quick-choice view and the listener hear of it.
     */
    public final void onRulerSeekValueChanged(float value) {
        updatePosition(value);
        if (quickChoiceView != null) {
            quickChoiceView.setCurrentValue(value);
        }
        if (zoomChangeListener != null) {
            zoomChangeListener.onZoomChanged(value);
        }
    }

    /**
     * Moves along the track in pixels, clamped to the track ends. For example, at position 300
     * with delta -400 the position clamps to 0, which returns the minimum zoom rounded to two
     * decimals.
     */
    public final float applySlideDelta(float delta) {
        currentPosition = FloatUtils.clamp(currentPosition + delta, 0, zoomTrackLength);
        return positionToZoomValue(currentPosition);
    }

    /**
     * Does nothing without metadata or when the ruler is hidden or in quick-choice-only mode. The
     * cached ruler is detached from any earlier parent first, because addView throws if a child
     * already has a parent.
     */
    public final void showRulerSeekBar() {
        if (zoomMetaData == null || zoomMetaData.isRulerHidden() || zoomMetaData.isQuickChoiceOnly()) {
            Logger2.d(TAG, "only support quick zoom choice");
            return;
        }
        Logger2.d(TAG, "showRulerSeekBar");
        View rulerSeekBar = getRulerSeekBar();
        ViewParent parent = rulerSeekBar.getParent();
        ViewGroup parentView = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (parentView != null) {
            parentView.removeView(rulerSeekBar);
        }
        rulerSeekContainer.addView(rulerSeekBar);
        startShowAnimation();
    }

    /**
     * LAND_PAD only: it places the tip host next to the frame for each rotation. At 0 and 180 the
     * host spans the frame's width (width 0 between left and right constraints), with a height of
     * big_text_tip_width plus 40 dp, above or below the frame. At 90 and 270 it matches the
     * frame's height, to its left or right.
     */
    public final void layoutQuickChoiceForPad(DeviceType deviceType, int orientation) {
        if (deviceType != DeviceType.LAND_PAD) {
            return;
        }
        if (orientation == 0) {
            ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                    0, ScreenUtil.getDimenSizeSafe(
                    getContext(), R.dimen.big_text_tip_width) + ScreenUtil.dpToPx(getContext(), 40));
            relaParams.leftToLeft = R.id.relative_ruler;
            relaParams.rightToRight = R.id.relative_ruler;
            relaParams.bottomToTop = R.id.relative_ruler;
            relativeLayout.setLayoutParams(relaParams);
        } else if (orientation == 90) {
            ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, 0);
            relaParams.topToTop = R.id.relative_ruler;
            relaParams.bottomToBottom = R.id.relative_ruler;
            relaParams.rightToLeft = R.id.relative_ruler;
            relativeLayout.setLayoutParams(relaParams);
        } else if (orientation == 180) {
            ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                    0, ScreenUtil.getDimenSizeSafe(
                    getContext(), R.dimen.big_text_tip_width) + ScreenUtil.dpToPx(getContext(), 40));
            relaParams.leftToLeft = R.id.relative_ruler;
            relaParams.rightToRight = R.id.relative_ruler;
            relaParams.topToBottom = R.id.relative_ruler;
            relativeLayout.setLayoutParams(relaParams);
        } else if (orientation == 270) {
            ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, 0);
            relaParams.topToTop = R.id.relative_ruler;
            relaParams.bottomToBottom = R.id.relative_ruler;
            relaParams.leftToRight = R.id.relative_ruler;
            relativeLayout.setLayoutParams(relaParams);
        } else {
            Logger2.e(TAG, "error orientation " + orientation);
        }
    }

    /**
     * Turns a track position into a fraction, interpolates on the log scale, then rounds half-up
     * to two decimals. The rounding goes through Float.toString so the decimal digits of the float
     * are rounded rather than its binary value. For example, min 1, max 10 and the mid track give
     * 10^0.5 ≈ 3.1623, which becomes 3.16.
     */
    public final float positionToZoomValue(float position) {
        float value = calcZoomValue(position / zoomTrackLength, zoomMetaData.getMinValue(),
                zoomMetaData.getMaxValue());
        try {
            BigDecimal decimal = new BigDecimal(Float.toString(value));
            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (NumberFormatException e) {
            Logger2.e(TAG, "getZoomValueByPositionY " + e.getMessage());
            return zoomMetaData.getDefaultValue();
        }
    }

    /**
     * The loop stops at the first choice above value (allowing 1e-5 of slack), so for ascending
     * choices it returns the last one not above value. With choices 0.6, 1, 3, 10 and value 2.5 it
     * returns 1; for 3.0 it returns 2. Empty lists and values below every choice give 0.
     */
    public final int findChoiceIndex(float value, List<RulerTickInput> choices) {
        int size = choices.size();
        int bestIndex = 0;

        for (int i = 0; i < size && value > choices.get(i).getValue() - 1e-05; i++) {
            bestIndex = i;
        }

        return bestIndex;
    }

    /**
     * The quick-choice row goes GONE while the ruler is up. hideAnimatorListener makes it VISIBLE
     * again.
     */
    public void startShowAnimation() {
        if (quickChoiceContainer != null) {
            quickChoiceContainer.setVisibility(GONE);
        }
        if (rulerSeekContainer != null) {
            rulerSeekContainer.setVisibility(VISIBLE);
            notifyZoomBarAnimating();
            zoomInAnimator.start();
        }
    }

    /**
     * LAND_PAD layout for rotation 0. The passed 108 x 72 dp params and the padding go on the
     * quick-choice container. This view itself becomes 320 x 72 dp, tied to the right edge of
     * preview_view, 42 dp above the parent's bottom.
     */
    public final void applyBottomRightLayout(ConstraintLayout.LayoutParams relaParams) {
        relaParams.bottomToBottom = LayoutParams.PARENT_ID;
        relaParams.leftToLeft = LayoutParams.PARENT_ID;
        relaParams.rightToRight = LayoutParams.PARENT_ID;

        quickChoiceContainer.setLayoutParams(relaParams);
        quickChoiceContainer.setPadding(
                ScreenUtil.dpToPx(getContext(), 20),
                ScreenUtil.dpToPx(getContext(), 24),
                ScreenUtil.dpToPx(getContext(), 20),
                ScreenUtil.dpToPx(getContext(), 12));

        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(ScreenUtil.dpToPx(getContext(), 320), ScreenUtil.dpToPx(getContext(), 72));
        layoutParams.rightToRight = R.id.preview_view;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.bottomMargin = ScreenUtil.dpToPx(getContext(), 42);
        layoutParams.rightMargin = ScreenUtil.dpToPx(getContext(), 6);
        setLayoutParams(layoutParams);
        setElementLocation(LayoutDirection.RIGHT_TO_LEFT);
    }

    /**
     * LAND_PAD layout for rotation 270: a 72 x 320 dp column 14 dp from the parent's left and 38
     * dp above its bottom.
     */
    public final void applyBottomLeftLayout(ConstraintLayout.LayoutParams relaParams) {
        relaParams.bottomToBottom = LayoutParams.PARENT_ID;
        relaParams.topToTop = LayoutParams.PARENT_ID;
        relaParams.leftToLeft = LayoutParams.PARENT_ID;

        quickChoiceContainer.setLayoutParams(relaParams);
        quickChoiceContainer.setPadding(
                ScreenUtil.dpToPx(getContext(), 12),
                ScreenUtil.dpToPx(getContext(), 20),
                ScreenUtil.dpToPx(getContext(), 24),
                ScreenUtil.dpToPx(getContext(), 20));

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ScreenUtil.dpToPx(getContext(), 72), ScreenUtil.dpToPx(getContext(), 320));
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftMargin = ScreenUtil.dpToPx(getContext(), 14);
        layoutParams.bottomMargin = ScreenUtil.dpToPx(getContext(), 38);
        setLayoutParams(layoutParams);
        setElementLocation(LayoutDirection.BELOW_TO_ABOVE);
    }

    /**
     * A zero slide is ignored. In the restricted modes the slide only steps between presets.
     * Otherwise the drag is scaled so that maxSlideDistance (480 dp) covers the part of the track
     * between 1x and a reference zoom.
     */
    public void slideBy(float dis) {
        if (!enabled) {
            Logger2.d(TAG, "zoom disabled, slideBy ignored");
            return;
        }
        if (zoomMetaData == null || FloatUtils.nearlyEqual(Math.abs(dis), 0)) {
            return;
        }
        if (onlySupportQuickChoiceSelected || zoomMetaData.isQuickChoiceOnly() || onlySupportClick) {
            handleSlideDelta(dis);
        } else {
            // The reference zoom is 9 when max is below 10, and otherwise max^1.4, which lies
            // beyond the track end. zoomValueToPosition does not clamp, so the ratio may exceed 1.
            // For example, with min 0.5 and max 5, the positions of 9 and 1 are 1.2553 and 0.3010,
            // so ratio = 0.9542.
            float referenceZoomValue = zoomMetaData.getMaxValue() < 10.0
                    ? 9.0f : (float) Math.pow(zoomMetaData.getMaxValue(), 1.4f);
            float ratio = (zoomValueToPosition(referenceZoomValue, zoomMetaData.getMinValue(), zoomMetaData.getMaxValue()) - zoomValueToPosition(1.0f, zoomMetaData.getMinValue(), zoomMetaData.getMaxValue()));
            // The pixel drag is converted into track pixels. The sign of slideReal tells
            // adjustZoomValue which way the slide went.
            float slideReal = dis / maxSlideDistance * (ratio * zoomTrackLength);
            float zoomeValue = applySlideDelta(slideReal);
            Logger2.i(TAG, "slideBy: zoomeValue=" + zoomeValue);
            applyZoomValue(adjustZoomValue(zoomeValue, slideReal > 0), true);
        }
    }

    /**
     * Computes min * (max/min)^p. Fractions above 0.99999 snap to exactly 1 so the track end
     * returns max. Negative fractions are logged and treated as 0. For example, min 0.5, max 10
     * and p 0.5 give sqrt(5) ≈ 2.236.
     */
    public final float calcZoomValue(float distancePercent, float minZoomValue, float maxZoomValue) {
        if (distancePercent > 0.99999) {
            distancePercent = 1.0f;
        } else if (distancePercent < 0) {
            Logger2.e(TAG, "calcZoomValue error distancePercent " + distancePercent);
            distancePercent = 0.0f;
        }
        double value = (Math.log10(maxZoomValue) - Math.log10(minZoomValue))
                * distancePercent + Math.log10(minZoomValue);
        return (float) Math.pow(10, value);
    }

    /**
     * Any pending hide is cancelled first, so at most one is queued. Nothing is scheduled when the
     * ruler is not in its container. cutMore true waits 3000 ms; false posts at once.
     */
    public void scheduleHideRulerSeekBar(boolean cutMore) {
        cancelHideRulerSeekBar();
        if (rulerSeekContainer.getChildCount() == 0) {
            return;
        }
        long delay = cutMore ? 3000 : 0;
        if (delay > 0) {
            UiHandler.getHandler().postDelayed(hideRunnable, delay);
        } else {
            UiHandler.getHandler().post(hideRunnable);
        }
    }

    /**
     * LAND_PAD only. The quick-choice container is 108 x 72 dp at rotations 0 and 180 and 72 x 108
     * dp otherwise, then placed by rotation. Values other than 0, 90, 180 and 270 are logged after
     * the params are built.
     */
    public final void updateLandPadLayout(DeviceType deviceType, int orientation) {
        if (deviceType != DeviceType.LAND_PAD) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams;
        if (orientation == 0 || orientation == 180) {
            layoutParams = new ConstraintLayout.LayoutParams(ScreenUtil.dpToPx(getContext(), 108), ScreenUtil.dpToPx(getContext(), 72));
        } else {
            layoutParams = new ConstraintLayout.LayoutParams(ScreenUtil.dpToPx(getContext(), 72), ScreenUtil.dpToPx(getContext(), 108));
        }
        if (orientation == 0) {
            applyBottomRightLayout(layoutParams);
        } else if (orientation == 90) {
            applyRightTopLayout(layoutParams);
        } else if (orientation == 180) {
            applyLeftTopLayout(layoutParams);
        } else if (orientation == 270) {
            applyBottomLeftLayout(layoutParams);
        } else {
            Logger2.e(TAG, "error orientation " + orientation);
        }
    }

    /**
     * TAH_FULL layout for rotation 270. The frame sits 12 + 54 = 66 dp below the top and is
     * centred horizontally, with the tip host below it.
     */
    public final void applyTopLayout(ConstraintLayout.LayoutParams frameLayoutParams) {
        frameLayoutParams.topMargin = ScreenUtil.dpToPx(getContext(), 12) +
                ScreenUtil.dpToPx(getContext(), 54);
        frameLayoutParams.topToTop = LayoutParams.PARENT_ID;
        frameLayoutParams.startToStart = LayoutParams.PARENT_ID;
        frameLayoutParams.endToEnd = LayoutParams.PARENT_ID;
        frameContainer.setLayoutParams(frameLayoutParams);
        setElementLocation(LayoutDirection.LEFT_TO_RIGHT);
        ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 0);
        relaParams.startToStart = R.id.relative_ruler;
        relaParams.endToEnd = R.id.relative_ruler;
        relaParams.topToBottom = R.id.relative_ruler;
        relativeLayout.setLayoutParams(relaParams);
    }

    /**
     * Removes the shared hideRunnable from UiHandler, so hides posted with or without a delay are
     * both dropped.
     */
    public void cancelHideRulerSeekBar() {
        UiHandler.getHandler().removeCallbacks(hideRunnable);
    }

    /**
     * Reports only the change to non-immersive through onCameraClosed. Repeated calls are no-ops.
     */
    public void exitImmersiveMode() {
        if (immersive) {
            immersive = false;
            CameraStateListener listener = immersionModeCallback;
            if (listener != null) {
                listener.onCameraClosed();
            }
        }
    }

    /**
     * On phones the frame spans the full width at the bottom. On other devices it wraps its
     * content, vertically centred at the left edge.
     */
    public final void updateFrameLayout() {
        if (frameContainer == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams;
        if (deviceType == DeviceType.PHONE) {
            layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        } else {
            layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        }
        frameContainer.setLayoutParams(layoutParams);
    }

    /**
     * Reports only the change to immersive through onCameraOpened. Repeated calls are no-ops.
     */
    public void enterImmersiveMode() {
        if (!immersive) {
            immersive = true;
            CameraStateListener listener = immersionModeCallback;
            if (listener != null) {
                listener.onCameraOpened();
            }
        }
    }

    /**
     * Called by the quick-choice value listener; it mirrors onRulerSeekValueChanged and keeps the
     * ruler in step.
     */
    public final void onQuickChoiceValueChanged(float value) {
        updatePosition(value);
        if (rulerSeekBar != null) {
            rulerSeekBar.setCurrentValue(value);
        }
        if (zoomChangeListener != null) {
            zoomChangeListener.onZoomChanged(value);
        }
    }

    /**
     * While the ruler is in its container, the hide animation is started and its end listener
     * reveals the row. Otherwise the row is made visible and fades in over 200 ms after the next
     * layout pass. The layout listener removes itself so the fade runs once.
     */
    public void showQuickChoiceContainer() {
        if (rulerSeekContainer != null && rulerSeekContainer.getChildCount() > 0) {
            UiHandler.getHandler().post(hideRunnable);
        } else {
            if (quickChoiceContainer != null) {
                if (!quickChoiceContainer.isShown()) {
                    quickChoiceContainer.setVisibility(VISIBLE);
                    quickChoiceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            quickChoiceContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(quickChoiceContainer, "alpha", 0f, 1f).setDuration(200);
                            fadeAnimator.setInterpolator(new FastOutSlowInInterpolator());
                            fadeAnimator.start();
                        }
                    });
                }
                if (barController != null) {
                    barController.hide(false);
                }
            }
        }
    }

    public final void onRulerTouchEvent(MotionEvent event) {
    }

    /**
     * Clamps to the range and stops if the result nearly equals the stored value, so the listener
     * is not told twice. The listener gets the raw value before RulerData stores it, while the
     * children get the display value from ZoomRulerHelper. currentPosition and currentChoiceIndex
     * are left to the callers.
     */
    public void applyZoomValue(float value, boolean startQuickShowRunnable) {
        float newValue = (FloatUtils.clamp(value, zoomMetaData.getMinValue(), zoomMetaData.getMaxValue()));
        if (FloatUtils.nearlyEqual(newValue, zoomMetaData.getCurrentValue())) {
            return;
        }
        if (zoomChangeListener != null && startQuickShowRunnable) {
            zoomChangeListener.onZoomChanged(newValue);
        }
        zoomMetaData.setCurrentValue(newValue);
        float zoomDisplayValue = ZoomRulerHelper.mapToDisplayValue(newValue, zoomMetaData);
        getQuickChoiceView().setCurrentValue(zoomDisplayValue);
        getRulerSeekBar().setCurrentValue(zoomDisplayValue);
    }

    public final void clearChoiceSwitchCooldown() {
        quickChoiceCooldown = false;
    }

    /**
     * Stores the value and derives the track position and choice index from it. For example, with
     * min 1, max 10 and value 3.16 the fraction is about 0.5, so the position is half of
     * zoomTrackLength.
     */
    public final void updatePosition(float value) {
        zoomMetaData.setCurrentValue(value);
        currentPosition = zoomValueToPosition(value, zoomMetaData.getMinValue(), zoomMetaData.getMaxValue())
                * zoomTrackLength;
        currentChoiceIndex = findChoiceIndex(value, zoomMetaData.getChoices());
    }

    public void showZoomBar() {
        if (barController != null) {
            barController.hide(true);
        }
    }

    /**
     * Lays out the tip host to fill the parent. On phones it keeps zoom_ruler_seek_bar_height free
     * at the bottom; on other devices it is offset from the start by
     * zoom_ruler_seek_bar_height_others.
     */
    public final void updateRulerSeekBarLayout() {
        if (relativeLayout == null) {
            return;
        }
        ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (deviceType == DeviceType.PHONE) {
            relaParams.rightToRight = LayoutParams.PARENT_ID;
            relaParams.leftToLeft = LayoutParams.PARENT_ID;
            relaParams.bottomToBottom = LayoutParams.PARENT_ID;
            relaParams.bottomMargin = ScreenUtil.getDimenSizeSafe(getContext(),
                    R.dimen.zoom_ruler_seek_bar_height);
        } else {
            relaParams.setMarginStart(ScreenUtil.getDimenSizeSafe(getContext(),
                    R.dimen.zoom_ruler_seek_bar_height_others));
            relaParams.topToTop = LayoutParams.PARENT_ID;
            relaParams.bottomToBottom = LayoutParams.PARENT_ID;
            relaParams.leftToLeft = LayoutParams.PARENT_ID;
        }
        relativeLayout.setLayoutParams(relaParams);
    }

    /**
     * -1 marks an unknown orientation and leaves the stored one untouched. updateTabletLayout acts
     * only for TAH_FULL and the two pad methods only for LAND_PAD, so on phones only the ruler is
     * told.
     */
    public void onOrientationChanged(int orientation, boolean refresh) {
        if (orientation == -1) {
            Logger2.w(TAG, "onOrientationChanged, event is null or unknown");
            return;
        }
        this.orientation = orientation;
        updateTabletLayout(deviceType, this.orientation);
        getRulerSeekBar().onOrientationChanged(this.orientation, refresh);
        updateLandPadLayout(deviceType, this.orientation);
        layoutQuickChoiceForPad(deviceType, this.orientation);
    }

    /**
     * Callback from the quick-choice view. The flag is set before the show animation starts so the
     * touch listener honours it, and both animator listeners reset it to false at the end.
     */
    public final void onShowZoomBarChanged(boolean isStart) {
        canTouchDuringAnimation = isStart;
        showRulerSeekBar();
    }

    /**
     * Fires onPreviewStopped on the state listener; hideAnimatorListener calls it as the
     * quick-choice row returns.
     */
    public void notifyZoomBarShown() {
        CameraStateListener listener = immersionModeCallback;
        if (listener != null) {
            listener.onPreviewStopped();
        }
    }

    public void showMessage(String message) {
        if (barController != null) {
            barController.showText(message, true);
        }
    }

    /**
     * On phones the container fades with the value and the ruler slides up from
     * zoomBarSlideOffset: at 0.5 it is half transparent and 12 dp low. Elsewhere only the ruler
     * scales, from 0.6 at 0 to 1.0 at 1 (0.8 at 0.5), and the alpha is not touched.
     */
    public final void updateShowAnimation(ValueAnimator valueAnimator) {
        if (deviceType == DeviceType.PHONE) {
            rulerSeekContainer.setAlpha((float) valueAnimator.getAnimatedValue());
            View childAt = rulerSeekContainer.getChildAt(0);
            if (childAt != null) {
                childAt.setTranslationY((1.0f - (float) valueAnimator.getAnimatedValue())
                        * zoomBarSlideOffset);
            }
        } else {
            float animatedValue = (float) valueAnimator.getAnimatedValue();
            View childAt = rulerSeekContainer.getChildAt(0);
            if (childAt != null) {
                float sc = 0.6f + 0.4f * animatedValue;
                childAt.setScaleX(sc);
                childAt.setScaleY(sc);
            }
        }
    }

    /**
     * Steps one index toward the sign of deltaX; zero counts as negative. The result is clamped to
     * the list, so with four choices index 3 stays 3, and an empty list gives 0.
     */
    public final int getNextChoiceIndex(float deltaX) {
        int direction = deltaX > 0 ? 1 : -1;
        int target = currentChoiceIndex + direction;

        if (target > zoomMetaData.getChoices().size() - 1) {
            target = zoomMetaData.getChoices().size() - 1;
        }

        return target < 0 ? 0 : target;
    }

    /**
     * Uses appContext, so initLayout must assign it before calling this.
     */
    public final void initDimensions() {
        maxSlideDistance = ScreenUtil.dpToPx(appContext, 480);
        zoomBarSlideOffset = ScreenUtil.dpToPx(appContext, 24);
        zoomTrackLength = ScreenUtil.dpToPx(appContext, 238);
    }

    /**
     * In LTR and outside quick-choice-only mode, a clamped value below 1.0 is never kept and snaps
     * to an end of the range below 1x. By default, sliding down gives min and sliding up gives
     * 1.0; shouldZoomUnchanged swaps the two. For example, with min 0.6 and value 0.8, a downward
     * slide returns 0.6 and an upward one 1.0. RTL returns the clamped value.
     */
    public final float adjustZoomValue(float zoomValue, boolean slideUp) {
        float value = FloatUtils.clamp(zoomValue, zoomMetaData.getMinValue(), zoomMetaData.getMaxValue());

        if (!DeviceUtil2.isRtlLanguage() && !zoomMetaData.isQuickChoiceOnly() && value < 1.0f && value >= zoomMetaData.getMinValue()) {
            if (shouldZoomUnchanged) {
                if (slideUp) {
                    return zoomMetaData.getMinValue();
                }
            } else {
                if (!slideUp) {
                    return zoomMetaData.getMinValue();
                }
            }
            return 1.0f;
        }

        return value;
    }

    /**
     * One shared instance, so cancelHideRulerSeekBar can remove it with removeCallbacks.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (rulerSeekContainer != null) {
                hideAnimator.start();
            }
        }
    };

    /**
     * The dimensions are set first because later steps read them. Cameras are scanned only when no
     * back main camera id is known yet.
     */
    public void initLayout(Context context) {
        appContext = context;
        initDimensions();
        if (TextUtils.isEmpty(GlobalCameraManager.getInstance().getBackMainCameraId())) {
            GlobalCameraManager.getInstance().scanCameras(context);
        }
        // The frame carries the relative_ruler id that every tip-host constraint points to. It
        // holds the quick-choice and ruler containers, and both start GONE until shown.
        frameContainer = new FrameLayout(context);
        frameContainer.setId(R.id.relative_ruler);
        addView(frameContainer);
        relativeLayout = new RelativeLayout(context);
        addView(relativeLayout);
        barController = new TipView(context, relativeLayout);

        quickChoiceContainer = new FrameLayout(context);
        frameContainer.addView(quickChoiceContainer);
        quickChoiceContainer.setVisibility(GONE);
        quickChoiceContainer.setOnTouchListener(touchListener);
        quickChoiceView = getQuickChoiceView();
        quickChoiceContainer.addView(quickChoiceView);
        rulerSeekContainer = new FrameLayout(context);
        FrameLayout.LayoutParams rulerSeekParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rulerSeekParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        frameContainer.addView(rulerSeekContainer, rulerSeekParams);
        rulerSeekContainer.setVisibility(GONE);

        // Both animators last 200 ms and share the update listener. Only their end actions differ.
        zoomInAnimator = ValueAnimator.ofFloat(0, 1);
        hideAnimator = ValueAnimator.ofFloat(1, 0);
        zoomInAnimator.setDuration(200);
        hideAnimator.setDuration(200);
        hideAnimator.addUpdateListener(animatorUpdateListener);
        zoomInAnimator.addUpdateListener(animatorUpdateListener);
        zoomInAnimator.addListener(showAnimatorListener);
        hideAnimator.addListener(hideAnimatorListener);

        // refreshLayout runs last because it needs the containers, the quick-choice view and the
        // metadata already in place.
        zoomMetaData = new RulerData();
        refreshLayout();
    }

    /**
     * Fires onPreviewStarted on the state listener as the ruler's show animation begins.
     */
    public void notifyZoomBarAnimating() {
        CameraStateListener listener = immersionModeCallback;
        if (listener != null) {
            listener.onPreviewStarted();
        }
    }

    /**
     * Deltas keep adding up during the cooldown, but no step happens until it clears. For example,
     * with deltas 80, 80 and 60 the sum reaches 220, so it moves one choice and resets to 0. Then
     * a 500 ms cooldown blocks the next step. At either end of the list the sum still resets even
     * though the index stays put.
     */
    public final void handleSlideDelta(float delta) {
        if (accumulatedSlide * delta < 0) {
            accumulatedSlide = delta;
        } else {
            accumulatedSlide += delta;
        }
        if (quickChoiceCooldown) {
            return;
        }
        if (Math.abs(accumulatedSlide) > 200) {
            int nextIndex = getNextChoiceIndex(accumulatedSlide);
            if (currentChoiceIndex != nextIndex) {
                currentChoiceIndex = nextIndex;
                applyZoomValue(zoomMetaData.getChoices().get(nextIndex).getValue(), true);
                quickChoiceCooldown = true;
                if (clearCooldownRunnable == null) {
                    clearCooldownRunnable = () -> clearChoiceSwitchCooldown();
                }
                handler.postDelayed(clearCooldownRunnable, 500);
            }
            accumulatedSlide = 0;
        }
    }

    /**
     * TAH_FULL only. The frame goes to the left at 0, the bottom at 90, the right at 180 and the
     * top at 270; other values are logged.
     */
    public final void updateTabletLayout(DeviceType deviceType, int orientation) {
        if (deviceType != DeviceType.TAH_FULL) {
            return;
        }
        ConstraintLayout.LayoutParams frameLayoutParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (orientation == 0) {
            applyLeftLayout(frameLayoutParams);
        } else if (orientation == 90) {
            applyBottomLayout(frameLayoutParams);
        } else if (orientation == 180) {
            applyRightLayout(frameLayoutParams);
        } else if (orientation == 270) {
            applyTopLayout(frameLayoutParams);
        } else {
            Logger2.e(TAG, "error orientation " + orientation);
        }
    }

    /**
     * Keeps choices within the inclusive range, in their original order. A null or empty source
     * gives Collections.emptyList, which cannot be modified.
     */
    public final List<RulerTickInput> filterChoicesInRange(List<RulerTickInput> source, float min, float max) {
        if (source == null || source.isEmpty()) {
            return Collections.emptyList();
        }
        List<RulerTickInput> filtered = new ArrayList<>();
        for (RulerTickInput choice : source) {
            if (choice.getValue() >= min && choice.getValue() <= max) {
                filtered.add(choice);
            }
        }
        return filtered;
    }

    /**
     * LAND_PAD layout for rotation 180, mirroring applyBottomRightLayout. The view is tied to the
     * left of preview_view, 42 dp below the parent's top.
     */
    public final void applyLeftTopLayout(ConstraintLayout.LayoutParams relaParams) {
        relaParams.leftToLeft = LayoutParams.PARENT_ID;
        relaParams.topToTop = LayoutParams.PARENT_ID;
        relaParams.rightToRight = LayoutParams.PARENT_ID;
        quickChoiceContainer.setLayoutParams(relaParams);
        quickChoiceContainer.setPadding(
                ScreenUtil.dpToPx(getContext(), 20),
                ScreenUtil.dpToPx(getContext(), 12),
                ScreenUtil.dpToPx(getContext(), 20),
                ScreenUtil.dpToPx(getContext(), 24));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ScreenUtil.dpToPx(getContext(), 320), ScreenUtil.dpToPx(getContext(), 72));
        layoutParams.leftToLeft = R.id.preview_view;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.leftMargin = ScreenUtil.dpToPx(getContext(), 6);
        layoutParams.topMargin = ScreenUtil.dpToPx(getContext(), 42);
        setLayoutParams(layoutParams);
        setElementLocation(LayoutDirection.LEFT_TO_RIGHT);
    }

    /**
     * Hands both listeners to the tip view.
     */
    public void animateBar(Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener) {
        if (barController != null) {
            barController.setListeners(listener, updateListener);
        }
    }

    /**
     * TAH_FULL layout for rotation 90. The frame sits 66 dp above the bottom and is centred
     * horizontally, with the tip host above it.
     */
    public final void applyBottomLayout(ConstraintLayout.LayoutParams frameLayoutParams) {
        frameLayoutParams.bottomMargin = ScreenUtil.dpToPx(getContext(), 12) +
                ScreenUtil.dpToPx(getContext(), 54);
        frameLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        frameLayoutParams.startToStart = LayoutParams.PARENT_ID;
        frameLayoutParams.endToEnd = LayoutParams.PARENT_ID;
        frameContainer.setLayoutParams(frameLayoutParams);
        setElementLocation(LayoutDirection.RIGHT_TO_LEFT);
        ConstraintLayout.LayoutParams relaParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 0);
        relaParams.startToStart = R.id.relative_ruler;
        relaParams.endToEnd = R.id.relative_ruler;
        relaParams.bottomToTop = R.id.relative_ruler;
        relativeLayout.setLayoutParams(relaParams);
    }

    /**
     * The inverse of calcZoomValue, not clamped: values outside the range give fractions below 0
     * or above 1. It returns 0 when min and max nearly match, which avoids dividing by almost
     * zero. For example, min 0.5, max 10 and value 1 give 0.301 / 1.301 ≈ 0.231.
     */
    public final float zoomValueToPosition(float zoomValue, float minZoomValue, float maxZoomValue) {
        double logMax = Math.log10(maxZoomValue);
        double logMin = Math.log10(minZoomValue);
        if (Math.abs(logMax - logMin) < 1.0E-6f) {
            return 0.0f;
        }
        return (float) ((Math.log10(zoomValue) - logMin) / (logMax - logMin));
    }

    /**
     * On phones the row is centred at the bottom, ui_14_dp above it. Elsewhere it is offset
     * ui_12_dp from the left.
     */
    public final void updateQuickChoiceContainerLayout() {
        if (quickChoiceContainer == null) {
            return;
        }
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (deviceType == DeviceType.PHONE) {
            frameParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            frameParams.bottomMargin = ScreenUtil.getDimenSizeSafe(
                    getContext(), R.dimen.ui_14_dp);
        } else {
            frameParams.leftMargin = ScreenUtil.getDimenSizeSafe(
                    getContext(), R.dimen.ui_12_dp);
        }
        quickChoiceContainer.setLayoutParams(frameParams);
    }

    /**
     * LAND_PAD layout for rotation 90: a 72 x 320 dp column 14 dp from the parent's right and 38
     * dp below its top.
     */
    public final void applyRightTopLayout(ConstraintLayout.LayoutParams relaParams) {
        relaParams.bottomToBottom = LayoutParams.PARENT_ID;
        relaParams.topToTop = LayoutParams.PARENT_ID;
        relaParams.rightToRight = LayoutParams.PARENT_ID;

        quickChoiceContainer.setLayoutParams(relaParams);
        quickChoiceContainer.setPadding(
                ScreenUtil.dpToPx(getContext(), 24),
                ScreenUtil.dpToPx(getContext(), 20),
                ScreenUtil.dpToPx(getContext(), 12),
                ScreenUtil.dpToPx(getContext(), 20));

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ScreenUtil.dpToPx(getContext(), 72), ScreenUtil.dpToPx(getContext(), 320));
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.rightMargin = ScreenUtil.dpToPx(getContext(), 14);
        layoutParams.topMargin = ScreenUtil.dpToPx(getContext(), 38);
        setLayoutParams(layoutParams);
        setElementLocation(LayoutDirection.ABOVE_TO_BELOW);
    }

    /**
     * Falls back to 0.5 when no metadata exists.
     */
    public float getMinRatio() {
        if (zoomMetaData != null) {
            return zoomMetaData.getMinRatio();
        }
        return 0.5f;
    }

    /**
     * Built once and cached. Its value callback goes to onQuickChoiceValueChanged and its show-bar
     * callback to onShowZoomBarChanged.
     */
    public QuickChoiceView getQuickChoiceView() {
        if (quickChoiceView == null) {
            quickChoiceView = new QuickChoiceView(appContext);
            quickChoiceView.setId(R.id.quick_choic_view);
            quickChoiceView.setLayoutParams(
                    new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            quickChoiceView.setValueChangeListener(value -> onQuickChoiceValueChanged(value));
            quickChoiceView.setShowZoomBarCallback(isStart -> onShowZoomBarChanged(isStart));
        }
        return this.quickChoiceView;
    }

    /**
     * Built once and cached but not added to any parent here; showRulerSeekBar attaches it. A
     * touch down cancels the pending hide, and a touch up schedules a hide 3 s later.
     */
    public ZoomRulerSeekBar getRulerSeekBar() {
        if (rulerSeekBar == null) {
            rulerSeekBar = new ZoomRulerSeekBar(appContext);
            rulerSeekBar.setId(R.id.ruler_seek_view);
            rulerSeekBar.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rulerSeekBar.setValueChangeListener(value -> onRulerSeekValueChanged(value));
            rulerSeekBar.setActionListener(new ZoomRulerSeekBar.ActionListener() {
                @Override
                public void onActionDown() {
                    Logger2.d(TAG, "cancelHideRulerSeekBarHandler");
                    cancelHideRulerSeekBar();
                }

                @Override
                public void onActionUp() {
                    Logger2.d(TAG, "hideRulerSeekBar");
                    scheduleHideRulerSeekBar(true);
                }
            });
            rulerSeekBar.setZoomBarArea(this);
        }
        return this.rulerSeekBar;
    }

    public float getZoomBarValue() {
        return zoomMetaData.getCurrentValue();
    }

    /**
     * If showBar was set earlier, attaching reveals the quick-choice row.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showBar) {
            showQuickChoiceContainer();
        }
    }

    /**
     * Besides the layout update, it restyles the quick-choice text for the new orientation with
     * false as the second flag.
     */
    public void onOrientationChangedTo(int displayOrientation) {
        onOrientationChanged(displayOrientation, true);
        if (quickChoiceView != null) {
            quickChoiceView.setTextStyleAll(displayOrientation, false);
        }
    }

    /**
     * Reads the device type again and rebuilds every layout, then resets orientation to the
     * RotationConfig default. The text orientation is that default on phones, -90 on other tablet
     * devices and 0 otherwise.
     */
    public void refreshLayout() {
        deviceType = new ConfigHolder(appContext).deviceType;
        updateFrameLayout();
        updateRulerSeekBarLayout();
        updateQuickChoiceContainerLayout();
        setElementLocation(deviceType == DeviceType.PHONE ? LayoutDirection.LEFT_TO_RIGHT
                : LayoutDirection.BELOW_TO_ABOVE);
        orientation = RotationConfig.defaultOrientation;
        int quickChioceOrientation = DeviceUtil2.isTablet() ? -90 : 0;
        if (deviceType == DeviceType.PHONE) {
            quickChioceOrientation = orientation;
        }
        getQuickChoiceView().setTextStyleAll(quickChioceOrientation, deviceType != DeviceType.PHONE);
        getRulerSeekBar().onOrientationChanged(quickChioceOrientation, false);
    }

    public void setCanTouchDuringAnimation(boolean canTouchDuringAnimation) {
        this.canTouchDuringAnimation = canTouchDuringAnimation;
    }

    /**
     * The children are updated only when both exist, but RulerData, the position and the index
     * update either way. The listener is not notified.
     */
    public void setCurrentValue(float value) {
        if (quickChoiceView != null && rulerSeekBar != null) {
            quickChoiceView.setCurrentValue(value);
            rulerSeekBar.setCurrentValue(value);
        }
        updatePosition(value);
    }

    /**
     * Stores the direction and pushes it to both children, building either of them if needed.
     */
    public void setElementLocation(LayoutDirection elementLocation) {
        this.elementLocation = elementLocation;
        getQuickChoiceView().setElementLocation(this.elementLocation);
        getRulerSeekBar().setElementLocation(this.elementLocation);
    }

    /**
     * A visible ruler is scheduled to hide in 3 s. The quick-choice view stays visible only when
     * enabled and there is more than one choice.
     */
    public void setEnable(boolean isEnabled) {
        enabled = isEnabled;
        Logger2.d(TAG, "updateVisiblity  isEnabled = " + isEnabled);
        if (getRulerSeekBar().isShown()) {
            Logger2.d(TAG, "hideRulerSeekBar");
            scheduleHideRulerSeekBar(true);
        }
        getQuickChoiceView().setVisibility(isEnabled && zoomMetaData.getChoices().size() > 1 ? VISIBLE : GONE);
    }

    /**
     * Replays the current immersive state to a new listener at once.
     */
    public void setImmersionModeCallback(CameraStateListener immersionModeCallback) {
        this.immersionModeCallback = immersionModeCallback;
        if (immersionModeCallback == null) {
            return;
        }
        if (immersive) {
            immersionModeCallback.onCameraOpened();
        } else {
            immersionModeCallback.onCameraClosed();
        }
    }

    /**
     * The touch restriction always equals the OR of both flags, whichever setter ran last.
     */
    public void setOnlySupportClick(boolean onlySupportClick) {
        this.onlySupportClick = onlySupportClick;
        if (zoomMetaData != null) {
            zoomMetaData.setTouchRestricted(onlySupportQuickChoiceSelected || onlySupportClick);
        }
    }

    public void setOnlySupportQuickChoiceSelected(boolean onlySupportQuickChoiceSelected) {
        this.onlySupportQuickChoiceSelected = onlySupportQuickChoiceSelected;
        if (zoomMetaData != null) {
            zoomMetaData.setTouchRestricted(onlySupportQuickChoiceSelected || onlySupportClick);
        }
    }

    public void setShouldZoomUnchanged(boolean unchanged) {
        shouldZoomUnchanged = unchanged;
    }

    public void setShowBar(boolean showBar) {
        this.showBar = showBar;
    }

    /**
     * Dropping every callback on the handler also drops a pending cooldown clear, so the cooldown
     * is cleared directly. In the restricted modes each call moves exactly one preset, whatever
     * the size of delta.
     */
    public void setValueBy(float delta) {
        if (!enabled) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        clearChoiceSwitchCooldown();
        if (onlySupportQuickChoiceSelected || zoomMetaData.isQuickChoiceOnly() || onlySupportClick) {
            int nextIndex = getNextChoiceIndex(delta);
            if (currentChoiceIndex != nextIndex) {
                currentChoiceIndex = nextIndex;
                applyZoomValue(zoomMetaData.getChoices().get(nextIndex).getValue(), true);
            }
            return;
        }
        // Here delta is in zoom units, not pixels. The position is re-derived from the stored
        // value, which stays unchanged if applyZoomValue returned early.
        float mZoomValue = zoomMetaData.getCurrentValue() + delta;
        applyZoomValue(
                adjustZoomValue(
                        mZoomValue,
                        delta > 0),
                true);
        currentPosition = zoomValueToPosition(zoomMetaData.getCurrentValue(),
                zoomMetaData.getMinValue(), zoomMetaData.getMaxValue()) * zoomTrackLength;
    }

    /**
     * Min and max are set first because both filters read them. The choice index comes from the
     * choices now held in RulerData, and the position is computed last from the stored current
     * value.
     */
    public void setValueByConfiguration(LensServiceProvider configuration) {
        zoomMetaData.setMinValue(FloatUtils.parseFloatLoose(configuration.getMinValueStr()));
        zoomMetaData.setMaxValue(FloatUtils.parseFloatLoose(configuration.getMaxValueStr()));
        zoomMetaData.setKeyValues(filterChoicesInRange(configuration.getKeyValues(),
                zoomMetaData.getMinValue(), zoomMetaData.getMaxValue()));
        zoomMetaData.setChoiceValues(
                filterChoicesInRange(configuration.getChoiceValues(), zoomMetaData.getMinValue(),
                        zoomMetaData.getMaxValue()));
        zoomMetaData.setCurrentValue(FloatUtils.parseFloatSafe(configuration.getValue()));
        zoomMetaData.setDefaultValue(FloatUtils.parseFloatSafe(configuration.getDefaultValueStr()));

        currentChoiceIndex = findChoiceIndex(zoomMetaData.getCurrentValue(), zoomMetaData.getChoices());
        zoomMetaData.setRtl(DeviceUtil2.isRtlLanguage());
        Logger2.d(TAG, "zoomMetaData:" + zoomMetaData);
        QuickChoiceView.QuickChoiceMetaData quickChoiceModel = ZoomRulerHelper.buildChoiceModel(zoomMetaData);
        getQuickChoiceView().setQuickChoiceInfo(quickChoiceModel);
        if (zoomMetaData.isRulerHidden() || zoomMetaData.isQuickChoiceOnly()) {
            // 只显示快速选择控件，不显示刻度控件
        } else {
            // Ruler metadata is built only when the ruler can be shown.
            ZoomRulerSeekBar.RulerSeekMetaData rulerSeekModel = ZoomRulerHelper.buildSeekMetaData(zoomMetaData);
            getRulerSeekBar().setRulerSeekMetaData(rulerSeekModel);
        }
        currentPosition = zoomValueToPosition(zoomMetaData.getCurrentValue(),
                zoomMetaData.getMinValue(), zoomMetaData.getMaxValue()) * zoomTrackLength;
    }

    /**
     * Builds a provider for the wide-angle setting, attaches it to this view, then loads its range
     * and choices.
     */
    public void setWideAngleEnabled(boolean enabled) {
        LensServiceProvider configuration = ZoomHelper.createServiceProvider(enabled);
        configuration.attachTo(this);
        setValueByConfiguration(configuration);
    }

    public void setZoomChangeListener(ZoomChangeListener zoomChangeListener) {
        this.zoomChangeListener = zoomChangeListener;
    }

    public void setZoomInAnimating(boolean zoomInAnimating) {
        this.zoomInAnimating = zoomInAnimating;
    }
}
