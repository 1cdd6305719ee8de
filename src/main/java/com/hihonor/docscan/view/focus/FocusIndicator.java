/*
 * Draws a camera focus frame bitmap over the view and animates its opacity and size to show
 * focusing, success and failure. Callers use the Indicator methods, and most of them turn each
 * request into a message for MainHandler on the main looper, so position changes, cancels,
 * animation starts and hides run in the order they were posted. Each start message picks a bitmap
 * and an AnimatorSet in setFocusAnimations. Listeners chain the focus start set into the focusing
 * set and then into the touch focused set, whose end hides the view. onDraw reads the shared
 * focusX, focusY, focusAlpha and focusScale fields on every frame, and detaching from the window
 * releases the handler and bitmaps, after which handler-based calls do nothing.
 */
package com.hihonor.docscan.view.focus;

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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.ShadowUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.utils.Utils;
import com.hihonor.lens.comp.docscan.focus.Indicator;

public class FocusIndicator extends View implements Indicator {
    private static final String TAG = "FocusIndicator";
    /**
     * Message codes handled by MainHandler. MSG_HIDE_IMMEDIATELY and MSG_HIDE_ON are removed
     * before being sent again, so at most one of each stays queued.
     */
    private static final int MSG_START_ANIMATION = 0x01;
    private static final int MSG_CANCEL_ANIMATION = 0x02;
    private static final int MSG_HIDE_IMMEDIATELY = 0x04;
    /**
     * Time in milliseconds that the touch focused set stays paused when the animator duration
     * scale is below MIN, so the frame remains on screen before the set resumes and ends.
     */
    private static final int DELAY_MILLIS = 1500;
    private static final int MSG_HIDE_ON = 0x05;
    private static final float RATIO_HALF = 0.5f;
    /**
     * Duration scale below which the touch focused listener treats animations as switched off.
     */
    private static final float MIN = 0.01f;
    /**
     * Smallest change in alpha or scale that setFocusAlpha and setFocusScale act on; any smaller
     * difference skips the redraw.
     */
    private static final double MIN_SCALE = 1e-7;
    private static final int MSG_SET_FOCUS_POSITION = 0x03;
    private static final int HALF = 2;
    private static final int DEFAULT_VALUE = -1;
    private static final int FOCUS_INDICATOR_FROM_ELSE = 7;
    /**
     * Side length in pixels of the square focus area. It is taken from the focused bitmap's width
     * and used as both width and height in getFocusRectangular.
     */
    private final int focusAreaWidth;
    private final AnimatorSet touchFocusedAnimations;
    private final AnimatorSet hideOnAnimations;
    private final AnimatorSet focusStartAnimations;
    private final AnimatorSet focusingAnimations;
    private final AnimatorSet autoFocusedAnimations;
    private final Paint paint = new Paint();
    private final Rect srcRect = new Rect();
    private Bitmap focusedDrawable;
    private Bitmap unFocusedDrawable;
    /**
     * Bitmap that onDraw paints. It stays null until an animation start or a static show picks
     * focusedDrawable or unFocusedDrawable, so nothing is drawn before then.
     */
    private Bitmap focusDrawable;
    /**
     * Set chosen by the last MSG_START_ANIMATION; MSG_CANCEL_ANIMATION and MSG_HIDE_IMMEDIATELY
     * cancel this one.
     */
    private AnimatorSet focusAnimations;
    private Rect focusDrawRect;
    private float focusScale = 1.0f;
    private float focusAlpha = 0;
    private boolean isTouchFocus = false;
    private MainHandler handler = new MainHandler(Looper.getMainLooper());
    /**
     * -1 marks an unset coordinate, which getFocusRectangular replaces with the view's center;
     * setFocusPos never stores a negative value.
     */
    private int focusX = -1;
    private int focusY = -1;
    /**
     * Result of the last focus attempt. show and hide(boolean, boolean) set it, and hide() and
     * keep() read it to choose the success or failure look.
     */
    private boolean isSuccess;
    private boolean isShowing = false;
    /**
     * When true, show and startAnimation return early; keep and the non-moved branch of
     * showResultAt do not check it.
     */
    private boolean isAlwaysHide = false;
    /**
     * Horizontal inset that keeps the frame at least this far from the left and right edges when
     * its position is clamped.
     */
    private int marginLeftRight;
    private boolean isTouchable = true;

