/*
 * Draws a camera focus frame bitmap around a touch point, with an optional exposure icon beside
 * it, and animates it through three chained AnimatorSets loaded from resources. startFocus places
 * the frame, resets alpha and scale to 1, cancels the later stages and starts the start set; its
 * end listener starts the focusing set, whose end starts the touch-focused set. All three sets
 * target this view. setFocusAlpha and setFocusScale store values and request a redraw, and onDraw
 * rebuilds the frame rectangle from focusX, focusY and focusScale on each draw.
 */
package com.hihonor.lens.home2.widget;

import logging.Logger2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.home.R;

/**
 * A FocusIndicator represents the current state of focus in a View.
 */
public class FocusIndicator extends View {
    private static final String TAG = "FocusIndicator";
    /**
     * Tolerance for the float comparisons in setFocusAlpha and setFocusScale, so a value that has
     * not really changed does not cause a redraw.
     */
    private static final double FLOAT_EPSILON = 1e-07;

    /**
     * 动画：开始对焦 -> 对焦中 -> 触摸对焦完成
     */
    public final AnimatorSet focusStartAnimators;
    public final AnimatorSet focusingAnimators;
    public final AnimatorSet touchFocusedAnimators;
    /**
     * -1 means no point set yet; computeFocusRect centres the frame in the view for negative
     * coordinates.
     */
    public int focusX = -1;
    public int focusY = -1;
    public float focusScale = 1f;
    public float focusAlpha = 0f;
    public final Rect srcRect = new Rect();
    public Bitmap focusFrame;
    /* 测光图标 */
    public Bitmap exposureIcon;
    public boolean showExposure = false;
    public final Paint paint = new Paint();
    public Rect focusRect;
    /**
     * Width of the frame bitmap, used as both width and height of the square frame.
     */
    public final int frameWidth;
    /**
     * True when the last touch was left of the view's centre; onDraw then puts the exposure icon
     * to the right of the frame.
     */
    public boolean onLeftSide;

    public FocusIndicator(Context context) {
        this(context, null);
    }

