/*
 * Rotates its content to follow the device orientation, turning the short way and swapping measure
 * specs and padding so rotated content still fits. `updateOrientation` adjusts the raw angle for
 * tablets in landscape and for the 180-degree rule, then hands it to `rotateTo`. `rotateTo` sets
 * the target and posts `animationRunnable`, which steps `currentRotation` each frame through
 * `setRotation` with the negated angle until the target is reached. A request arriving
 * mid-animation is held in `pendingRotation` and started when the current turn ends. A listener is
 * told when each turn starts and ends.
 */
package com.hihonor.lens.common.view;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import animation.InterpolatorUtils;

import rotation.RotationConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.hihonor.lens.basicmodule.R;

/**
 * The type Orientation linear layout.
 *
 */
public class OrientationLinearLayout extends LinearLayout {
    /**
     * The constant LOG_TAG.
     */
    public static final String LOG_TAG = LogTagBuilder.build("VisionKit_DocScan_", "OrientationLinearLayout");

    /**
     * Degrees per second: a 90-degree turn lasts 90*1000/214.28572 = 420 ms, and a 180-degree turn
     * 840 ms.
     */
    private static final float ROTATION_VELOCITY = 214.28572F;
    public int currentRotation = 0;
    public int previousRotation = 0;
    public int targetRotation = 0;
    public boolean clockwise = false;
    public boolean animating;
    public long animationStartTime = 0;
    public long animationEndTime = 0;
    public Interpolator interpolator;
    /**
     * -1 means nothing is queued; -1 is also ignored as an input angle by `updateOrientation` and
     * `rotateTo`.
     */
    public int pendingRotation = -1;
    public RotationListener rotationListener;
    /**
     * These four keep the unrotated padding passed to `setPadding`, so it can be re-mapped
     * whenever the rotation changes.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public boolean allow180Rotate;

    public OrientationLinearLayout(Context context) {
        this(context, null);
    }

    public OrientationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = InterpolatorUtils.loadInterpolator(context, R.anim.cubic_bezier_interpolator_type_a);
    }

    public OrientationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        interpolator = InterpolatorUtils.loadInterpolator(context, R.anim.cubic_bezier_interpolator_type_a);
    }

    public final void applyRotatedPadding(int left, int top, int right, int bottom, int rotation) {
        // Normalize the rotation into [0, 360).
        rotation %= 360;
        if (rotation < 0) {
            rotation += 360;
        }
        // Use the larger value on both sides so the padding stays symmetric after rotating.
        final int paddingH = Math.max(right, left);
        final int paddingV = Math.max(top, bottom);
        // Example: left 10, top 20, right 30, bottom 40 at 90 gives left and right 40, top 30,
        // bottom 10. Any angle other than the four right angles, such as an in-between animation
        // frame, leaves the padding as it was.
        switch (rotation) {
            case 0:
                super.setPadding(paddingH, top, paddingH, bottom);
                break;
            case 90:
                super.setPadding(paddingV, right, paddingV, left);
                break;
            case 180:
                super.setPadding(paddingH, bottom, paddingH, top);
                break;
            case 270:
                super.setPadding(paddingV, left, paddingV, right);
                break;
            default:
                break;
        }
    }

    public final void updateOrientation(int rotation, boolean animated) {
        if (rotation == -1) {
            return;
        }

        if (DeviceUtil2.isTablet() && DeviceUtil2.isLandscape(getContext())) {
            // On a landscape tablet the angle shifts by a quarter turn; for example, 270 becomes
            // 0.
            rotation += 90;
            rotation %= 360;
        } else if (!allow180Rotate) {
            // Change upside-down
            rotation = rotation != 180 ? rotation : 0;
        }
        Logger2.debug(LOG_TAG, "setOrientation " + rotation);

        rotateTo(rotation, animated);
    }

    /**
     * Rotate to.
     *
     * @param rotation the rotation
     * @param animated the animated
     */
    public void rotateTo(int rotation, boolean animated) {
        if (rotation == -1) {
            return;
        }

        // Normalizes into [0, 360): -90 becomes 270, 450 becomes 90.
        int target = (rotation >= 0) ? (rotation % 360) : (rotation % 360 + 360);
        pendingRotation = -1;
        // While animating, the newest request replaces any queued one and nothing else changes;
        // the reset above means a call made mid-animation always queues.
        if (animating) {
            pendingRotation = target;
            return;
        }
        // The check is against `targetRotation`, so repeating the current target does nothing.
        if (target == targetRotation) {
            return;
        }

        targetRotation = target;
        previousRotation = currentRotation;
        animationStartTime = AnimationUtils.currentAnimationTimeMillis();
        // This picks the shorter way. Current 270 and target 0 give -270, then 90, so the turn is
        // clockwise. Current 0 and target 270 give 270, then -90, so it is counterclockwise.
        // Exactly 180 turns clockwise.
        int difference = targetRotation - currentRotation;
        if (difference < 0) {
            difference += 360;
        }
        if (difference > 180) {
            difference -= 360;
        }
        if (rotationListener != null) {
            rotationListener.onRotationStart(targetRotation);
        }
        clockwise = difference >= 0;
        animating = true;

        // An end time of 0 makes the runnable jump straight to the target on its first run; the
        // runnable runs later on the UI thread, after the end time is stored.
        if (animated) {
            animationEndTime = animationStartTime +
                    (long) (Math.abs(difference) * 1000.0F / ROTATION_VELOCITY);
            post(animationRunnable);
        } else {
            post(animationRunnable);
            animationEndTime = 0;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateOrientation(RotationConfig.orientation, false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 90 and 270 targets, the specs are swapped so the view measures as if turned, then it
        // is shifted by half the size difference to re-centre. Example: measured 300 wide and 100
        // tall gives t=100, translationY 100 and translationX -100, or +100 in RTL. The target,
        // not the current angle, decides this, so layout already reflects the end state during the
        // turn.
        if (targetRotation % 180 != 0) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            int t = (int) ((getMeasuredWidth() - getMeasuredHeight()) * 0.5f);
            setTranslationY(t);
            setTranslationX(ScreenUtil.isRtlLayout(getContext()) ? t : -t);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setTranslationY(0.0f);
            setTranslationX(0.0f);
        }
    }

    /**
     * Sets allow 180 rotate.
     *
     * @param allow the allow
     */
    public void setAllow180Rotate(boolean allow) {
        allow180Rotate = allow;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        // Padding is mapped for the angle the view is currently drawn at.
        applyRotatedPadding(paddingLeft, paddingTop, paddingRight, paddingBottom, (int) getRotation());
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        applyRotatedPadding(paddingLeft, paddingTop, paddingRight, paddingBottom, (int) rotation);
    }

    public Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // `animating` is cleared before a queued rotation starts, so `rotateTo` begins it
            // instead of queueing it again. The listener then hears `onRotationStart` for the new
            // target before `onRotationEnd` for this one.
            if (currentRotation == targetRotation) {
                animating = false;
                if (pendingRotation != -1 && pendingRotation != currentRotation) {
                    rotateTo(pendingRotation, true);
                }
                if (rotationListener != null) {
                    rotationListener.onRotationEnd(currentRotation);
                }
                return;
            } else {
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                if (currentTime < animationEndTime) {
                    // Elapsed time as a fraction of the duration is passed through the
                    // interpolator and turned back into degrees. Example: a 90-degree clockwise
                    // turn from 0 lasts 420 ms; if the interpolator returns 0.5, elapsedTime is
                    // 210 and the angle is 45.
                    float elapsedTimeFactor =
                            (currentTime - animationStartTime) * 1.0f / (animationEndTime -
                                    animationStartTime);
                    float timeFactor = interpolator.getInterpolation(elapsedTimeFactor * 1.0f);
                    float elapsedTime = (animationEndTime - animationStartTime) * timeFactor;
                    int angle = (int) ((clockwise ? elapsedTime : -elapsedTime) * ROTATION_VELOCITY / 1000.0f);
                    int rotation = previousRotation + angle;
                    rotation = (rotation >= 0) ? rotation % 360 : rotation % 360 + 360;
                    currentRotation = rotation;
                } else {
                    currentRotation = targetRotation;
                }
                // Content turns opposite to the device angle, and `setRotation` also re-maps the
                // padding. The runnable reposts itself until the target is reached and the
                // finishing branch runs.
                setRotation(-currentRotation);
                requestLayout();
                post(animationRunnable);
            }
        }
    };

    /**
     * Sets rotation changed listener.
     *
     * @param listener the listener
     */
    public void setRotationChangedListener(RotationListener listener) {
        rotationListener = listener;
    }

    /**
     * The interface Rotation listener.
     */
    public interface RotationListener {
        /**
         * On rotation start.
         *
         * @param newRotation the new rotation
         */
        void onRotationStart(int newRotation);
        /**
         * On rotation end.
         *
         * @param newRotation the new rotation
         */
        void onRotationEnd(int newRotation);
    }
}