    public FocusIndicator(@NonNull Context context) {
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
        // Both frames are rasterized once here with a shadow baked in. The focused bitmap's width
        // becomes focusAreaWidth, so the unfocused one is drawn into the same square.
        focusedDrawable = ShadowUtil.createShadowedBitmap(context, context.getDrawable(R.drawable.ic_focus_frame),
                2, 0x99000000);
        unFocusedDrawable = ShadowUtil.createShadowedBitmap(context,
                context.getDrawable(R.drawable.ic_focus_frame_unfocused),
                2, 0x99000000);
        focusAreaWidth = focusedDrawable.getWidth();
        // The first two sets come from UIUtils as Optionals and become null when absent. The other
        // three use the local loader, which also returns null for a non-set animator, and every
        // use of these fields guards against null.
        focusStartAnimations = UIUtils.getAnimatorSetWithInterpolate(context,
                R.animator.focus_indicator_focus_start_animator,
                R.anim.cubic_bezier_interpolator_type_20_90)
                .orElse(null);
        focusingAnimations = UIUtils.getAnimatorSetWithInterpolate(context,
                R.animator.focus_indicator_focusing_animator,
                R.anim.cubic_bezier_interpolator_type_33_33)
                .orElse(null);
        touchFocusedAnimations = FocusIndicator.getAnimatorSetWithInterpolate(context,
                R.animator.focus_indicator_touch_focused_animator,
                R.anim.focus_interpolator_type_b);
        autoFocusedAnimations = FocusIndicator.getAnimatorSetWithInterpolate(context,
                R.animator.focus_indicator_auto_focused_animator,
                R.anim.focus_interpolator_type_b);
        hideOnAnimations = FocusIndicator.getAnimatorSetWithInterpolate(context,
                R.animator.focus_indicator_hide_on_animator,
                R.anim.focus_interpolator_type_b);
        // Only this set is targeted here; the other four get their target and listeners in
        // initAnimation.
        if (hideOnAnimations != null) {
            hideOnAnimations.setTarget(this);
        }
        initAnimation();
    }

