/*
 * Draws a zoom ruler whose ticks, labels, centre marker and current-value text are projected onto
 * an arc, and turns drags and taps along it into value changes. The ruler is a run of intervals
 * laid end to end in list order, each scaleSpacing times its weight long, and valueToOffset and
 * calculateValue convert between a value and a flat offset along that run. A drag goes through the
 * touch listener into scrollBy, which accumulates moveCount, clamps to the ends, updates
 * currentValue through changeValueAndOffset (with key-value resistance) and then notifies
 * listeners. A tap instead starts the Scroller toward a snapped targetValue, and computeScroll
 * feeds each frame's step back into scrollBy. setZoomBarArea and setRulerSeekMetaData are needed
 * before the view is attached, touched or drawn, and onMeasure supplies the centerX and radius
 * that all the geometry uses.
 */
package com.hihonor.lens.home.widget.zoombar;

import app.camera.UiHandler;
import app.camera.ValueChangeListener;

import device.ConfigHolder;
import device.DeviceType;
import device.LayoutDirection;
import rotate.RotateHelper;

import SYLELIA.DeviceUtil2;
import SYLELIA.HapticUtils;
import SYLELIA.NumberFormatUtils;
import SYLELIA.ScreenUtil;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.hihonor.lens.home.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ZoomRulerSeekBar extends View {
    /**
     * These dimension and alpha fields are static yet filled by loadDimensions from each
     * instance's context, so every constructed bar overwrites them for all instances.
     */
    public static int otherHeight;
    public static int minTextSize;
    public static int highlightTextMaxWidth;
    public static int transparencyWidth;
    public static int fadeWidthOthers;
    public static float contentAlpha;
    public static int triangleWidth;
    public static int scaleTextSizeOthers;
    public static int lineMarginTop;
    public static int highlightTextSize;
    public static float dimAlpha;
    public static int otherWidth;
    public static int fadeWidth;
    public static float defaultAlpha;
    public static int highlightLineHeightOthers;
    public static int lineWidth;
    public static int barHeight;
    public static int lineHeight;
    public static int textVerticalCenter;
    public static int smallTextSize;
    public static int scaleSpacing;
    public static int focusTextCenter;
    public static int highlightLineWidth;
    public static int transparencyWidthOthers;
    public static int highlightLineHeight;
    public static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "ZoomRulerSeekBar");
    /**
     * Drag distance gathered since offset was last committed; scrollBy adds each step, and it is
     * cleared when the ruler clamps, crosses a non-smooth interval, or leaves a key value's
     * resistance window.
     */
    public float moveCount;
    /**
     * Device orientation in degrees (shifted by 90 on tablets), used by the text fade factors;
     * only 90 and 270 enable the rotated-text paths.
     */
    public int orientation;
    /**
     * Half of viewSize, i.e. the ruler centre along the main axis, also for vertical layouts where
     * that axis is Y.
     */
    public int centerX;
    /**
     * One minus the animator's value; drives alpha and size of the value text while isAnimating is
     * set.
     */
    public float animProgress;
    /**
     * Arc radius, sized in onMeasure so that ±50 degrees of arc span exactly viewSize on screen.
     */
    public float radius;
    /**
     * Set once a single move step exceeds one pixel; while set, scale labels are not faded for
     * overlap with the value text.
     */
    public boolean isDragged;
    public Paint scaleTextPaint;
    public Paint centerLinePaint;
    public Paint smallTextPaint;
    /**
     * Last value sent to listeners; notifyValueChange skips repeats of it.
     */
    public float lastNotifiedValue;
    public Paint normalLinePaint;
    /**
     * Rotation applied to text only, around each text anchor; lines and the triangle are not
     * rotated.
     */
    public int rotationDegrees;
    /**
     * Total flat ruler length from getTotalLength; offset is kept within zero to this.
     */
    public float maxOffset;
    /**
     * View length along the ruler axis, set in onMeasure.
     */
    public int viewSize;
    public ValueChangeListener valueChangeListener;
    public RulerSeekMetaData metaData;
    /**
     * View size across the ruler axis; MODE_SECOND mirrors cross-axis coordinates against it.
     */
    public int viewHeight;
    public ZoomBarAreaLayout zoomBarArea;
    /**
     * Pixel distance within which a tap on the flat ruler snaps straight to a key value.
     */
    public int clickKeyValueRange;
    public ZoomRulerSeekBar.ActionListener actionListener;
    /**
     * True from touch down until up or cancel; while true the current-value text is hidden unless
     * the bar animation runs.
     */
    public boolean isInteracting;
    /**
     * Flat pixel distance of the current value from the ruler start; onDraw shifts the ticks by it
     * so that this point sits at centerX.
     */
    public float offset;
    public DeviceType deviceType;
    public Paint valueTextPaint;
    /**
     * Scroller position already consumed by computeScroll; reset to zero in scrollTo because each
     * tap scroll starts at zero.
     */
    public int lastScrollPosition;
    public Paint highlightPaint;
    public float currentValue;
    /**
     * Value a tap scroll settles on; computeScroll writes it exactly if the scroller stalls short
     * of it.
     */
    public float targetValue;
    /**
     * Minimum cross-axis travel, 8dp, for a swipe to count as the hiding gesture.
     */
    public int touchSlop;
    public Paint focusTextPaint;
    /**
     * MODE_FIRST and MODE_SECOND select the cross-axis mirroring in transformPoints; MODE_FIRST
     * also serves as the one-digit count passed to formatValue.
     */
    public final int MODE_FIRST = 1;
    public final int MODE_SECOND = 2;
    /**
     * Used in notifyValueChange to test whether a value has no hundredths part.
     */
    public final int PERCENT_MAX = 100;
    public boolean isAnimating = false;
    /**
     * Handed to zoomBarArea.animateBar on attach; it keeps isAnimating true for the duration of
     * that animation.
     */
    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            isAnimating = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            isAnimating = true;
        }
    };
    public ValueAnimator.AnimatorUpdateListener animatorUpdateListener = animation -> onAnimationUpdate(animation);
    /**
     * Holds the gesture state for the ruler; onTouchEvent forwards to it, and getOnTouchListener
     * exposes it so that another view can forward touches too.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Private copies made with MotionEvent.obtain, since the framework reuses the events it
        // delivers; resetTouchState recycles both.
        public MotionEvent lastEvent;
        public MotionEvent downEvent;
        public final int DIRECTION_NONE = -1;
        // Times are in milliseconds and TAP_MAX_DISTANCE in pixels; TAP_DISTANCE and
        // FLING_DISTANCE are zoom-value tolerances used by calcScrollDistance, not pixel
        // distances.
        public final int FLING_TIME_LIMIT = 500;
        public final int TAP_TIME_LIMIT = 200;
        public final int TAP_MAX_DISTANCE = 1;
        public final int DIRECTION_MIN = 1;
        public final float TAP_DISTANCE = 0.1f;
        public final float FLING_DISTANCE = 0.2f;

        // Detects a quick cross-axis swipe, within 500 ms of touch down and at least touchSlop
        // long, whose required direction depends on layout and, for LEFT_TO_RIGHT, on whether the
        // device is a phone; onTouchMove hides the bar when it fires.
        public final boolean isFlingGesture(MotionEvent down, MotionEvent up) {
            if (down == null || up == null) {
                return false;
            }
            if (up.getEventTime() - down.getEventTime() > FLING_TIME_LIMIT) {
                return false;
            }
            float deltaX = up.getX() - down.getX();
            float deltaY = up.getY() - down.getY();
            switch (layoutDirection) {
                case LEFT_TO_RIGHT:
                    return Math.abs(deltaY) > Math.abs(deltaX) && (deviceType == DeviceType.PHONE
                            ? (deltaY >= touchSlop) : (deltaY <= -touchSlop));
                case RIGHT_TO_LEFT:
                    return Math.abs(deltaY) > Math.abs(deltaX) && deltaY >= touchSlop;
                case ABOVE_TO_BELOW:
                    return Math.abs(deltaY) < Math.abs(deltaX) && deltaX >= touchSlop;
                case BELOW_TO_ABOVE:
                    return Math.abs(deltaY) < Math.abs(deltaX) && deltaX <= -touchSlop;
                default:
                    Logger2.info(TAG, "unknown layout direction " + layoutDirection);
                    return false;
            }
        }

        // Signed movement along the ruler, oriented so that a positive result raises offset: with
        // LEFT_TO_RIGHT and no RTL, moving the finger left gives a positive delta, and the ticks,
        // drawn at centerX - offset, follow the finger.
        public final float getMainAxisDelta(MotionEvent to, MotionEvent from) {
            switch (layoutDirection) {
                case LEFT_TO_RIGHT:
                    return ScreenUtil.isRtlLayout(getContext())
                            ? to.getX() - from.getX() : from.getX() - to.getX();
                case RIGHT_TO_LEFT:
                    return ScreenUtil.isRtlLayout(getContext())
                            ? from.getX() - to.getX() : to.getX() - from.getX();
                case ABOVE_TO_BELOW:
                    return from.getY() - to.getY();
                case BELOW_TO_ABOVE:
                    return to.getY() - from.getY();
                default:
                    Logger2.info(TAG, "unknown layout direction " + layoutDirection);
                    return 0;
            }
        }

        // A tap must end within 200 ms and move at most one pixel on each axis.
        public final boolean isTap(MotionEvent down, MotionEvent up) {
            if (down == null || up == null || up.getEventTime() - down.getEventTime() > TAP_TIME_LIMIT) {
                return false;
            }
            if (Math.abs(down.getX() - up.getX()) > TAP_MAX_DISTANCE) {
                return false;
            }
            return !(Math.abs(down.getY() - up.getY()) > TAP_MAX_DISTANCE);
        }

        // isTap must run before resetTouchState, which recycles downEvent; a tap then scrolls so
        // that the touched point moves to the centre.
        public final void onTouchUp(MotionEvent event) {
            isInteracting = false;
            if (actionListener != null) {
                actionListener.onActionUp();
            }
            if (isTap(downEvent, event)) {
                scrollTo((int) getTouchOffset(event));
            }
            notifyTouchEnd();
            resetTouchState();
        }

        // Same cleanup as touch up, but without tap handling.
        public final void onTouchCancel() {
            isInteracting = false;
            if (actionListener != null) {
                actionListener.onActionUp();
            }
            notifyTouchEnd();
            resetTouchState();
        }

        // Also ends the drag through finishDrag, so every up, cancel or hiding swipe leaves
        // immersive mode.
        public final void resetTouchState() {
            if (downEvent != null) {
                downEvent.recycle();
            }
            downEvent = null;
            if (lastEvent != null) {
                lastEvent.recycle();
            }
            lastEvent = null;
            finishDrag();
        }

        // After a hiding swipe lastEvent is null, so the next move only records a new base;
        // downEvent stays null, so the swipe check cannot fire again in that gesture.
        public final void onTouchMove(MotionEvent event) {
            isInteracting = true;
            if (lastEvent == null) {
                lastEvent = MotionEvent.obtain(event);
                return;
            }

            if (isFlingGesture(downEvent, event)) {
                Logger2.info(TAG, "hide zoom ruler seek bar");
                hideZoomBar();
                resetTouchState();
                return;
            }
            // Cross-axis steps are dropped without moving lastEvent, so the next step is measured
            // from the last accepted point.
            if (isMainAxisMove(lastEvent, event)) {
                return;
            }
            float delta = getMainAxisDelta(event, lastEvent);
            scrollBy(delta);
            lastEvent.recycle();
            lastEvent = MotionEvent.obtain(event);
            notifyZoomBar(delta);
            updateValueByDistance(delta);
        }

        // Only the threshold is checked here: a step above one pixel marks a drag and enters
        // immersive mode; the value itself was already changed by scrollBy.
        public final void updateValueByDistance(float deltaX) {
            if (Math.abs(deltaX) > TAP_MAX_DISTANCE) {
                isDragged = true;
                if (zoomBarArea != null) {
                    zoomBarArea.enterImmersiveMode();
                }
            }
        }

        // Receives the tap's on-screen distance from the centre and animates the Scroller from
        // zero along the axis that getCurrScrollerPosition later reads.
        public final void scrollTo(float deltaX) {
            lastScrollPosition = 0;
            int iDistance = (int) calcScrollDistance(deltaX);
            Logger2.info(TAG, "scrollTo, distance:" + iDistance + ", scrollerValue:" + targetValue);
            if (layoutDirection != LayoutDirection.LEFT_TO_RIGHT
                    && layoutDirection != LayoutDirection.RIGHT_TO_LEFT) {
                scroller.startScroll(0, 0, 0, iDistance);
            } else {
                scroller.startScroll(0, 0, iDistance, 0);
            }
            invalidate();
        }

        // Stops any running tap scroll so that the finger takes over at once.
        public final void onTouchDown(MotionEvent event) {
            isInteracting = true;
            scroller.forceFinished(true);
            lastEvent = MotionEvent.obtain(event);
            downEvent = MotionEvent.obtain(event);
            if (actionListener != null) {
                actionListener.onActionDown();
            }
        }

        // Snaps a tap position to a nearby key value or to the value under the finger
        public final float calcScrollDistance(float deltaX) {
            // The tap distance is a screen distance along the arc's chord; r·asin(d/r) turns it
            // back into flat ruler distance, the inverse of getArcPosition. For example d = r/2
            // gives r·π/6, about 0.524r.
            float offsetTemp = (float) (Math.asin(deltaX / radius) * radius) + offset;
            // The first key value, in insertion order, whose flat position lies within
            // clickKeyValueRange pixels wins outright.
            for (float keyValue : metaData.keyValues) {
                float keyOffset = valueToOffset(keyValue);
                if (Math.abs(offsetTemp - keyOffset) <= clickKeyValueRange) {
                    targetValue = keyValue;
                    return keyOffset - offset;
                }
            }

            // Otherwise the candidate is the nearest key value or the rounded integer; for
            // instance a raw 2.85 rounds to candidate 3 and snaps because 0.15 < 0.2, while a raw
            // 2.7 stays 2.7 because 0.3 is too far.
            float valueTemp = calculateValue(offsetTemp);
            float keyValue = findNearestKeyValue(valueTemp);
            float targetOffset;
            // Candidates of 10 or more always snap, above 1 within 0.2, exactly 1 within 0.1, and
            // otherwise the raw value is kept.
            if (keyValue >= 10) {
                targetValue = keyValue;
                targetOffset = valueToOffset(keyValue);
            } else if (keyValue > 1 && Math.abs(keyValue - valueTemp) < FLING_DISTANCE) {
                targetValue = keyValue;
                targetOffset = valueToOffset(keyValue);
            } else if (keyValue == 1 && Math.abs(keyValue - valueTemp) < TAP_DISTANCE) {
                targetValue = keyValue;
                targetOffset = valueToOffset(keyValue);
            } else {
                targetValue = valueTemp;
                targetOffset = valueToOffset(valueTemp);
            }
            return targetOffset - offset;
        }

        // Requires a non-empty keyValues list, since it starts from index 0; equal distances keep
        // the earlier key, and a tie between the key and the rounded integer returns the key.
        public final float findNearestKeyValue(float originValue) {
            int index = 0;
            for (int i = 1; i < metaData.keyValues.size(); i++) {
                if (Math.abs(originValue - metaData.keyValues.get(index))
                        > Math.abs(originValue - metaData.keyValues.get(i))) {
                    index = i;
                }
            }
            float keyValueTemp = metaData.keyValues.get(index);
            int originValueRound = Math.round(originValue);
            if (Math.abs(originValue - keyValueTemp) <= Math.abs(originValue - originValueRound)) {
                return keyValueTemp;
            }
            return originValueRound;
        }

        // Signed distance of the touch from the centre, using the same sign as offset, so a touch
        // beyond the centre scrolls toward higher values; vertical layouts compare Y with centerX,
        // because centerX is half the vertical viewSize there.
        public final float getTouchOffset(MotionEvent event) {
            switch (layoutDirection) {
                case LEFT_TO_RIGHT:
                    return ScreenUtil.isRtlLayout(getContext())
                            ? centerX - event.getX() : event.getX() - centerX;
                case RIGHT_TO_LEFT:
                    return ScreenUtil.isRtlLayout(getContext())
                            ? event.getX() - centerX : centerX - event.getX();
                case ABOVE_TO_BELOW:
                    return event.getY() - centerX;
                case BELOW_TO_ABOVE:
                    return centerX - event.getY();
                default:
                    Logger2.info(TAG, "unknown layout direction " + layoutDirection);
                    return -1f;
            }
        }

        // Returns true when the move runs across the ruler instead of along it
        public final boolean isMainAxisMove(MotionEvent from, MotionEvent to) {
            float deltaX = Math.abs(to.getX() - from.getX());
            float deltaY = Math.abs(to.getY() - from.getY());

            // Phones compare axes as if the ruler were horizontal, whatever the layout direction.
            if (deviceType == DeviceType.PHONE) {
                return deltaX < deltaY;
            }

            switch (layoutDirection) {
                case LEFT_TO_RIGHT:
                case RIGHT_TO_LEFT:
                    return deltaX < deltaY;
                case ABOVE_TO_BELOW:
                case BELOW_TO_ABOVE:
                    return deltaX > deltaY;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Logger2.info(TAG, "onTouchEvent:" + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchUp(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    onTouchCancel();
                    break;
                default:
                    Logger2.info(TAG, "unknown action:" + event.getAction());
                    break;
            }
            return true;
        }
    };
    public RotateHelper orientationListener;
    public Scroller scroller;
    public LayoutDirection layoutDirection;
    public int textOrientation;

    public ZoomRulerSeekBar(Context context) {
        this(context, null);
    }

    public ZoomRulerSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomRulerSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Dimensions and paints are loaded after super so that getContext is valid; the layout stays
     * LEFT_TO_RIGHT with MODE_FIRST until setElementLocation changes it.
     */
    public ZoomRulerSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
        this.orientationListener = new RotateHelper(this::applyRotation);
        this.scroller = new Scroller(context);
        layoutDirection = LayoutDirection.LEFT_TO_RIGHT;
        textOrientation = MODE_FIRST;
    }

    /**
     * Reads the same axis that scrollTo animated.
     */
    private int getCurrScrollerPosition() {
        if (layoutDirection == LayoutDirection.LEFT_TO_RIGHT
                || layoutDirection == LayoutDirection.RIGHT_TO_LEFT) {
            return scroller.getCurrX();
        } else {
            return scroller.getCurrY();
        }
    }

    private void setRotation(int rotation) {
        rotationDegrees = rotation;
        invalidate();
    }

    /**
     * Half-width of the resistance window around a key value: 0.05 up to 1, 0.1 up to 2, and 0.2
     * above.
     */
    public final float getTolerance(float keyValue) {
        if (keyValue <= 1) {
            return 0.05f;
        }
        if (keyValue <= 2) {
            return 0.1f;
        }
        return 0.2f;
    }

    /**
     * Called with the position just past the last interval, where maxValue sits, to draw its
     * highlighted tick and label.
     */
    public final void drawCurrentValueLine(Canvas canvas, float intervalOffset) {
        if (!isWithinRange(intervalOffset, centerX)) {
            return;
        }
        float maxRotatedValue = getArcPosition(intervalOffset, centerX);
        highlightPaint.setAlpha((int) (getAlphaFactor(maxRotatedValue, centerX, 0) * 255.0F));
        drawRotatedLine(canvas, maxRotatedValue, lineMarginTop, maxRotatedValue,
                lineMarginTop + lineHeight, highlightPaint);

        String maxValueStr = formatMaxValue(metaData.maxValue);
        scaleTextPaint.setAlpha(
                (int) (contentAlpha * 255.0F * getAlphaFactor(maxRotatedValue, centerX, 1)));
        drawRotatedText(canvas, maxValueStr, maxRotatedValue, textVerticalCenter, scaleTextPaint);
    }

    /**
     * The canvas is rotated around the transformed anchor and rotated back afterwards, so later
     * drawing is unaffected; the baseline offset centres the text vertically on y.
     */
    public final void drawRotatedText(Canvas canvas, String text, float x, float y, Paint textPaint) {
        float[] point = {x, y};
        transformPoints(point);
        if (rotationDegrees != 0) {
            canvas.rotate(rotationDegrees, point[0], point[1]);
        }
        canvas.drawText(text, point[0], point[1] + getTextBaselineOffset(textPaint), textPaint);
        if (rotationDegrees != 0) {
            canvas.rotate(-rotationDegrees, point[0], point[1]);
        }
    }

    /**
     * Walks the intervals in order, summing their lengths, and interpolates linearly inside the
     * matching one. For example, with [1,2] weight 1 and [2,5] weight 2, 3.5 maps to S + 2S·1.5/3
     * = 2S, where S is scaleSpacing. A value outside every interval returns the full length.
     */
    public final float valueToOffset(float value) {
        float startOffset = 0;
        for (ItemMetaData itemMeta : metaData.itemMetaDataList) {
            float startValue = itemMeta.startValue;
            float endValue = itemMeta.endValue;
            if (value >= startValue && value <= endValue) {
                return startOffset + scaleSpacing * itemMeta.weight * (value - startValue)
                        / (endValue - startValue);
            }
            startOffset += scaleSpacing * itemMeta.weight;
        }
        Logger2.info(TAG, "calculateOffset currentValue = " + value + " offsetCount = " + startOffset);
        return startOffset;
    }

    /**
     * Only the endpoints are mapped through transformPoints; the canvas itself is not rotated.
     */
    public final void drawRotatedLine(Canvas canvas, float startX, float startY, float endX, float endY,
                                      Paint linePaint) {
        float[] startPoint = {startX, startY};
        float[] endPoint = {endX, endY};

        transformPoints(startPoint);
        transformPoints(endPoint);
        canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], linePaint);
    }

    // Stops at a key value when the drag crosses it in the direction of movement
    public final float checkResistance(float value, float offsetTemp) {
        for (float keyValue : metaData.keyValues) {
            // Example with key 2 (window 0.1): dragging forward from 1.95 to a raw 2.04 returns 2
            // and pins offset there, while moveCount keeps growing until the raw value reaches 2.1
            // and leaves the window.
            if (Math.abs(value - keyValue) < getTolerance(keyValue)) {
                if ((moveCount > 0 && value >= keyValue && currentValue <= keyValue)
                        || (moveCount < 0 && value <= keyValue && currentValue >= keyValue)) {
                    offset = valueToOffset(keyValue);
                    Logger2.info(TAG, "checkIfNeedResistance offset = " + offset + " keyValue = " + keyValue);
                    return keyValue;
                }
            }
        }
        // Outside every window the raw offset is committed and the accumulated drag is cleared.
        offset = offsetTemp;
        moveCount = 0;
        return value;
    }

    /**
     * Callback from RotateHelper as it rotates toward the orientation that onOrientationChanged
     * requested.
     */
    public final void applyRotation(int rotation) {
        setRotation(rotation);
    }

    // drawType: 0 = line, 1 = scale text, 2 = focus text
    public final float getAlphaFactor(float intervalOffset, float midPoint, int drawType) {
        float rangeFactor;
        switch (drawType) {
            case 0:
                return getEdgeFadeFactor(intervalOffset);
            case 1:
                rangeFactor = getTextOverlapFactor(intervalOffset, midPoint);
                // For text, the overlap or rotation fade wins; edge fading applies only when that
                // factor is exactly 1, and the two are never multiplied.
                return rangeFactor == 1f ? getEdgeFadeFactor(intervalOffset) : rangeFactor;
            case 2:
                rangeFactor = getRotatedFadeFactor(intervalOffset, midPoint);
                return rangeFactor == 1f ? getEdgeFadeFactor(intervalOffset) : rangeFactor;
            default:
                return 0.0F;
        }
    }

    /**
     * Only for 90 and 270 degrees. Focus labels near the centre fade so that rotated text does not
     * collide: 1 past the text gap, 0 when twice the distance fits within both text sizes, and
     * linear in between. For example, a gap of 20 and sizes 10 + 14, at a distance of 16, give (32
     * - 24)/(40 - 24) = 0.5.
     */
    public final float getRotatedFadeFactor(float intervalOffset, float midPoint) {
        if (orientation != 90 && orientation != 270) {
            return 1.0F;
        }
        float focusTextSize = smallTextSize;
        float valueTextSize = highlightTextSize;
        float startPoint = Math.abs(intervalOffset - midPoint
                + (float) Math.sin(Math.toRadians(orientation)) * (focusTextCenter - textVerticalCenter));
        if (startPoint >= focusTextCenter - textVerticalCenter) {
            return 1.0F;
        }
        float fadeDistance = focusTextSize + valueTextSize;
        float textHeight = 2 * (focusTextCenter - textVerticalCenter);
        if (fadeDistance >= startPoint * 2.0F) {
            return 0.0F;
        }
        return (startPoint * 2.0F - fadeDistance) / (textHeight - fadeDistance);
    }

    /**
     * Undoes the fitting and animation scaling that drawRuler applied to the value paint.
     */
    public final void resetTextSize() {
        valueTextPaint.setTextSize(highlightTextSize);
    }

    /**
     * A marker at the ruler's zero edge pointing in along the centre line; the half-width uses
     * integer division.
     */
    public final void drawTriangle(Canvas canvas, int centerX, Paint paint) {
        float[] leftPoint = {centerX - triangleWidth / 2, 0};
        float[] rightPoint = {triangleWidth / 2 + centerX, 0};
        float[] bottomPoint = {centerX, triangleWidth};

        transformPoints(leftPoint);
        transformPoints(rightPoint);
        transformPoints(bottomPoint);

        Path trianglePath = new Path();
        trianglePath.moveTo(leftPoint[0], leftPoint[1]);
        trianglePath.lineTo(rightPoint[0], rightPoint[1]);
        trianglePath.lineTo(bottomPoint[0], bottomPoint[1]);
        canvas.drawPath(trianglePath, paint);
    }

    // Projects a position on the flat ruler onto the visible arc
    public final float getArcPosition(float intervalOffset, float centerX) {
        // Flat distance becomes an angle (distance·360/circumference, i.e. distance/r in radians),
        // and the sine gives the screen position: a flat distance of r·π/6 is 30 degrees and lands
        // r/2 from the centre. Phones in RTL mirror the result.
        float rotatedValue = (float) (centerX + radius * Math.sin(Math.toRadians(
                (float) ((intervalOffset - centerX) * 360.0F / (radius * (2 * Math.PI))))));
        return isPhoneRtl() ? viewSize - rotatedValue : rotatedValue;
    }

    /**
     * zoomBarArea must be set; a zero step shows nothing.
     */
    public final void notifyZoomBar(float delta) {
        if (delta == 0) {
            return;
        }
        zoomBarArea.showMessage(formatCurrentValue(currentValue));
    }

    /**
     * tempOffset is the committed offset plus all drag since then. Beyond either end the value is
     * clamped and the scroller stopped; changeValueAndOffset then finds no interval for an
     * out-of-range tempOffset and leaves the clamped state as is.
     */
    public final void scrollBy(float delta) {
        if (delta == 0) {
            return;
        }
        moveCount += delta;
        float tempOffset = offset + moveCount;
        Logger2.info(TAG,
                "offsetTemp = " + tempOffset + " offset = " + offset + " moveCount = " + moveCount
                        + "  maxOffset =" + maxOffset + "  currentValue = "
                        + currentValue);
        if (tempOffset >= maxOffset) {
            offset = maxOffset;
            currentValue = metaData.maxValue;
            moveCount = 0;
            scroller.forceFinished(true);
        } else if (tempOffset <= 0) {
            offset = 0;
            currentValue = metaData.minValue;
            moveCount = 0;
            scroller.forceFinished(true);
        } else {
            Logger2.info(TAG, "other move");
        }
        changeValueAndOffset(tempOffset);
        notifyValueChange();
        postInvalidate();
    }

    public final boolean isPhoneRtl() {
        return deviceType == DeviceType.PHONE && ScreenUtil.isRtlLayout(getContext());
    }

    /**
     * The inverse of valueToOffset, rounded to two decimals. For example, with [2,5] weight 2
     * starting at S, offset 2S gives 2 + (S/2S)·3 = 3.5. Offsets at or beyond the ends return the
     * min or max directly.
     */
    public final float calculateValue(float offset) {
        Logger2.info(TAG, "calculateValue, offset:" + offset);
        if (offset <= 0) {
            return metaData.minValue;
        }
        if (offset >= maxOffset) {
            return metaData.maxValue;
        }
        Logger2.info(TAG, "need not to deal with it");
        float startOffset = 0;
        for (ItemMetaData itemMeta : metaData.itemMetaDataList) {
            float endOffset = scaleSpacing * itemMeta.weight + startOffset;
            // The non-smooth check runs first, so a non-smooth interval never interpolates.
            if (!itemMeta.isSupportSmooth && offset >= startOffset && offset <= endOffset) {
                // Without smoothing, snap to the nearer end of the interval
                if (Math.abs(offset - startOffset) < Math.abs(offset - endOffset)) {
                    return itemMeta.startValue;
                }
                return itemMeta.endValue;
            }
            if (offset >= startOffset && offset <= endOffset) {
                return roundTo2Decimals(itemMeta.startValue + (offset - startOffset)
                        / (endOffset - startOffset) * (itemMeta.endValue - itemMeta.startValue));
            }
            startOffset = endOffset;
        }
        return 0;
    }

    /**
     * RoundingMode.FLOOR rounds displayed values down rather than to the nearest digit.
     */
    public final String formatValue(float value, int decimalDigits) {
        return NumberFormatUtils.formatDecimal(value, 0, decimalDigits, RoundingMode.FLOOR);
    }

    /**
     * Vibrates on whole numbers (3.0 gives 300 % 100 == 0, while 3.5 gives 50) and on listed key
     * values. The listener call and accessibility announcement need a listener, but
     * lastNotifiedValue advances either way.
     */
    public final void notifyValueChange() {
        if (currentValue == lastNotifiedValue) {
            return;
        }
        Logger2.info(TAG, "notifyValueChange:" + currentValue);
        if (currentValue * PERCENT_MAX % PERCENT_MAX == 0
                || metaData.keyValues.contains(currentValue)) {
            HapticUtils.vibrate();
        }
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(currentValue);
            UiHandler.announceValue(this, currentValue, 1);
        }
        lastNotifiedValue = currentValue;
    }

    /**
     * Shrinks the value text only when the rotation turns it across the ruler axis (horizontal
     * ruler at 90 or 270, vertical ruler at 0 or 180), where its width is bounded by
     * highlightTextMaxWidth.
     */
    public final void setupValueTextSize(String currentValueText) {
        switch (layoutDirection) {
            case LEFT_TO_RIGHT:
            case RIGHT_TO_LEFT:
                if (rotationDegrees == 90 || rotationDegrees == 270) {
                    fitTextSize(valueTextPaint, currentValueText);
                }
                break;
            case ABOVE_TO_BELOW:
            case BELOW_TO_ABOVE:
                if (rotationDegrees == 0 || rotationDegrees == 180) {
                    fitTextSize(valueTextPaint, currentValueText);
                }
                break;
            default:
                Logger2.error(TAG, "unknown layout direction " + layoutDirection);
                break;
        }
    }

    /**
     * Fades scale labels near the centre so that they do not run into the value text. Sample
     * strings estimate label widths for one- and two-digit values, and rotated text uses text
     * sizes instead. For example, a width sum of 40 at distance 25 gives (50 - 40)/16 = 0.625, and
     * from 1.4 times the sum the factor is 1.
     */
    public final float getTextOverlapFactor(float intervalOffset, float midPoint) {
        if (isDragged) {
            return 1.0F;
        }
        float firstElementWidth;
        float secondElementWidth;
        if (orientation != 90 && orientation != 270) {
            if (currentValue < 10.0F) {
                firstElementWidth = scaleTextPaint.measureText("5");
                secondElementWidth = valueTextPaint.measureText("5.5");
            } else {
                firstElementWidth = scaleTextPaint.measureText("15");
                secondElementWidth = valueTextPaint.measureText("15.5");
            }
        } else {
            firstElementWidth = scaleTextSizeOthers;
            secondElementWidth = highlightTextSize;
        }
        float intervalWidth = Math.abs(intervalOffset - midPoint) * 2.0F;
        float maxDistance = firstElementWidth + secondElementWidth;
        if (intervalWidth <= maxDistance) {
            return 0.0F;
        }
        if (intervalWidth < 1.4F * maxDistance) {
            return (intervalWidth - maxDistance) / (maxDistance * 0.4F);
        }

        return 1.0F;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        animProgress = 1.0F - (Float) animation.getAnimatedValue();
        postInvalidate();
    }

    /**
     * Half the font height minus the descent: with ascent -30 and descent 10 the baseline goes 10
     * below y, so the glyphs span y - 20 to y + 20.
     */
    public final float getTextBaselineOffset(Paint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }

    public final void hideZoomBar() {
        if (zoomBarArea != null) {
            zoomBarArea.scheduleHideRulerSeekBar(false);
        }
    }

    /**
     * Also called on detach, so immersive mode does not outlive the view.
     */
    public final void finishDrag() {
        isDragged = false;
        if (zoomBarArea != null) {
            zoomBarArea.exitImmersiveMode();
        }
    }

    // Only positions within 50 degrees of the center are drawn
    public final boolean isWithinRange(float intervalOffset, float centerX) {
        // The angle matches getArcPosition, and since radius puts 50 degrees exactly at the view
        // edge, anything further would fall outside the view.
        return !(Math.abs((float) ((intervalOffset - centerX) * 360.0F / (radius * (2 * Math.PI))))
                > 50.0F);
    }

    /**
     * Requires zoomBarArea; runs on every touch up and cancel.
     */
    public final void notifyTouchEnd() {
        zoomBarArea.showZoomBar();
    }

    /**
     * Uses MODE_FIRST as a one-digit count; it also formats interval start labels.
     */
    public final String formatMaxValue(float maxValue) {
        return formatValue(maxValue, MODE_FIRST);
    }

    /**
     * Dimensions must load first, because the paints read lineWidth and the text sizes.
     */
    public final void initViews(Context context) {
        loadDimensions();
        initPaints(context);
    }

    /**
     * Steps the size down one pixel at a time from highlightTextSize until the text fits
     * highlightTextMaxWidth or minTextSize is reached; callers rely on the size left in the paint,
     * not on the return value.
     */
    public float fitTextSize(Paint textPaint, String text) {
        if (textPaint == null || TextUtils.isEmpty(text)) {
            Logger2.error(TAG, "illegal arguments");
            return highlightTextSize;
        }
        float textSize = highlightTextSize;
        textPaint.setTextSize(highlightTextSize);
        while (textSize > minTextSize && textPaint.measureText(text) > highlightTextMaxWidth) {
            textSize -= 1f;
            textPaint.setTextSize(textSize);
        }
        return textSize;
    }

    /**
     * On tablets 90 is added modulo 360, so 270 becomes 0; only real changes reach RotateHelper,
     * which later calls applyRotation.
     */
    public void onOrientationChanged(int newOrientation, boolean isAnim) {
        if (newOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            Logger2.warn(TAG, "onOrientationChanged, event is null or unknown");
            return;
        }
        if (DeviceUtil2.isTablet()) {
            newOrientation = (newOrientation + 90) % 360;
        }
        if (orientation != newOrientation) {
            orientation = newOrientation;
            orientationListener.rotateTo(newOrientation, isAnim);
        }
    }

    public final String formatCurrentValue(float currentValue) {
        return formatValue(currentValue, MODE_FIRST);
    }

    /**
     * intervalOffset here is already the arc position; the label uses the accent paint when its
     * tick is exactly centred or when the current value, shown to one digit, equals the interval
     * start.
     */
    public final void drawItemText(Canvas canvas, ItemMetaData itemMetaData, float intervalOffset) {
        String itemFocusText = formatItemLabel(itemMetaData.focus);
        if (TextUtils.isEmpty(itemFocusText)) {
            return;
        }

        if (intervalOffset == centerX
                || formatValue(currentValue, MODE_FIRST).equals(formatValue(itemMetaData.startValue, MODE_FIRST))) {
            drawRotatedText(canvas, itemFocusText, intervalOffset, focusTextCenter, focusTextPaint);
        } else {
            smallTextPaint.setAlpha((int) (contentAlpha * 255.0F
                    * getAlphaFactor(intervalOffset, centerX, 2)));
            drawRotatedText(canvas, itemFocusText, intervalOffset, focusTextCenter, smallTextPaint);
        }
    }

    @Nullable
    public final String formatItemLabel(int itemFocus) {
        if (itemFocus <= 0) {
            return null;
        }
        String labelText = NumberFormatUtils.formatInteger(itemFocus);
        return ScreenUtil.isRtlLayout(getContext()) ? "MM" + labelText : labelText + "MM";
    }

    /**
     * The first interval containing the offset wins, so a shared boundary belongs to the earlier
     * interval. In a smooth interval the value is interpolated and passed through resistance,
     * which also sets offset.
     */
    public final void changeValueAndOffset(float offsetTemp) {
        float startOffset = 0;
        for (ItemMetaData itemMeta : metaData.itemMetaDataList) {
            float endOffset = scaleSpacing * itemMeta.weight + startOffset;
            // Non-smooth intervals let offset follow the finger while the value flips with
            // hysteresis. From the start value it jumps to the end once offsetTemp reaches 2/3 of
            // endOffset, and from the end it returns once offsetTemp is at most 1/3. The
            // thresholds are fractions of the absolute endOffset, not of the interval's own
            // length.
            if (!itemMeta.isSupportSmooth && offsetTemp >= startOffset && offsetTemp <= endOffset) {
                offset = offsetTemp;
                moveCount = 0;
                if (currentValue == itemMeta.startValue && offsetTemp >= 0.6666667F * endOffset) {
                    currentValue = roundTo2Decimals(itemMeta.endValue);
                } else if (currentValue == itemMeta.endValue && offsetTemp <= endOffset * 0.3333333F) {
                    currentValue = roundTo2Decimals(itemMeta.startValue);
                } else {
                    Logger2.info(TAG, "other value");
                }
                break;
            }
            if (offsetTemp >= startOffset && offsetTemp <= endOffset) {
                float valueTemp = itemMeta.startValue + (offsetTemp - startOffset) / (
                        endOffset - startOffset) * (
                        itemMeta.endValue - itemMeta.startValue);
                currentValue = roundTo2Decimals(checkResistance(valueTemp, offsetTemp));
                Logger2.info(TAG,
                        "changeValueAndOffset currentValue = " + currentValue + " value = " + valueTemp
                                + " offset = " + offsetTemp);
                break;
            }
            startOffset = endOffset;
        }
    }

    /**
     * Going through Float.toString keeps the short decimal form: 2.345f becomes "2.345" and rounds
     * HALF_UP to 2.35, whereas the exact binary value lies just below 2.345.
     */
    public final float roundTo2Decimals(float val) {
        return new BigDecimal(Float.toString(val)).setScale(2, RoundingMode.HALF_UP)
                .floatValue();
    }

    public final void loadDimensions() {
        barHeight = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.zoom_ruler_seek_bar_height);
        otherHeight = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.zoom_ruler_seek_bar_height_others);
        otherWidth = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.zoom_ruler_seek_bar_width_others);
        // One unit of interval weight spans 180dp of flat ruler.
        scaleSpacing = ScreenUtil.dpToPx(getContext(), 180.0F);
        lineWidth = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.zoom_ruler_seek_bar_line_width);
        lineHeight = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.zoom_ruler_seek_bar_line_height);
        highlightLineWidth = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_highlight_line_width);
        highlightLineHeight = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_highlight_line_height);
        highlightLineHeightOthers = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_highlight_line_height_others);
        triangleWidth = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_triangle_width);
        highlightTextSize = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.custom_camera_text_size_body1);
        minTextSize = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.custom_camera_text_size_body3);
        scaleTextSizeOthers = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.custom_camera_text_size_body3);
        smallTextSize = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.custom_camera_text_size_body5);

        highlightTextMaxWidth = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_highlight_text_max_width);

        fadeWidth = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.zoom_ruler_seek_bar_fade_width);
        fadeWidthOthers = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_fade_width_others);
        transparencyWidth = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_transparency_width);
        transparencyWidthOthers = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_transparency_width_others);
        lineMarginTop = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.zoom_ruler_seek_bar_line_margin_top);
        textVerticalCenter = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_text_vertical_center);
        focusTextCenter = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_focus_text_vertical_center);

        contentAlpha = ScreenUtil.getStringResourceFloat(getContext(),
                R.dimen.magic_secondary_content_alpha_dark);
        defaultAlpha = ScreenUtil.getStringResourceFloat(getContext(),
                R.dimen.custom_camera_normal_bg_alpha);
        dimAlpha = ScreenUtil.getStringResourceFloat(getContext(),
                R.dimen.magic_normal_bg_alpha_dark);

        clickKeyValueRange = ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_ruler_seek_bar_click_key_value_range);
        touchSlop = ScreenUtil.dpToPx(getContext(), 8.0F);
    }

    /**
     * id is the tick index within its interval, with index 0 at the start value. That tick is
     * highlighted when isStarKeyValue is set; otherwise start ticks and ticks of smooth intervals
     * get defaultAlpha and inner ticks of non-smooth intervals get dimAlpha. Only the start tick
     * can carry the value label and focus label.
     */
    public final void drawItemLine(Canvas canvas, float intervalOffset, ItemMetaData itemMetaData, int id) {
        if (!isWithinRange(intervalOffset, centerX)) {
            return;
        }
        float rotatedValue = getArcPosition(intervalOffset, centerX);
        Paint paint;
        if (id == 0 && itemMetaData.isStarKeyValue) {
            highlightPaint.setAlpha((int) (getAlphaFactor(rotatedValue, centerX, 0) * 255.0F));
            paint = highlightPaint;
        } else if (id == 0 || itemMetaData.isSupportSmooth) {
            normalLinePaint.setAlpha((int) (defaultAlpha * 255.0F
                    * getAlphaFactor(rotatedValue, centerX, 0)));
            paint = normalLinePaint;
        } else {
            normalLinePaint.setAlpha((int) (dimAlpha * 255.0F
                    * getAlphaFactor(rotatedValue, centerX, 0)));
            paint = normalLinePaint;
        }
        drawRotatedLine(canvas, rotatedValue, lineMarginTop, rotatedValue,
                lineMarginTop + lineHeight, paint);

        if (id == 0 && itemMetaData.isShowStartValueText) {
            String maxValueStr = formatMaxValue(itemMetaData.startValue);
            scaleTextPaint.setAlpha((int) (contentAlpha * 255.0F
                    * getAlphaFactor(rotatedValue, centerX, 1)));
            drawRotatedText(canvas, maxValueStr, rotatedValue, textVerticalCenter, scaleTextPaint);
            drawItemText(canvas, itemMetaData, rotatedValue);
        }
    }

    /**
     * The centre line and triangle are always drawn; the value text appears while not touching or
     * during the bar animation, where animProgress 0.5 gives alpha 127 and 90% size (0.8 plus 0.2
     * times progress).
     */
    public final void drawRuler(Canvas canvas) {
        float scalarLineHeight = deviceType == DeviceType.PHONE ? highlightLineHeight
                : highlightLineHeightOthers;
        drawRotatedLine(canvas, centerX, lineMarginTop, centerX, lineMarginTop + scalarLineHeight,
                centerLinePaint);
        drawTriangle(canvas, centerX, centerLinePaint);
        if (isAnimating || !isInteracting) {
            String currentValueText = formatCurrentValue(currentValue);
            setupValueTextSize(currentValueText);
            if (isAnimating) {
                valueTextPaint.setAlpha((int) (animProgress * 255.0F));
                valueTextPaint.setTextSize(valueTextPaint.getTextSize() * (animProgress * 0.2F + 0.8F));
            } else {
                valueTextPaint.setAlpha(255);
            }
            drawRotatedText(canvas, currentValueText, centerX, textVerticalCenter, valueTextPaint);
            resetTextSize();
        }
    }

    /**
     * Both margins are measured from the view ends: zero inside transparentMargin, then a linear
     * ramp to 1 at opaqueMargin. With margins of 10 and 30, position 20 gives 0.5.
     */
    public final float getEdgeFadeFactor(float intervalOffset) {
        float transparentMargin = deviceType == DeviceType.PHONE ? transparencyWidth : transparencyWidthOthers;
        float opaqueMargin = deviceType == DeviceType.PHONE ? fadeWidth : fadeWidthOthers;
        if (intervalOffset < transparentMargin || intervalOffset > viewSize - transparentMargin) {
            return 0.0F;
        }
        if (intervalOffset < opaqueMargin) {
            return (intervalOffset - transparentMargin) / (opaqueMargin - transparentMargin);
        }
        if (intervalOffset > viewSize - opaqueMargin) {
            return (viewSize - intervalOffset - transparentMargin) / (opaqueMargin - transparentMargin);
        }
        return 1.0F;
    }

    // Maps ruler coordinates to view coordinates for the current placement
    public final void transformPoints(float[] points) {
        switch (textOrientation) {
            case MODE_FIRST:
                break;
            case MODE_SECOND:
                points[1] = viewHeight - points[1];
                break;
            default:
                Logger2.error(TAG, "unknown layout text or line first " + textOrientation);
                break;
        }
        switch (layoutDirection) {
            case LEFT_TO_RIGHT:
                break;
            case RIGHT_TO_LEFT:
                points[0] = viewSize - points[0];
                break;
            case ABOVE_TO_BELOW:
                float tempX = points[0];
                points[0] = points[1];
                points[1] = tempX;
                break;
            case BELOW_TO_ABOVE:
                float originalX = points[0];
                points[0] = points[1];
                points[1] = viewSize - originalX;
                break;
            default:
                Logger2.error(TAG, "unknown layout direction " + layoutDirection);
                break;
        }
    }

    /**
     * Lines and scale text share the foreground colour; the centre marker, value text and focus
     * labels use the activated colour.
     */
    public final void initPaints(Context context) {
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStrokeWidth(lineWidth);
        highlightPaint.setColor(context.getColor(R.color.magic_color_fg_dark));
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);

        normalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalLinePaint.setStrokeWidth(lineWidth);
        normalLinePaint.setColor(context.getColor(R.color.magic_color_fg_dark));
        normalLinePaint.setStrokeCap(Paint.Cap.ROUND);

        centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint.setStrokeWidth(highlightLineWidth);
        centerLinePaint.setColor(context.getColor(R.color.magic_camera_activated));
        centerLinePaint.setStrokeCap(Paint.Cap.ROUND);

        scaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scaleTextPaint.setTextSize(scaleTextSizeOthers);
        scaleTextPaint.setColor(context.getColor(R.color.magic_color_fg_dark));
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setTextSize(smallTextSize);
        smallTextPaint.setColor(context.getColor(R.color.magic_color_fg_dark));
        smallTextPaint.setTextAlign(Paint.Align.CENTER);

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setTextSize(highlightTextSize);
        valueTextPaint.setColor(context.getColor(R.color.magic_camera_activated));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setTypeface(
                Typeface.create(
                        getContext().getString(R.string.magic_text_font_family_medium),
                        Typeface.NORMAL));

        focusTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        focusTextPaint.setTextSize(smallTextSize);
        focusTextPaint.setColor(context.getColor(R.color.magic_camera_activated));
        focusTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Weights 1 and 2 give 3 × scaleSpacing; setRulerSeekMetaData stores this as maxOffset.
     */
    public final float getTotalLength() {
        float totalLength = 0;
        for (ItemMetaData itemMetaData : metaData.itemMetaDataList) {
            totalLength += itemMetaData.weight;
        }
        return totalLength * scaleSpacing;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            int move = getCurrScrollerPosition() - lastScrollPosition;
            Logger2.info(TAG, "computeScroll, move:" + move);
            if (move == 0 && lastScrollPosition != 0 && currentValue != targetValue) {
                setCurrentValue(targetValue);
                notifyValueChange();
            } else {
                if (move == 0) {
                    postInvalidate();
                } else {
                    scrollBy(move);
                }
            }
            lastScrollPosition = getCurrScrollerPosition();
        }
    }

    /**
     * get current progress
     *
     * @return the progress
     */
    public float getCurrentValue() {
        return currentValue;
    }

    /**
     * Lets a larger touch area feed gestures to the ruler; it returns the same listener that
     * onTouchEvent uses.
     */
    public View.OnTouchListener getOnTouchListener() {
        return touchListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        zoomBarArea.animateBar(animatorListener, animatorUpdateListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finishDrag();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (metaData == null || metaData.itemMetaDataList.isEmpty()) {
            return;
        }
        float drawPosition = centerX - offset;
        for (ZoomRulerSeekBar.ItemMetaData itemMeta : metaData.itemMetaDataList) {
            float intervalLength = scaleSpacing * itemMeta.weight / itemMeta.number;
            for (int i = 0; i < itemMeta.number; i++) {
                drawItemLine(canvas, drawPosition, itemMeta, i);
                drawPosition += intervalLength;
            }
        }
        drawCurrentValueLine(canvas, drawPosition);
        drawRuler(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ConfigHolder configHolder = new ConfigHolder(getContext());
        deviceType = configHolder.deviceType;
        if (deviceType == DeviceType.PHONE) {
            viewSize = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = barHeight;
            setBackgroundResource(R.color.custom_camera_color_zoom_bar_bg);
        } else {
            viewSize = otherWidth;
            viewHeight = otherHeight;
            if (layoutDirection == LayoutDirection.ABOVE_TO_BELOW) {
                setBackgroundResource(R.drawable.card_panel_black_background);
            } else if (DeviceUtil2.isTablet() && layoutDirection == LayoutDirection.BELOW_TO_ABOVE) {
                setBackgroundResource(R.drawable.card_panel_black_background);
            } else {
                setBackgroundResource(R.drawable.card_panel_background);
            }
        }

        if (layoutDirection == LayoutDirection.LEFT_TO_RIGHT
                || layoutDirection == LayoutDirection.RIGHT_TO_LEFT) {
            setMeasuredDimension(viewSize, viewHeight);
        } else {
            setMeasuredDimension(viewHeight, viewSize);
        }
        centerX = viewSize / 2;
        radius = (float) (viewSize / (Math.sin(Math.toRadians(50.0)) * 2.0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener.onTouch(this, event);
    }

    public void setActionListener(ZoomRulerSeekBar.ActionListener listener) {
        Logger2.info(TAG, "setActionListener:" + listener);
        this.actionListener = listener;
    }

    /**
     * set current progress
     *
     * @param currentValue the current progress
     */
    public void setCurrentValue(float currentValue) {
        Logger2.info(TAG, "setCurrentValue:" + currentValue);
        this.currentValue = currentValue;
        if (this.metaData == null || !this.metaData.isValid()) {
            Logger2.error(TAG, "invalid ruler seek meta data:" + metaData);
            return;
        }
        this.offset = valueToOffset(currentValue);
        invalidate();
    }

    public void setElementLocation(LayoutDirection elementLocation) {
        // Tablets mirror text for BELOW_TO_ABOVE and LEFT_TO_RIGHT, other devices for
        // BELOW_TO_ABOVE and RIGHT_TO_LEFT; the background choice repeats the one in onMeasure.
        layoutDirection = elementLocation;
        deviceType = new ConfigHolder(getContext()).deviceType;
        // Lines and text are mirrored vertically for these placements
        if (DeviceUtil2.isTablet()) {
            if (layoutDirection == LayoutDirection.BELOW_TO_ABOVE
                    || layoutDirection == LayoutDirection.LEFT_TO_RIGHT) {
                textOrientation = MODE_SECOND;
            } else {
                textOrientation = MODE_FIRST;
            }
        } else {
            if (layoutDirection == LayoutDirection.BELOW_TO_ABOVE
                    || layoutDirection == LayoutDirection.RIGHT_TO_LEFT) {
                textOrientation = MODE_SECOND;
            } else {
                textOrientation = MODE_FIRST;
            }
        }
        if (layoutDirection == LayoutDirection.ABOVE_TO_BELOW) {
            setBackgroundResource(R.drawable.card_panel_black_background);
        } else if (DeviceUtil2.isTablet()
                && layoutDirection == LayoutDirection.BELOW_TO_ABOVE) {
            setBackgroundResource(R.drawable.card_panel_black_background);
        } else {
            setBackgroundResource(R.drawable.card_panel_background);
        }
        invalidate();
    }

    public void setRulerSeekMetaData(RulerSeekMetaData data) {
        // Invalid data is still stored, but maxOffset and the value are not updated; maxOffset has
        // to be computed before setCurrentValue so that offsets clamp against the new length.
        Logger2.info(TAG, "setRulerSeekMetaData:" + data);
        this.metaData = data;
        if (data == null || !data.isValid()) {
            Logger2.error(TAG, "invalid ruler seek meta data:" + data);
            return;
        }
        maxOffset = getTotalLength();
        setCurrentValue(data.defaultValue);
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        Logger2.info(TAG, "setValueChangeListener:" + listener);
        this.valueChangeListener = listener;
    }

    public void setZoomBarArea(ZoomBarAreaLayout layout) {
        this.zoomBarArea = layout;
    }

    /**
     * Intervals are laid out in list order, so they are expected in ascending, contiguous value
     * order; keyValues drive snapping, resistance and haptics, and taps need at least one key.
     */
    public static class RulerSeekMetaData {
        public List<Float> keyValues = new ArrayList<>();
        public List<ItemMetaData> itemMetaDataList = new ArrayList<>();
        public float minValue;
        public float maxValue;
        public float defaultValue;

        public RulerSeekMetaData(float minValue, float maxValue, float defaultValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.defaultValue = defaultValue;
        }

        /**
         * contains relies on equals, which ItemMetaData does not override, so only the identical
         * object is rejected.
         */
        public void addItemMetaData(ZoomRulerSeekBar.ItemMetaData metaData) {
            if (metaData == null) {
                return;
            }
            if (itemMetaDataList.contains(metaData)) {
                return;
            }
            this.itemMetaDataList.add(metaData);
        }

        public boolean isValid() {
            // All values must be positive, the minimum must not exceed the maximum
            if (minValue <= 0 || maxValue <= 0 || defaultValue <= 0 || minValue > maxValue) {
                return false;
            }
            return !itemMetaDataList.isEmpty();
        }

        public void addKeyValue(float keyValue) {
            // Insertion order matters, because the tap snap and nearest-key searches take the
            // first match.
            if (keyValues.contains(keyValue)) {
                return;
            }
            keyValues.add(keyValue);
        }

        @Override
        public String toString() {
            return "RulerSeekMetaData{" +
                    "minValue=" + minValue +
                    ", maxValue=" + maxValue +
                    ", defaultValue=" + defaultValue +
                    ", keyValues=" + keyValues +
                    ", itemMetaDataList=" + itemMetaDataList +
                    '}';
        }
    }

    /**
     * onActionUp is sent for cancel as well as for up.
     */
    public interface ActionListener {
        void onActionDown();

        void onActionUp();
    }

    /**
     * One ruler interval with number ticks spread evenly from startValue, and a length of weight ×
     * scaleSpacing.
     */
    public static class ItemMetaData {
        /**
         * Shown as a label on the interval's first tick when positive.
         */
        public int focus;
        public float weight = 1f;
        public float startValue;
        public float endValue;
        /**
         * Tick count; the end value is drawn by the next interval or by the max value tick.
         */
        public int number;
        public boolean isSupportSmooth;
        public boolean isShowStartValueText;
        public boolean isStarKeyValue;

        public ItemMetaData(float startValue, float endValue, int number) {
            this.startValue = startValue;
            this.endValue = endValue;
            this.number = number;
            // New intervals default to smooth, labelled and highlighted at the start.
            this.isSupportSmooth = true;
            this.isShowStartValueText = true;
            this.isStarKeyValue = true;
        }

        /**
         * Setters return this so that they can be chained.
         */
        public ZoomRulerSeekBar.ItemMetaData setWeight(float weight) {
            this.weight = weight;
            return this;
        }

        /**
         * Without smoothing, a value inside the interval jumps to the nearer end.
         */
        public ZoomRulerSeekBar.ItemMetaData setSupportSmooth(boolean supportSmooth) {
            isSupportSmooth = supportSmooth;
            return this;
        }

        public ZoomRulerSeekBar.ItemMetaData setShowStartValueText(boolean showStartValueText) {
            isShowStartValueText = showStartValueText;
            return this;
        }

        public ZoomRulerSeekBar.ItemMetaData setStarKeyValue(boolean starKeyValue) {
            isStarKeyValue = starKeyValue;
            return this;
        }

        @Override
        public String toString() {
            return "ItemMetaData{" +
                    "startValue=" + startValue +
                    ", endValue=" + endValue +
                    ", focus=" + focus +
                    ", number=" + number +
                    ", weight=" + weight +
                    ", isSupportSmooth=" + isSupportSmooth +
                    ", isShowStartValueText=" + isShowStartValueText +
                    ", isStarKeyValue=" + isStarKeyValue +
                    '}';
        }
    }
}
