/*
 * Shows one drawable, usually a tall bitmap, stretched to the view's width, and lets the user pan,
 * fling and zoom it, with gestures keeping the zoom between 1x and 3x. Each touch event goes to a
 * GestureDetector (tap, double tap, drag, fling) and to a ScaleGestureDetector (pinch). Both end
 * up moving the view's own scroll position through scrollWithinBounds, which clamps it to the
 * scaled content size. Zoom changes go through scaleAroundPoint, which shifts the scroll so the
 * focus point stays in place. Flings and animated double-tap zooms advance frame by frame in
 * computeScroll, driven by a ScrollerCompat and the inner ScaleAnimator and kept going by
 * postInvalidateOnAnimation.
 */
package com.hihonor.lens.translate.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

/**
 * Long Pic ImageView
 *
 */
public class LongPicImageView extends View {
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Zoom factor applied after fitting the image to the view width; pinch clamps it to 1..3,
     * while setScale and setDrawable write it without a range check.
     */
    public float scale = 1.0F;
    /**
     * Intrinsic size of the current drawable, captured in updateDrawable; read through
     * getImageWidth/getImageHeight, which report 0 when there is no drawable.
     */
    public int imageWidth;
    public int imageHeight;
    public Drawable drawable;
    public final Paint paint;
    /**
     * Set in onDetachedFromWindow and cleared in onAttachedToWindow; while set, updateDrawable
     * leaves drawable visibility unchanged.
     */
    public boolean detached;
    /**
     * Kept here so onSingleTapConfirmed can call it, because onTouchEvent consumes every event
     * itself.
     */
    public OnClickListener clickListener;
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!isEnabled()) {
                return false;
            }
            if (!hasDrawable()) {
                return false;
            }
            // Toggles between zoom levels: at 1x it goes to 3x, at 2x it goes to 3x, at 3x it
            // returns to 1x; a scale below 1 is reset to 1.
            float scale = (LongPicImageView.this.scale < 1) ? 1.0f : (LongPicImageView.this.scale < 3.0f) ? 3.0f : 1.0f;
            animateScale(scale, (int) e.getX(), (int) e.getY());
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any fling in progress; returning true from onDown is what lets the
            // detector report the scroll, fling and tap events that follow.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            return true;
        }

        @Override
        public boolean onFling(@Nullable MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!isEnabled()) {
                return false;
            }
            // Velocities are negated because scroll offsets move opposite to the finger: a swipe
            // up gives negative velocityY, which becomes a positive scroll velocity toward the
            // bottom of the image.
            fling((int) -velocityX, (int) -velocityY);
            return true;
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isEnabled()) {
                return false;
            }
            // distanceX/Y is the previous touch position minus the current one, so it already has
            // the sign of the scroll change and is passed through unchanged.
            scrollWithinBounds((int) distanceX, (int) distanceY, getScrollX(), getScrollY(), getScrollRangeX(), getScrollRangeY(), 0, 0);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!isEnabled()) {
                return false;
            }
            // setOnClickListener makes the view clickable, so this fires unless clickable was
            // later turned off.
            if (clickListener != null && isClickable()) {
                clickListener.onClick(LongPicImageView.this);
            }
            return true;
        }
    };

    public ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!isEnabled()) {
                return false;
            }
            if (!hasDrawable()) {
                return false;
            }
            // The detector reports the factor since the previous scale event, so it is multiplied
            // into the running scale; for example 1.5 times 2.5 gives 3.75, which is clamped to 3.
            float scale = LongPicImageView.this.scale * detector.getScaleFactor();
            if (scale > 3.0f) {
                scale = 3.0f;
            } else if (scale < 1.0f) {
                scale = 1.0f;
            }
            scaleAroundPoint(scale, (int) detector.getFocusX(), (int) detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true accepts the gesture; otherwise onScale would not be called.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };
    /**
     * Holds fling state only; computeScroll reads its offsets and applies them through
     * scrollWithinBounds.
     */
    public final ScrollerCompat scroller = ScrollerCompat.create(getContext(), null);
    /**
     * Device-scaled limits used in fling: slower velocities are zeroed, faster ones are capped.
     */
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public ScaleAnimator scaleAnimator = new ScaleAnimator();


    public LongPicImageView(Context context) {
        this(context, null);
    }

    public LongPicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setWillNotDraw(false) is required so onDraw runs for this View subclass, which has no
        // background of its own.
        setFocusable(true);
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, gestureListener);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
    }

    private int getContentHeight() {
        if (hasDrawable()) {
            // Guards the division below when the drawable reports no intrinsic width.
            if (getImageWidth() == 0) {
                return 0;
            }
            // image is fitted to the view width, then scaled
            return (int) (getMeasuredWidth() * 1f * getImageHeight() / getImageWidth() * scale);
        }
        return 0;
    }

    private int getContentWidth() {
        if (hasDrawable()) {
            // Content width is the measured width times scale; a 1080-wide view at scale 3 gives
            // 3240, and a 1000x5000 image then gets height 1080*5000/1000*3 = 16200.
            return (int) (getMeasuredWidth() * scale);
        }
        return 0;
    }

    private int getScrollRangeX() {
        final int scrollerY = getWidth() - getPaddingRight() - getPaddingLeft();
        // Amount the content overhangs the padded viewport; negative when the content is narrower,
        // which scrollWithinBounds ends up treating as a scroll of 0.
        return getContentWidth() - scrollerY;
    }

    private int getScrollRangeY() {
        final int scrollerY = getHeight() - getPaddingBottom() - getPaddingTop();
        // Example: content 5400 high in a 2000-high viewport with no padding gives a vertical
        // range of 3400.
        return getContentHeight() - scrollerY;
    }

    public final void postInvalidateCompat() {
        // Schedules the invalidate for the next animation frame; the redraw then calls
        // computeScroll, which keeps flings and scale animations moving.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void scaleAroundPoint(float newScale, int focusX, int focusY) {
        if (!hasDrawable()) {
            return;
        }
        float oldScale = scale;
        scale = newScale;
        int startX = getScrollX();
        int startY = getScrollY();
        // shift the scroll position so the focus point stays under the same spot
        float ratio = (scale / oldScale) - 1;
        // Content point under the focus moves from focus+scroll to (focus+scroll)*new/old.
        // Example: scale 1 to 3, focus 540, scroll 0 gives ratio 2 and dx 1080, so content point
        // 540 (now at 1620) stays at screen x 540.
        int dx = (int) (ratio * (focusX + startX));
        int dy = (int) (ratio * (focusY + startY));
        scrollWithinBounds(dx, dy, startX, startY, getScrollRangeX(), getScrollRangeY(), 0, 0);
        postInvalidateCompat();
    }

    public final boolean hasDrawable() {
        return drawable != null;
    }

    public void setScale(float newScale) {
        // Zooms around the center of the view, using half of its measured size.
        int dx = getMeasuredWidth() >> 1;
        int dy = getMeasuredHeight() >> 1;
        scaleAroundPoint(newScale, dx, dy);
    }

    /**
     * Image width
     *
     */
    public int getImageWidth() {
        return drawable != null ? imageWidth : 0;
    }

    /**
     * Image height
     *
     */
    public int getImageHeight() {
        return drawable != null ? imageHeight : 0;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Set image bitmap for view, optionally keeping the current scale and scroll position.
     *
     */
    public void setImageBitmapKeepingState(Bitmap bitmap, boolean preserveState) {
        setDrawable(new BitmapDrawable(getResources(), bitmap), preserveState);
    }

    public final void setDrawable(Drawable newDrawable, boolean preserveState) {
        // Reset runs even when the same drawable is passed in again; scale goes back to 1 and
        // scroll to the top-left corner.
        if (!preserveState) {
            scale = 1.0f;
            scrollTo(0, 0);
        }
        if (drawable != newDrawable) {
            final int oldWidth = imageWidth;
            final int oldHeight = imageHeight;
            updateDrawable(newDrawable);
            // Only a change in intrinsic size needs a new layout; an equal-sized replacement only
            // needs a redraw.
            if (oldWidth != imageWidth || oldHeight != imageHeight) {
                requestLayout();
            }
            postInvalidateCompat();
        }
    }

    /**
     * Scrolls by (dx, dy) from (startX, startY), clamped to the given ranges plus overscroll.
     */
    public final boolean scrollWithinBounds(
            int dx, int dy, int startX, int startY,
            int endX, int endY, int overX, int overY) {
        final int oldX = getScrollX();
        final int oldY = getScrollY();

        // With no overscroll the allowed range is 0..end on each axis.
        final int rangeX = overX + endX;
        final int rangeY = overY + endY;
        int newX = startX + dx;
        int newY = startY + dy;
        boolean clampedX = false, clampedY = false;
        // When end is negative (content smaller than the view), this clamps to that negative
        // value, and the call below then maps it to 0.
        if (newX > rangeX) {
            newX = rangeX;
            clampedX = true;
        } else if (newX < -overX) {
            newX = -overX;
            clampedX = true;
        }

        if (newY > rangeY) {
            newY = rangeY;
            clampedY = true;
        } else if (newY < -overY) {
            newY = -overY;
            clampedY = true;
        }
        // Negative positions are replaced with 0 here, so the scroll offset never goes below zero
        // even if overX/overY are non-zero.
        onOverScrolled((newX < 0 ? 0 : newX), (newY < 0 ? 0 : newY), clampedX, clampedY);
        // True when either axis moved by the full requested amount.
        return getScrollX() - oldX == dx || getScrollY() - oldY == dy;
    }

    public final void animateScale(float endScale, int focusX, int focusY) {
        // Zooming out speeds up and zooming in slows down toward the end; each interpolator is
        // created on first use and then reused.
        if (scale > endScale) {
            if (accelerateInterpolator == null) {
                accelerateInterpolator = new AccelerateInterpolator();
            }
            scaleAnimator.start(scale, endScale, focusX, focusY, accelerateInterpolator);
        } else {
            if (decelerateInterpolator == null) {
                decelerateInterpolator = new DecelerateInterpolator();
            }
            scaleAnimator.start(scale, endScale, focusX, focusY, decelerateInterpolator);
        }
        postInvalidateCompat();
    }

    public DecelerateInterpolator decelerateInterpolator;
    public AccelerateInterpolator accelerateInterpolator;

    public final void updateDrawable(Drawable newDrawable) {
        // Releases the old drawable: it stops calling back into this view, loses its scheduled
        // runnables and, if attached, is hidden.
        if (drawable != null) {
            drawable.setCallback(null);
            unscheduleDrawable(drawable);
            if (!detached) {
                drawable.setVisible(false, false);
            }
        }
        drawable = newDrawable;
        if (newDrawable != null) {
            // The callback lets the drawable request redraws and schedule animation frames on this
            // view.
            newDrawable.setCallback(this);
            newDrawable.setLayoutDirection(getLayoutDirection());
            if (newDrawable.isStateful()) {
                newDrawable.setState(getDrawableState());
            }
            if (!detached) {
                newDrawable.setVisible(getWindowVisibility() == View.VISIBLE && isShown(), true);
            }
            // Intrinsic size drives the aspect ratio in getContentHeight.
            imageWidth = newDrawable.getIntrinsicWidth();
            imageHeight = newDrawable.getIntrinsicHeight();
        }
    }

    public final boolean fling(int velocityX, int velocityY) {
        // Velocities below the system fling threshold are treated as no motion on that axis.
        if (Math.abs(velocityX) < minFlingVelocity) {
            velocityX = 0;
        }
        if (Math.abs(velocityY) < minFlingVelocity) {
            velocityY = 0;
        }
        int height = getScrollY();
        int width = getScrollX();
        // An axis can fling unless it sits at an edge and the velocity points further past it; for
        // example, at scroll 0 a negative velocity cannot move.
        boolean flingX = (width > 0 || velocityX > 0) && (width < getScrollRangeX() || velocityX < 0);
        boolean flingY = (height > 0 || velocityY > 0) && (height < getScrollRangeY() || velocityY < 0);
        if (!flingX && !flingY) {
            return false;
        }
        // Caps each velocity to the range -maxFlingVelocity to maxFlingVelocity.
        velocityX = Math.max(-maxFlingVelocity, Math.min(velocityX, maxFlingVelocity));
        velocityY = Math.max(-maxFlingVelocity, Math.min(velocityY, maxFlingVelocity));
        final int pageHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        final int pageWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        final int maxHeight = getContentHeight();
        final int maxWidth = getContentWidth();
        // The scroller may overshoot by half a page on each axis, but computeScroll applies its
        // positions with zero overscroll, so the view itself stays inside the content.
        scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY,
                0, Math.max(0, maxWidth - pageWidth),
                0, Math.max(0, maxHeight - pageHeight),
                pageWidth / 2, pageHeight / 2);
        postInvalidateCompat();
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Scrolling back needs a positive offset and content larger than the viewport.
        if (direction > 0) {
            return getScrollX() < getScrollRangeX();
        }
        return getScrollX() > 0 && getScrollRangeX() > 0;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            return getScrollY() < getScrollRangeY();
        }
        return getScrollY() > 0 && getScrollRangeY() > 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        final int pageWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        final int maxWidth = getContentWidth();
        final int scrollX = getScrollX();
        // Reports the content width, extended by how far the scroll lies outside 0..max; for
        // example, width 3240, page 1080, scrollX 2300 gives 3240+140 = 3380.
        final int max = Math.max(0, maxWidth - pageWidth);
        int scrollRange = maxWidth;
        if (scrollX < 0) {
            scrollRange -= scrollX;
        } else if (scrollX > max) {
            scrollRange += (scrollX - max);
        }
        return scrollRange;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The scale animation is advanced first; each step rescales around the focus point stored
        // when it started, and update still returns true on the final frame so the exact end scale
        // is applied.
        if (scaleAnimator.update()) {
            scaleAroundPoint(scaleAnimator.getCurrentScale(), scaleAnimator.getStartX(), scaleAnimator.getStartY());
        }
        // Moves by the difference from the current position, so any clamping done by
        // scrollWithinBounds stays in effect.
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                final int rangeY = getScrollRangeY();
                scrollWithinBounds(x - oldX, y - oldY, oldX, oldY, getScrollRangeX(), rangeY, 0, 0);
            }
            // Requests frames only while the fling runs; the scale animation keeps itself going
            // because scaleAroundPoint also posts an invalidate.
            if (!scroller.isFinished()) {
                postInvalidateCompat();
            }
        }
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        // Never reports a negative offset to the scrollbars.
        return Math.max(0, super.computeVerticalScrollOffset());
    }

    @Override
    public int computeVerticalScrollRange() {
        final int pageHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        final int maxHeight = getContentHeight();
        final int scrollY = getScrollY();
        final int max = Math.max(0, maxHeight - pageHeight);
        int scrollRange = maxHeight;
        if (scrollY < 0) {
            scrollRange -= scrollY;
        } else if (scrollY > max) {
            scrollRange += (scrollY - max);
        }
        return scrollRange;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the drawable again according to the view's own visibility once attached.
        detached = false;
        if (drawable != null) {
            drawable.setVisible(getVisibility() == View.VISIBLE, false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hidden while detached so the drawable can stop any animation it runs.
        detached = true;
        if (drawable != null) {
            drawable.setVisible(false, false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int parentWidth = getWidth();
        int parentHeight = getHeight();
        // Nothing is drawn before the view has a width.
        if (parentWidth == 0) {
            return;
        }
        int width = getContentWidth();
        int height = getContentHeight();
        int marginLeft = 0;
        int marginTop = 0;
        // Centers the content on any axis where it is smaller than the view; for example, a
        // 1080-wide view showing content 800 high in a 2000-high view gets marginTop 600.
        if (parentWidth > width) {
            marginLeft = (parentWidth - width) / 2;
        }

        if (parentHeight > height) {
            marginTop = (parentHeight - height) / 2;
        }
        if (drawable != null) {
            // Bounds are set every frame because they depend on the current scale; the canvas is
            // already offset by the scroll position.
            drawable.setBounds(marginLeft, marginTop, marginLeft + width, marginTop + height);
            drawable.draw(canvas);
        }
    }


    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // All scrolling in this view ends here, including calls from scrollWithinBounds with
        // already-clamped values.
        super.scrollTo(scrollX, scrollY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can be recognised from the same
        // stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of the gesture whether or not a
        // detector used the event.
        return true;
    }

    /**
     * Set image bitmap for view.
     *
     */
    public void setImageBitmap(Bitmap bitmap) {
        setDrawable(new BitmapDrawable(getResources(), bitmap), false);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // The superclass call also marks the view clickable, which onSingleTapConfirmed checks.
        super.setOnClickListener(listener);
        this.clickListener = listener;
    }

    /**
     * Animates the scale from a start value to an end value around a focus point.
     */
    public class ScaleAnimator {
        /**
         * Focus point of the zoom in view coordinates, passed on to scaleAroundPoint on each
         * frame.
         */
        public int startX;
        public long startTime;
        /**
         * Updated in place on each frame, so it holds the scale reached so far rather than the
         * start value.
         */
        public float currentScale;
        public float endScale;
        public int startY;
        /**
         * Animation length in milliseconds, derived from the scale ratio in start.
         */
        public int duration;
        public boolean finished = true;
        public Interpolator interpolator;

        public void start(float startScale, float endScale, int startX, int startY, Interpolator interpolator) {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            this.currentScale = startScale;
            this.endScale = endScale;
            this.startX = startX;
            this.startY = startY;
            this.interpolator = interpolator;
            // Ratio is always at least 1 and capped at 4; 1x to 3x gives ratio 3 and a duration of
            // sqrt(10800)+220, about 323 ms, while ratio 4 gives 340 ms.
            float ratio = endScale > startScale ? endScale / startScale : startScale / endScale;
            if (ratio > 4.0f) {
                ratio = 4.0f;
            }
            // larger scale changes take longer
            duration = (int) (Math.sqrt(ratio * 3600.0f) + 220.0d);
            // Clearing finished is what makes computeScroll start applying updates.
            finished = false;
        }

        public boolean update() {
            if (finished) {
                return false;
            }
            long elapsedTime = AnimationUtils.currentAnimationTimeMillis() - startTime;
            // The fraction of time elapsed goes through the interpolator.
            if (elapsedTime < (long) duration) {
                float delta = interpolator.getInterpolation((float) elapsedTime / (float) duration);
                // Moves the current scale by that fraction of the remaining gap, not of the full
                // start-to-end distance, so progress adds up over frames.
                currentScale += (delta * (endScale - currentScale));
            } else {
                // Once the duration has passed, the scale snaps exactly to the end value and the
                // animation stops after this frame.
                currentScale = endScale;
                finished = true;
            }
            return true;
        }

        public float getCurrentScale() {
            return currentScale;
        }

        public int getStartX() {
            return startX;
        }

        public int getStartY() {
            return startY;
        }

    }
}