    /**
     * Drops a pending MSG_HIDE_ON and stops a running hide-on set, so neither keeps changing the
     * view after MSG_HIDE_IMMEDIATELY has reset it.
     */
    private void hideOnAnimationsClear() {
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_ON);
        }
        if (hideOnAnimations == null) {
            return;
        }
        if (hideOnAnimations.isRunning() || hideOnAnimations.isStarted()) {
            hideOnAnimations.cancel();
        }
    }

    /**
     * Inflates animatorId and returns it only if it is an AnimatorSet, otherwise null. A missing
     * interpolator resource is logged, and null is then passed to setInterpolator instead of
     * throwing.
     */
    @Nullable
    public static AnimatorSet getAnimatorSetWithInterpolate(Context context, int animatorId,
            int interpolateId) {
        Animator animator = AnimatorInflater.loadAnimator(context, animatorId);
        AnimatorSet animatorSet = null;
        if (animator instanceof AnimatorSet) {
            animatorSet = (AnimatorSet) animator;
        }
        Interpolator interpolator = null;
        try {
            interpolator = AnimationUtils.loadInterpolator(context, interpolateId);
        } catch (Resources.NotFoundException e) {
            Logger2.error(TAG, "loadInterpolator Exception" + e.getMessage());
        }
        if (animatorSet != null) {
            animatorSet.setInterpolator(interpolator);
        }
        return animatorSet;
    }

    /**
     * Wires the focusing chain first and then the focused sets; each half returns early when its
     * own sets are null.
     */
    private void initAnimation() {
        initFocusingAnimation();
        initFocusedAnimation();
    }

    private void initFocusedAnimation() {
        if (touchFocusedAnimations == null) {
            Logger2.info(TAG, "touchFocusedAnimations = null!");
            return;
        }
        touchFocusedAnimations.setTarget(this);
        touchFocusedAnimations.addListener(new AnimatorListenerAdapter() {
            // Posted with a delay when animations are off. onAnimationEnd removes it so it cannot
            // resume a set that has already finished.
            private Runnable resumeRunnable = new Runnable() {
                @Override
                public void run() {
                    if (touchFocusedAnimations != null) {
                        touchFocusedAnimations.resume();
                    }
                }
            };

            @Override
            public void onAnimationStart(Animator animation) {
                // With animations switched off the set would end at once and the frame would
                // vanish. Pausing it and resuming after DELAY_MILLIS keeps a fully opaque frame at
                // scale 1 on screen for 1.5 s.
                if (Utils.getAnimatorDurationScale() < MIN) {
                    if (handler != null) {
                        handler.postDelayed(resumeRunnable, DELAY_MILLIS);
                    }
                    if (touchFocusedAnimations != null) {
                        touchFocusedAnimations.pause();
                    }
                    setFocusAlpha(1.0f);
                    isShowing = true;
                    setFocusScale(1.0f);
                }
                Logger2.info(TAG, "touchFocusedAnimations onAnimationStart");
                show();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs for normal completion and for cancel alike, so a cancel from
                // MSG_CANCEL_ANIMATION or MSG_HIDE_IMMEDIATELY also hides the frame.
                if (handler != null) {
                    handler.removeCallbacks(resumeRunnable);
                }
                disappear();
                Logger2.info(TAG, "touchFocusedAnimations onAnimationEnd");
            }
        });

        if (autoFocusedAnimations == null) {
            Logger2.info(TAG, "autoFocusedAnimations is null");
            return;
        }
        autoFocusedAnimations.setTarget(this);
        // The automatic focus result only hides the frame when its set ends, without the
        // paused-display handling of the touch set.
        autoFocusedAnimations.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.info(TAG, "autoFocusedAnimations onAnimationEnd");
                disappear();
            }
        });
    }

    /**
     * Both sets must exist; if either is null, neither gets a target or a listener and the chain
     * below is never set up.
     */
    private void initFocusingAnimation() {
        if (focusStartAnimations == null) {
            return;
        }
        if (focusingAnimations == null) {
            Logger2.info(TAG, "focusingAnimations = null!");
            return;
        }
        focusStartAnimations.setTarget(this);
        focusStartAnimations.addListener(new AnimatorListenerAdapter() {
            private boolean isCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                isCanceled = false;
                Logger2.info(TAG, "focusStartAnimations onAnimationStart");
                show();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.info(TAG, "focusStartAnimations onAnimationEnd");
                // Chains the start set into the focusing loop. Its end calls hide(true, false),
                // which queues the touch focused set, and that set's end hides the view.
                // Cancelling an Animator also delivers onAnimationEnd, but a cancelled run does
                // not follow the chain.
                if (!isCanceled) {
                    focusingAnimations.start();
                }
            }
        });

        focusingAnimations.setTarget(this);
        focusingAnimations.addListener(new AnimatorListenerAdapter() {
            // Cleared at each start and set on cancel. A focusing run cancelled by
            // MSG_CANCEL_ANIMATION must not call hide(true, false), which would start a success
            // animation after the caller asked to stop.
            private boolean isCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                isCanceled = false;
                Logger2.info(TAG, "focusingAnimations onAnimationStart");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.info(TAG, "focusingAnimations onAnimationEnd");
                if (!isCanceled) {
                    hide(true, false);
                }
            }
        });
    }

    /**
     * Called on detach. Nulling handler after emptying its queue turns every later handler-based
     * call into a no-op. clearAnimation is View's own call and does not stop the AnimatorSets.
     */
    private void release() {
        clearAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (focusedDrawable != null) {
            focusedDrawable.recycle();
            focusedDrawable = null;
        }

        if (unFocusedDrawable != null) {
            unFocusedDrawable.recycle();
            unFocusedDrawable = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.info(TAG, "onDetachedFromWindow");
        release();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is rebuilt on each frame from the current position and scale, so a change
        // to focusScale shows on the next draw. focusAlpha in 0..1 maps to paint alpha 0..255; for
        // example 0.5 gives 127.
        if (focusDrawable != null) {
            focusDrawRect = getFocusRectangular(focusX, focusY, focusScale);
            paint.setAlpha((int) (focusAlpha * 255));
            srcRect.set(0, 0, focusDrawable.getWidth(), focusDrawable.getHeight());
            canvas.drawBitmap(focusDrawable, srcRect, focusDrawRect, paint);
        }
    }

    /**
     * Returns a square of side focusAreaWidth centered on (x, y), kept inside the view, then grown
     * or shrunk around its center by scale.
     */
    private Rect getFocusRectangular(int x, int y, float scale) {
        // Negative coordinates, such as the initial -1, fall back to the view's center.
        x = x < 0 ? (int) (getWidth() * RATIO_HALF) : x;
        y = y < 0 ? (int) (getHeight() * RATIO_HALF) : y;
        // Example with width 1080, focusAreaWidth 120 and no margin: x = 1050 gives left 990,
        // which the upper bound 1080 - 120 = 960 pulls back, so the frame spans 960 to 1080.
        int left = (int) Util.clamp(x - (int) (focusAreaWidth * RATIO_HALF),
                marginLeftRight,
                getWidth() - focusAreaWidth - marginLeftRight);
        int top = (int) Util.clamp(y - (int) (focusAreaWidth * RATIO_HALF),
                0,
                getHeight() - focusAreaWidth);
        Rect focusArea = new Rect(left, top, left + focusAreaWidth, top + focusAreaWidth);
        // Each side moves by half the extra size, truncated. Scale 1.5 with width 120 gives 30, a
        // 180 px square, while a scale below 1 gives a negative value that shrinks it. The scaling
        // comes after the bounds check, so a scaled frame can cross the margins.
        int scaleOfFactor = (int) ((scale - 1) * focusAreaWidth *  RATIO_HALF);
        return scaleOfFactor == 0 ? focusArea
                : new Rect(focusArea.left - scaleOfFactor,
                        focusArea.top - scaleOfFactor,
                        focusArea.right + scaleOfFactor,
                        focusArea.bottom + scaleOfFactor);
    }

    /**
     * Maps an AnimType ordinal to the bitmap and set that MSG_START_ANIMATION will start;
     * FOCUS_FAILED reuses the touch focused set with the unfocused bitmap. An unknown value
     * changes nothing, so the handler starts the previous set again.
     */
    private void setFocusAnimations(int animationType) {
        if (animationType == AnimType.FOCUSING.ordinal()) {
            focusDrawable = focusedDrawable;
            focusAnimations = focusStartAnimations;
            Logger2.info(TAG, "Play focus start animation");
        } else if (animationType == AnimType.TOUCH_FOCUSED.ordinal()) {
            focusDrawable = focusedDrawable;
            focusAnimations = touchFocusedAnimations;
            Logger2.info(TAG, "Play touch focused animation");
        } else if (animationType == AnimType.AUTO_FOCUSED.ordinal()) {
            focusDrawable = focusedDrawable;
            focusAnimations = autoFocusedAnimations;
            Logger2.info(TAG, "Play auto focus animation");
        } else if (animationType == AnimType.FOCUS_FAILED.ordinal()) {
            focusDrawable = unFocusedDrawable;
            focusAnimations = touchFocusedAnimations;
            Logger2.info(TAG, "Play focus failed animation");
        } else {
            Logger2.info(TAG, "Unknown type detected in handleMessage");
        }
    }

    /**
     * Pending starts are removed before the cancel is queued. A start queued after this call
     * therefore runs after the cancel, because both go through the same main looper queue.
     */
    private void cancelAnimation() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(MSG_START_ANIMATION);
        handler.sendEmptyMessage(MSG_CANCEL_ANIMATION);
    }

    /**
     * Called when a focused set ends. Unlike MSG_HIDE_IMMEDIATELY, it leaves focusScale where the
     * animation left it.
     */
    private void disappear() {
        setFocusAlpha(0f);
        isShowing = false;
        hideImmediately();
    }

    private void show() {
        setVisibility(View.VISIBLE);
    }


    /**
     * 显示合焦框的动画状态
     */
    @Override
    public void showResultAt(Point point, boolean moved) {
        // Always cancels what is running and moves the frame first. With moved, the touch focused
        // animation plays and hides the frame when it ends. Without it, a posted task shows a
        // still, fully opaque success frame at scale 1 with no timer to hide it, and posting keeps
        // that task after the queued position message.
        cancelAnimation();
        setFocusPosOnUiThread(point);
        if (moved) {
            startAnimation(AnimType.TOUCH_FOCUSED);
        } else {
            if (handler == null) {
                return;
            }
            handler.post(() -> {
                focusDrawable = focusedDrawable;
                setFocusAlpha(1.0f);
                isShowing = true;
                setFocusScale(1.0f);
                show();
                postInvalidate();
            });
        }
    }

    /**
     * Runs a non-touch focus cycle at point; a null point centers the frame.
     */
    public void showIndicator(Point point) {
        show(point, false);
    }


    /**
     * Starts a full focus cycle at point: the start set, the focusing set, then the touch focused
     * set and the hide. A null point still centers the frame but leaves isShowing unchanged.
     */
    @Override
    public void show(Point point, boolean touch) {
        if (isAlwaysHide) {
            Logger2.info(TAG, "isAlwaysHide = true");
            return;
        }
        Logger2.info(TAG, "show " + point);
        setFocusPosOnUiThread(point);
        if (point != null) {
            isShowing = true;
        }
        isSuccess = true;
        isTouchFocus = touch;
        // Clearing a delayed hide queued by reset stops it from cutting the new cycle short.
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_IMMEDIATELY);
        }
        startAnimation(AnimType.FOCUSING);
    }

    /**
     * The cancel comes before the always-hide check, so with isAlwaysHide set a call still stops
     * the current animation but starts none. The type travels as its ordinal in arg1.
     */
    private void startAnimation(AnimType type) {
        if (handler == null) {
            return;
        }
        cancelAnimation();
        if (isAlwaysHide) {
            Logger2.info(TAG, "is always hide = " + isAlwaysHide);
            return;
        }
        Message message = Message.obtain();
        message.what = MSG_START_ANIMATION;
        message.arg1 = type.ordinal();
        handler.sendMessage(message);
    }

    /**
     * isAssisted is only logged. Storing isSuccess lets a later hide() or keep() repeat this
     * result.
     */
    @Override
    public void hide(boolean isSuccess, boolean isAssisted) {
        Logger2.info(TAG, "hide " + isSuccess
                + ", isTouchFocus is " + isTouchFocus + ", needShowAssist is " + isAssisted);
        this.isSuccess = isSuccess;
        if (isSuccess) {
            startAnimation(AnimType.TOUCH_FOCUSED);
        } else {
            startAnimation(AnimType.FOCUS_FAILED);
        }

    }

    /**
     * Replays the ending for the stored result: the touch focused set for success, or the same set
     * with the unfocused bitmap for failure.
     */
    @Override
    public void hide() {
        if (isSuccess) {
            startAnimation(AnimType.TOUCH_FOCUSED);
        } else {
            startAnimation(AnimType.FOCUS_FAILED);
        }
    }

    /**
     * Only hides the view; resetting alpha and scale is left to disappear and
     * MSG_HIDE_IMMEDIATELY.
     */
    @Override
    public void hideImmediately() {
        setVisibility(View.INVISIBLE);
    }

    /**
     * Stops animations and leaves a still frame at full opacity and scale 1, using the success or
     * failure bitmap chosen by isSuccess, until something else hides it.
     */
    @Override
    public void keep() {
        cancelAnimation();
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (isSuccess) {
                focusDrawable = focusedDrawable;
            } else {
                focusDrawable = unFocusedDrawable;
            }
            setFocusAlpha(1.0f);
            isShowing = true;
            setFocusScale(1.0f);
            show();
            postInvalidate();
        });
    }

    /**
     * Schedules a full hide after delayMillis. The previous pending request is removed first, so
     * repeated calls restart the delay: reset(2000) followed by reset(500) hides after 500 ms, and
     * show cancels it.
     */
    @Override
    public void reset(long delayMillis) {
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_IMMEDIATELY);
            handler.sendEmptyMessageDelayed(MSG_HIDE_IMMEDIATELY, delayMillis);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isTouchFocus() {
        return isTouchFocus;
    }

    @Override
    public void setTouchable(boolean touchable) {
        isTouchable = touchable;
    }

    /**
     * Returns false, so this listener never consumes the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Hands the point to MainHandler in arg1 and arg2. A null point becomes the center of the
     * current size, which is (0, 0) before layout.
     */
    public void setFocusPosOnUiThread(Point point) {
        if (handler == null) {
            return;
        }
        if (point == null) {
            point = new Point(getWidth() / HALF, getHeight() / HALF);
        }
        Message message = Message.obtain();
        message.what = MSG_SET_FOCUS_POSITION;
        message.arg1 = point.x;
        message.arg2 = point.y;
        handler.sendMessage(message);
    }

    /**
     * Returns (-1, -1) until a position is first applied on the main thread; after that both
     * values are at least 0.
     */
    public Point getFocusPoint() {
        return new Point(focusX, focusY);
    }

    /**
     * Negative input is raised to 0, so the center fallback in getFocusRectangular applies only
     * before the first call. The rectangle stored here uses scale 1 and is replaced on the next
     * onDraw.
     */
    public void setFocusPos(int x, int y) {
        this.focusX = Math.max(x, 0);
        this.focusY = Math.max(y, 0);
        focusDrawRect = getFocusRectangular(focusX, focusY, 1.0f);
        postInvalidate();
    }

    /**
     * Removing before sending keeps at most one hide-on request queued.
     */
    @Override
    public void hideOn() {
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_ON);
            handler.sendEmptyMessage(MSG_HIDE_ON);
        }
    }

    /**
     * Changes smaller than MIN_SCALE are ignored, which saves a redraw when an animation or the
     * handler sets the same value again.
     */
    public void setFocusAlpha(float alpha) {
        if (Math.abs(this.focusAlpha - alpha) < MIN_SCALE) {
            return;
        }
        this.focusAlpha = alpha;
        postInvalidate();
    }

    /**
     * Uses the same filter as setFocusAlpha. A value of 1.0 draws the frame at focusAreaWidth, and
     * other values resize it around its center in onDraw.
     */
    public void setFocusScale(float scale) {
        if (Math.abs(this.focusScale - scale) < MIN_SCALE) {
            return;
        }
        this.focusScale = scale;
        postInvalidate();
    }

    /**
     * Blocks show and animated starts; it does not hide a frame that is already on screen.
     */
    public void setAlwaysHide(boolean alwaysHide) {
        isAlwaysHide = alwaysHide;
    }

    public void setMarginLeftRight(int margin) {
        this.marginLeftRight = margin;
    }

    /**
     * Only the ordinal is sent through Message.arg1 and matched in setFocusAnimations, so both
     * ends depend on this order.
     */
    public enum AnimType {
        FOCUSING,
        TOUCH_FOCUSED,
        AUTO_FOCUSED,
        FOCUS_FAILED
    }

    /**
     * All queued requests run here, one at a time on the main looper, so handler-driven changes to
     * the shared fields never overlap.
     */
    public class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Picks the set and starts it. A null set, for example one whose resource did not
                // inflate as an AnimatorSet, leaves the frame unchanged.
                case MSG_START_ANIMATION:
                    setFocusAnimations(msg.arg1);
                    if (focusAnimations != null) {
                        focusAnimations.start();
                    }
                    break;
                // focusingAnimations is cancelled on its own because, once the start set hands
                // over to it, focusAnimations still points to the start set, which is no longer
                // running.
                case MSG_CANCEL_ANIMATION:
                    if (focusAnimations != null && focusAnimations.isRunning()) {
                        focusAnimations.cancel();
                    }
                    if (focusingAnimations != null && focusingAnimations.isStarted()) {
                        focusingAnimations.cancel();
                    }
                    Logger2.info(TAG, "Animation canceled");
                    break;
                // Alpha goes to 1 before the move, so a repositioned frame is visible once a
                // bitmap has been chosen.
                case MSG_SET_FOCUS_POSITION:
                    setFocusAlpha(1.0f);
                    setFocusPos(msg.arg1, msg.arg2);
                    Logger2.info(TAG, "Setting focus position");
                    break;
                // Cancelling the current set also fires its end listener, which for the focused
                // sets calls disappear too. The later steps reset alpha to 0 and scale to 1, so
                // the next show starts from those values.
                case MSG_HIDE_IMMEDIATELY:
                    if (focusAnimations != null) {
                        focusAnimations.cancel();
                    }
                    hideOnAnimationsClear();
                    setFocusAlpha(0f);
                    isShowing = false;
                    setFocusScale(1.0f);
                    hideImmediately();
                    Logger2.info(TAG, "Animation is hide immediately");
                    break;
                // Cancelling before starting restarts the hide-on set from its beginning if it was
                // already playing.
                case MSG_HIDE_ON:
                    if (hideOnAnimations != null) {
                        hideOnAnimations.cancel();
                        hideOnAnimations.start();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