    public FocusIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FocusIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        focusFrame = drawableToBitmap(context.getDrawable(R.drawable.ic_focus_frame));
        onLeftSide = true;
        exposureIcon = drawableToBitmap(context.getDrawable(R.drawable.ic_focus_exposure_normal));
        frameWidth = focusFrame.getWidth();
        focusStartAnimators = loadAnimatorSet(context, R.animator.focus_indicator_focus_start_animator,
                R.anim.cubic_bezier_interpolator_type_20_90);
        focusingAnimators = loadAnimatorSet(context, R.animator.focus_indicator_focusing_animator,
                R.anim.cubic_bezier_interpolator_type_33_33);
        touchFocusedAnimators = loadAnimatorSet(context, R.animator.focus_indicator_touch_focused_animator,
                R.anim.focus_interpolator_type_b);
        // Must run after all three sets are assigned, because it reads each of them.
        setupAnimatorListeners();
    }

    /**
     * Load an AnimatorSet from `id` and set the Interpolator loaded from `interpolatorId` on it.
     */
    public static AnimatorSet loadAnimatorSet(Context context, int id, int interpolatorId) {
        // Returns null when the resource does not inflate to an AnimatorSet; a missing
        // interpolator is only logged, and null is then passed to setInterpolator.
        Animator animator = AnimatorInflater.loadAnimator(context, id);
        AnimatorSet animatorSet = animator instanceof AnimatorSet ? (AnimatorSet) animator : null;
        Interpolator interpolator = null;
        try {
            interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
        } catch (Resources.NotFoundException e) {
            Logger2.error(TAG, "loadInterpolator Exception" + e.getMessage());
        }
        if (animatorSet != null) {
            animatorSet.setInterpolator(interpolator);
        }
        return animatorSet;
    }

    /**
     * Checks max before min, so when max < min the result is max: clamp(-20, 0, -50) returns -50,
     * which happens in computeFocusRect when the view is narrower than the frame.
     */
    public static float clamp(float x, float min, float max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    public static void showIndicator(FocusIndicator focusIndicator) {
        focusIndicator.show();
    }

    public static AnimatorSet getTouchFocusedAnimators(FocusIndicator focusIndicator) {
        return focusIndicator.touchFocusedAnimators;
    }

    public static AnimatorSet getFocusingAnimators(FocusIndicator focusIndicator) {
        return focusIndicator.focusingAnimators;
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size, and a drawable without an intrinsic size (-1) makes
     * createBitmap throw IllegalArgumentException.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Start auto focus. Will update indicator position to suit the touch point.
     *
     * @param point Touch point.
     */
    public void startFocus(Point point) {
        Logger2.info(TAG, "current thread id " + Thread.currentThread().getName());
        // A null point means focus at the view's centre.
        if (point == null) {
            point = new Point(getWidth() / 2, getHeight() / 2);
        }
        // Example: in a 1080-pixel-wide view, x = 300 is below 540, so the frame counts as on the
        // left side.
        onLeftSide = point.x < getWidth() / 2;
        // Each new focus starts fully opaque at normal size, whatever state the previous animation
        // left behind.
        setFocusAlpha(1f);
        setFocusScale(1f);
        focusX = Math.max(point.x, 0);
        focusY = Math.max(point.y, 0);
        setFocusPosition(focusX, focusY);

        // Order matters: cancelling an AnimatorSet also fires its end listener, which starts
        // touchFocusedAnimators, and the next check then cancels that set.
        if (focusingAnimators.isRunning()) {
            focusingAnimators.cancel();
        }
        if (touchFocusedAnimators.isRunning()) {
            touchFocusedAnimators.cancel();
        }
        focusStartAnimators.start();
    }

    /**
     * Set focus position.
     *
     * @param focusX focus position in View Coordinator
     * @param focusY focus position in View Coordinator
     */
    public void setFocusPosition(int focusX, int focusY) {
        this.focusX = Math.max(focusX, 0);
        this.focusY = Math.max(focusY, 0);
        // The stored rectangle uses scale 1; onDraw recomputes it with the current focusScale.
        focusRect = computeFocusRect(this.focusX, this.focusY, 1);
        // postInvalidate can be called from any thread, unlike invalidate.
        postInvalidate();
    }

    /**
     * The alpha of focus frame.
     */
    public void setFocusAlpha(float focusAlpha) {
        // Example: changing alpha from 1.0 to 1.00000001 differs by less than 1e-7 and is ignored.
        if (Math.abs(this.focusAlpha - focusAlpha) < FLOAT_EPSILON) {
            return;
        }
        this.focusAlpha = focusAlpha;
        postInvalidate();
    }

    /**
     * The scale of focus frame.
     */
    public void setFocusScale(float focusScale) {
        if (Math.abs(this.focusScale - focusScale) < FLOAT_EPSILON) {
            return;
        }
        this.focusScale = focusScale;
        postInvalidate();
    }

    /**
     * Set targets of the animators and set up animator listeners.
     */
    public final void setupAnimatorListeners() {
        // Without the start or focusing set there is nothing to chain, so no listeners are
        // attached.
        if (null == focusStartAnimators) {
            return;
        }
        if (null == focusingAnimators) {
            Logger2.info(TAG, "focusingAnimations = null!");
            return;
        }
        focusStartAnimators.setTarget(this);
        focusingAnimators.cancel();
        focusStartAnimators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.info(TAG, "focusStartAnimations onAnimationEnd");
                // Chains the second stage: the end of the start animation starts the focusing
                // animation.
                getFocusingAnimators(FocusIndicator.this).start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Logger2.info(TAG, "focusStartAnimations onAnimationStart");
                // The view becomes visible only when the start animation begins.
                showIndicator(FocusIndicator.this);
            }
        });
        focusingAnimators.setTarget(this);
        touchFocusedAnimators.setTarget(this);
        focusingAnimators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.info(TAG, "focusingAnimations onAnimationEnd");
                // Chains the third stage: the end of the focusing animation starts the
                // touch-focused animation.
                getTouchFocusedAnimators(FocusIndicator.this).start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Logger2.info(TAG, "focusingAnimations onAnimationStart");
            }
        });
        if (null == touchFocusedAnimators) {
            Logger2.info(TAG, "touchFocusedAnimations = null!");
            return;
        }
        touchFocusedAnimators.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.info(TAG, "touchFocusedAnimations onAnimationEnd");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (getTouchFocusedAnimators(FocusIndicator.this) != null) {
                    getTouchFocusedAnimators(FocusIndicator.this).resume();
                }
            }
        });
    }

    /**
     * Centres a square of side frameWidth on the point, clamps it inside the view, then grows or
     * shrinks it by delta on each side. Example: view 1080x1920, frameWidth 200, centre (50, 900):
     * left = clamp(-50, 0, 880) = 0, top = 800, giving (0, 800, 200, 1000); with scale 1.2, delta
     * = (int)(0.2 * 200 * 0.5) = 20, giving (-20, 780, 220, 1020). Because clamping happens before
     * scaling, a scaled frame can extend past the view.
     */
    public final Rect computeFocusRect(int centerX, int centerY, float scale) {
        int x = centerX < 0 ? (int) (getWidth() * 0.5F) : centerX;
        int y = centerY < 0 ? (int) (getHeight() * 0.5F) : centerY;
        int left = (int) clamp(x - (int) (frameWidth * 0.5F), 0, getWidth() - frameWidth);
        int top = (int) clamp(y - (int) (frameWidth * 0.5F), 0, getHeight() - frameWidth);
        Rect frame = new Rect(left, top, left + frameWidth, top + frameWidth);
        int delta = (int) ((scale - 1F) * frameWidth * 0.5F);
        if (delta != 0) {
            frame = new Rect(frame.left - delta, frame.top - delta, frame.right + delta, frame.bottom + delta);
        }
        return frame;
    }

    public final void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (null != focusFrame) {
            focusRect = computeFocusRect(focusX, focusY, focusScale);
            // Maps focusAlpha 0..1 to paint alpha 0..255; 0.5 gives 127.
            paint.setAlpha((int) (focusAlpha * 255));
            srcRect.set(0, 0, focusFrame.getWidth(), focusFrame.getHeight());
            canvas.drawBitmap(focusFrame, srcRect, focusRect, paint);
        }
        if (showExposure && null != exposureIcon) {
            int iconWidth = exposureIcon.getWidth();
            int iconHeight = exposureIcon.getHeight();
            float left;
            // Gap in pixels between the frame and the exposure icon.
            float gap = 10;
            if (onLeftSide) {
                left = focusRect.right + gap;
            } else {
                left = focusRect.left - iconWidth - gap;
            }
            // iconHeight / 2 is integer division: a 45-pixel icon gives 22.
            float top = focusRect.centerY() - iconHeight / 2;
            RectF rectF = new RectF(left, top, left + iconWidth, top + iconHeight);
            srcRect.set(0, 0, exposureIcon.getWidth(), exposureIcon.getHeight());
            canvas.drawBitmap(exposureIcon, srcRect, rectF, paint);
        }
    }
}
