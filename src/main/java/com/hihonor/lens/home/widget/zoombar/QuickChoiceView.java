/*
 * Shows a row or column of preset zoom choices as small round buttons, highlighting the one whose
 * range holds the current value, and turns taps, slides and long presses into value or zoom-bar
 * events. Preset values come from a QuickChoiceMetaData and are read through getChoiceValues,
 * which may reverse them to match the layout direction; refreshChoiceViews then sizes the child
 * list to match and restyles each button. Touches reach the code through the listener returned by
 * getOnTouchListener, whose down/move/up/cancel handlers share the touch-down position, time,
 * pressed view and isTouchConsumed flag. A delayed runnable posted on touch-down fires onLongPress
 * unless a tap, cancel or slide removes it first. setElementLocation, setInPreviewArea and
 * setCurrentValue restyle the buttons, with background colour and size changes animated over 200
 * ms.
 */
package com.hihonor.lens.home.widget.zoombar;

import device.ConfigHolder;
import device.DeviceType;
import device.LayoutDirection;

import app.camera.UiHandler;
import app.camera.ValueChangeListener;

import SYLELIA.DeviceUtil2;
import SYLELIA.HapticUtils;
import SYLELIA.NumberFormatUtils;
import SYLELIA.ScreenUtil;
import SYLELIA.ThemeUtils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.lens.home.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class QuickChoiceView extends RelativeLayout {
    public static final String logTag = LogTagBuilder.build("PhotoKit_DocScan_", "QuickChoiceView");
    /**
     * Minimum travel, in event coordinate units, across the bar before a move counts as a side
     * slide (see isLeftOrRightSlide).
     */
    public final int fullSlideThreshold = 100;
    /**
     * Minimum travel, in event coordinate units, along the up direction before a move counts as an
     * up slide (see isUpSlided).
     */
    public final int halfSlideThreshold = 50;
    /**
     * Step, in dp, between auto-size text sizes for the highlighted choice; converted to px in
     * updateChoiceView.
     */
    public final int autoSizeStepDp = 1;
    public final int unusedFlagTwo = 1;
    /**
     * One shared press animator and one shared release animator, so only one choice view animates
     * at a time; each is cancelled before being retargeted.
     */
    public Animator pressAnimator;
    public Animator releaseAnimator;
    /**
     * Kept parallel to choiceContainer's children: entry i is child i, and both grow and shrink
     * only at the end in ensureChoiceViewCount.
     */
    public List<View> choiceViews;
    public float currentValue;

    public OnShowZoomBarListener showZoomBarListener;

    public ValueChangeListener valueChangeListener;

    public LinearLayout choiceContainer;
    /**
     * The choice view scaled by the press animation, cleared once it is released or reset.
     */
    public View pressedView;
    /**
     * Touch-down time, position and consumed flag are shared by the handlers; isTouchConsumed
     * makes the listener swallow the rest of a gesture once a tap, cancel, slide or long press has
     * been handled.
     */
    public long touchDownTime;
    public float touchDownX;
    public float touchDownY;
    public boolean isTouchConsumed = false;
    /**
     * Starts true, so init picks the light backgrounds; setInPreviewArea switches both this view's
     * background and each button's colour.
     */
    public boolean inPreviewArea = true;
    public DeviceType deviceType;

    public LayoutDirection layoutDirection;

    /**
     * Posted on touch-down with the long-press timeout and removed by up, cancel or a recognised
     * slide, so it runs only for a press held in place.
     */
    public Runnable resetRunnable = this::onLongPress;

    public QuickChoiceMetaData quickChoiceInfo;
    public boolean reversed = false; // 当前布局是否需要翻转

    /**
     * All constructors funnel into the four-argument one, which builds the container and animators
     * through init.
     */
    public QuickChoiceView(Context context) {
        this(context, null);
    }

    public QuickChoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QuickChoiceView(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Loads both animators, adds the single LinearLayout that holds every choice button and
     * applies the background and padding for the initial inPreviewArea value.
     */
    public final void init(Context context) {
        pressAnimator = AnimatorInflater.loadAnimator(context,
                R.animator.anim_btn_presss);
        releaseAnimator = AnimatorInflater.loadAnimator(context,
                R.animator.anim_btn_unpresss);
        choiceViews = new ArrayList<>();
        choiceContainer = new LinearLayout(context);
        choiceContainer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(choiceContainer);
        setBackgroundResource(inPreviewArea ? R.drawable.bg_zoom_quick_choice : R.drawable
                .bg_zoom_quick_choice_dark);
        int dimenPadding = ScreenUtil.getDimenSizeSafe(context,
                R.dimen.magic_dimens_element_vertical_xsmall);
        setPadding(dimenPadding, dimenPadding, dimenPadding, dimenPadding);
    }

    /**
     * Rereads the device type on every call, even when the direction is unchanged, and only
     * reworks preview-area state, order and orientation when it differs. On a tablet, horizontal
     * directions count as being in the preview area; on other devices only ABOVE_TO_BELOW counts
     * as outside it.
     */
    public void setElementLocation(LayoutDirection newDirection) {
        ConfigHolder configHolder = new ConfigHolder(getContext());
        deviceType = configHolder.deviceType;

        if (this.layoutDirection == newDirection) {
            // 方向未发生改变，无需处理
            return;
        }
        this.layoutDirection = newDirection;
        if (DeviceUtil2.isTablet()) {
            if (this.layoutDirection == LayoutDirection.LEFT_TO_RIGHT
                    || this.layoutDirection == LayoutDirection.RIGHT_TO_LEFT) {
                setInPreviewArea(true);
            } else {
                setInPreviewArea(false);
            }
        } else {
            if (this.layoutDirection == LayoutDirection.ABOVE_TO_BELOW) {
                setInPreviewArea(false);
            } else {
                setInPreviewArea(true);
            }
        }

        // Chooses orientation and whether values run in reverse. LEFT_TO_RIGHT reverses only on a
        // non-phone with an RTL layout; RIGHT_TO_LEFT reverses on a phone, or on a non-phone with
        // an LTR layout; BELOW_TO_ABOVE reverses always.
        switch (this.layoutDirection) {
            case LEFT_TO_RIGHT:
                this.reversed = deviceType != DeviceType.PHONE
                        && ScreenUtil.isRtlLayout(getContext());
                choiceContainer.setOrientation(LinearLayout.HORIZONTAL);
                break;
            case RIGHT_TO_LEFT:
                this.reversed = deviceType == DeviceType.PHONE
                        || !ScreenUtil.isRtlLayout(getContext());
                choiceContainer.setOrientation(LinearLayout.HORIZONTAL);
                break;
            case ABOVE_TO_BELOW:
                this.reversed = false;
                choiceContainer.setOrientation(LinearLayout.VERTICAL);
                break;
            case BELOW_TO_ABOVE:
                this.reversed = true;
                choiceContainer.setOrientation(LinearLayout.VERTICAL);
                break;
            default:
                Logger2.d(logTag, "unknown layout direction " + this.layoutDirection);
                break;
        }
        // Rebuilds without animation so the buttons follow the new order and direction at once.
        refreshChoiceViews(false);
    }

    /**
     * Touches on this view itself are not consumed; gestures are handled by touchListener, which
     * getOnTouchListener hands to whoever attaches it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public OnTouchListener getOnTouchListener() {
        return touchListener;
    }

    /**
     * Relies on the child's tag holding its index, set by findChoiceViewAt just before; that index
     * points into getChoiceValues, which is in the same, possibly reversed, order the buttons were
     * built in. Tapping the value already current does nothing.
     */
    public final void onChoiceSelected(View choiceView) {
        if (choiceView == null) {
            return;
        }
        int viewIndex = (int) choiceView.getTag();
        float value = getChoiceValues().get(viewIndex);
        if (value == currentValue) {
            return;
        }
        // The view is updated with animation before the listener hears of the change; the value is
        // announced only when a listener is set.
        updateCurrentValue(value, true);
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(value);
            // 朗读选中的值
            UiHandler.announceValue(this, currentValue, 1);
        }
    }

    /**
     * Returns true for every event, so the gesture stays with this listener. After ACTION_DOWN
     * resets isTouchConsumed, any later move, up or cancel is ignored once an earlier step has
     * consumed the gesture.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isTouchConsumed) {
                        return true;
                    }
                    handleTouchMove(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (isTouchConsumed) {
                        return true;
                    }
                    handleTouchCancel(event);
                    break;
                case MotionEvent.ACTION_UP:
                    if (isTouchConsumed) {
                        return true;
                    }
                    handleTouchUp(event);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Shifts the hover point by this view's left and top so it matches the space findChoiceViewAt
     * tests in, then announces the hovered choice on hover-enter and moves focus to it. The
     * selected slot announces currentValue instead of its preset, as it shows in
     * refreshChoiceViews.
     */
    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        int hoverAction = event.getAction();
        // Hover coordinates are local to this view; the hit test works in the parent's space.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.offsetLocation(getLeft(), getTop());
        View targetView = findChoiceViewAt(parentEvent);
        parentEvent.recycle();

        if (hoverAction == MotionEvent.ACTION_HOVER_ENTER && targetView != null) {
            int viewIndex = (int) targetView.getTag();
            float value = getChoiceValues().get(viewIndex);
            int playType = 0;
            if (getSelectedIndex() == viewIndex) {
                value = currentValue;
            }

            UiHandler.announceValue(targetView, value, playType);
            targetView.setFocusableInTouchMode(true);
            targetView.requestFocus();
        }
        return true;
    }

    /**
     * Returns the first child whose bounds hold the point and stores its index in the tag, which
     * onChoiceSelected and dispatchHoverEvent read back as an int.
     */
    @Nullable
    public final View findChoiceViewAt(MotionEvent event) {
        for (int i = 0; i < choiceContainer.getChildCount(); i++) {
            View child = choiceContainer.getChildAt(i);
            if (isPointInView(event, child)) {
                child.setTag(i);
                return child;
            }
        }
        return null;
    }

    /**
     * Bounds are the child's position shifted by this view's own left and top, so the event must
     * be in the parent's coordinates; the test is strict, so a point exactly on an edge misses.
     */
    public final boolean isPointInView(MotionEvent event, View target) {
        int left = getLeft() + target.getLeft();
        int right = getLeft() + target.getRight();
        int top = getTop() + target.getTop();
        int bottom = getTop() + target.getBottom();
        return event.getX() > left
                && event.getX() < right
                && event.getY() > top
                && event.getY() < bottom;
    }

    /**
     * Drops the pending long press and marks the gesture consumed so no later event of it is
     * handled, then animates the pressed view back.
     */
    public final void handleTouchCancel(MotionEvent event) {
        UiHandler.getHandler().removeCallbacks(resetRunnable);
        isTouchConsumed = true;
        startReleaseAnimation();
    }

    /**
     * A move first reaching the up threshold or the side threshold hands over to the zoom bar: the
     * listener gets true for a side slide (even if it also counts as an up slide) and false for an
     * up slide only. The pressed view is snapped back rather than animated.
     */
    public final void handleTouchMove(MotionEvent event) {
        if (quickChoiceInfo == null) {
            return;
        }
        float finalX = event.getX();
        float finalY = event.getY();
        float dx = finalX - touchDownX;
        float dy = finalY - touchDownY;
        boolean isUpSlide = isUpSlided(dx, dy);
        boolean isLeftOrRightSlide = isLeftOrRightSlide(dx, dy);
        if (isUpSlide || isLeftOrRightSlide) {
            UiHandler.getHandler().removeCallbacks(resetRunnable);
            if (showZoomBarListener != null) {
                showZoomBarListener.onShowChanged(isLeftOrRightSlide);
            }
            isTouchConsumed = true;
            resetPressedView();
        }
    }

    /**
     * Counts as a tap only when released before the long-press timeout, measured on the wall clock
     * from handleTouchDown; a tap gives haptic feedback and selects the choice under the finger,
     * if any.
     */
    public final void handleTouchUp(MotionEvent event) {
        UiHandler.getHandler().removeCallbacks(resetRunnable);
        long currentTime = System.currentTimeMillis();
        long timeout = ViewConfiguration.getLongPressTimeout();
        if (currentTime - touchDownTime < timeout) {
            HapticUtils.performHaptic();
            onChoiceSelected(findChoiceViewAt(event));
        }
        isTouchConsumed = true;
        startReleaseAnimation();
    }

    /**
     * Records where and when the gesture began, arms the long-press runnable and presses the
     * choice under the finger; a down outside every choice still arms the long press.
     */
    public final void handleTouchDown(MotionEvent event) {
        touchDownTime = System.currentTimeMillis();
        touchDownX = event.getX();
        touchDownY = event.getY();
        UiHandler.getHandler().postDelayed(resetRunnable,
                ViewConfiguration.getLongPressTimeout());
        isTouchConsumed = false;
        View target = findChoiceViewAt(event);
        if (target != null) {
            startPressAnimation(target);
        }
    }

    /**
     * The up direction depends on layout and device. For LEFT_TO_RIGHT on a phone, dy of -50 or
     * less counts (a move of 50 toward the top); on other devices dy must be 50 or more. Vertical
     * layouts use dx: ABOVE_TO_BELOW needs dx at most -50, BELOW_TO_ABOVE at least 50.
     */
    public final boolean isUpSlided(float dx, float dy) {
        boolean result = false;
        Logger2.d(logTag, "isUpSlided, offsetX:" + dx + ", offsetY:" + dy);
        final int slideThreshold = halfSlideThreshold;
        switch (this.layoutDirection) {
            case LEFT_TO_RIGHT:
                if (deviceType == DeviceType.PHONE) {
                    result = dy <= -1 * slideThreshold;
                } else {
                    result = dy >= slideThreshold;
                }
                break;
            case RIGHT_TO_LEFT:
                if (deviceType == DeviceType.PHONE) {
                    result = dy >= slideThreshold;
                } else {
                    result = dy <= -1 * slideThreshold;
                }
                break;
            case ABOVE_TO_BELOW:
                result = dx <= -1 * slideThreshold;
                break;
            case BELOW_TO_ABOVE:
                result = dx >= slideThreshold;
                break;
            default:
                Logger2.d(logTag, "unknown layout direction "
                        + this.layoutDirection);
                result = false;
                break;
        }
        return result;
    }

    /**
     * Uses the full 100 threshold along the bar's own axis in either sign: horizontal layouts test
     * |dx|, vertical ones |dy|. For example dx = -120 in LEFT_TO_RIGHT gives true.
     */
    public final boolean isLeftOrRightSlide(float dx, float dy) {
        boolean result = false;
        Logger2.d(logTag, "isLeftOrRightSlide, offsetX:" + dx + ", offsetY:" + dy);
        final int slideThreshold = fullSlideThreshold;
        switch (this.layoutDirection) {
            case LEFT_TO_RIGHT:
            case RIGHT_TO_LEFT:
                result = Math.abs(dx) >= slideThreshold;
                break;
            case ABOVE_TO_BELOW:
            case BELOW_TO_ABOVE:
                result = Math.abs(dy) >= slideThreshold;
                break;
            default:
                Logger2.d(logTag, "unknown layout direction "
                        + this.layoutDirection);
                result = false;
                break;
        }
        return result;
    }

    /**
     * Runs from resetRunnable when the press lasts past the timeout: it consumes the gesture so
     * the coming ACTION_UP makes no selection, and asks for the zoom bar with false.
     */
    public final void onLongPress() {
        isTouchConsumed = true;
        if (showZoomBarListener != null) {
            showZoomBarListener.onShowChanged(false);
        }
        resetPressedView();
    }

    /**
     * Stops both animators and sets scale straight back to 1, for cases where the gesture is
     * handed to the zoom bar instead of released.
     */
    public final void resetPressedView() {
        if (pressedView != null) {
            cancelAnimations();
            pressedView.setScaleX(1f);
            pressedView.setScaleY(1f);
            pressedView = null;
        }
    }

    public final void cancelAnimations() {
        if (pressAnimator.isRunning()) {
            pressAnimator.cancel();
        }
        if (releaseAnimator.isRunning()) {
            releaseAnimator.cancel();
        }
    }

    public final void startPressAnimation(View target) {
        if (target != null) {
            cancelAnimations();
            pressAnimator.setTarget(target);
            pressAnimator.start();
            pressedView = target;
        }
    }

    /**
     * Animates the pressed view back and forgets it; without a pressed view nothing runs.
     */
    public final void startReleaseAnimation() {
        if (pressedView != null) {
            cancelAnimations();
            releaseAnimator.setTarget(pressedView);
            releaseAnimator.start();
            pressedView = null;
        }
    }

    /**
     * Copies the metadata list before reversing so the stored order is left alone; callers rely on
     * this order matching the button order.
     */
    private List<Float> getChoiceValues() {
        List<Float> list = new ArrayList<>();
        list.addAll(QuickChoiceMetaData.getChoiceValues(quickChoiceInfo));
        if (reversed) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Holds the preset values in insertion order, whether choices are enabled and the default
     * shown when the info is set.
     */
    public static class QuickChoiceMetaData {
        public List<Float> choiceValues = new ArrayList<>();
        public boolean choiceEnabled;
        public float defaultValue;

        public void setChoiceEnabled(boolean enabled) {
            choiceEnabled = enabled;
        }

        public boolean containsChoice(float value) {
            if (choiceValues != null) {
                return choiceValues.contains(value);
            }
            return false;
        }

        /**
         * Creates the list if needed and ignores a value already present; equality is
         * Float.equals, so 2.0f and 2.0000001f are separate choices.
         */
        public void addChoice(float value) {
            if (choiceValues == null) {
                choiceValues = new ArrayList<>();
            }
            if (choiceValues.contains(value)) {
                return;
            }
            choiceValues.add(value);
        }

        public void setDefaultValue(float defaultValue) {
            this.defaultValue = defaultValue;
        }

        public static List getChoiceValues(QuickChoiceMetaData info) {
            return info.choiceValues;
        }

        public static float getDefaultValue(QuickChoiceMetaData info) {
            return info.defaultValue;
        }

        @Override
        public String toString() {
            return "QuickChoiceMetaData{"
                    + "defaultValue=" + defaultValue
                    + ", choiceValues=" + choiceValues
                    + '}';
        }
    }

    /**
     * Resets currentValue to the info's default and rebuilds the buttons without animation.
     */
    public void setQuickChoiceInfo(QuickChoiceMetaData info) {
        Logger2.d(logTag, "setQuickChoiceInfo:" + info);
        this.quickChoiceInfo = info;
        currentValue = QuickChoiceMetaData.getDefaultValue(info);
        refreshChoiceViews(false);
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        Logger2.d(logTag, "setValueChangeListener:" + listener);
        this.valueChangeListener = listener;
    }

    /**
     * Programmatic updates do not animate and do not call the value listener.
     */
    public void setCurrentValue(float value) {
        updateCurrentValue(value, false);
    }

    /**
     * Maps currentValue to a bucket, which reads as a range lookup when the metadata values are
     * ascending. For [1, 2, 5] and currentValue 3: index 0 fails (3 < 2 is false), index 1 matches
     * (3 < 5), so 1. Reversed as [5, 2, 1], the loop runs from the end: index 2 fails (3 < 2),
     * index 1 matches (3 < 5), again the "2" slot. Values past the last preset land on the last
     * bucket; an empty list gives 0.
     */
    private int getSelectedIndex() {
        List<Float> values = getChoiceValues();
        if (reversed) {
            for (int i = values.size() - 1; i >= 0; i--) {
                if (i == 0) {
                    return i;
                }
                if (currentValue < values.get(i - 1)) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < values.size(); i++) {
                if (i == values.size() - 1) {
                    return i;
                }
                if (currentValue < values.get(i + 1)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void updateCurrentValue(float value, boolean animated) {
        Logger2.d(logTag, "setCurrentValue:" + value);
        this.currentValue = value;
        refreshChoiceViews(animated);
    }

    /**
     * Does nothing until info is set. The selected slot shows currentValue instead of its preset,
     * so currentValue 3 with presets [1, 2, 5] shows "3x" where "2" was, larger and in the
     * highlight style.
     */
    public final void refreshChoiceViews(boolean animated) {
        if (quickChoiceInfo == null) {
            return;
        }
        List<Float> newValues = getChoiceValues();
        List<View> newViews = ensureChoiceViewCount(newValues.size());
        int selectedIndex = getSelectedIndex();
        for (int i = 0; i < newValues.size(); i++) {
            View view = newViews.get(i);
            float value = newValues.get(i);
            if (selectedIndex == i) {
                value = currentValue;
            }
            updateContentDescription(view, value);
            updateChoiceView(view, formatChoiceText(value, selectedIndex == i),
                    selectedIndex == i, animated);
        }
    }

    /**
     * 添加和移除没用的tv
     *
     * @param targetCount 需要的tv数量
     * @return List<View>返回需要显示的子view
     */
    public final List<View> ensureChoiceViewCount(int targetCount) {
        // Returns the live list, not a copy; when the count already matches only a log line is
        // written.
        int currentCount = choiceViews.size();
        if (currentCount < targetCount) {
            for (int i = 0; i < targetCount - currentCount; i++) {
                View view = createChoiceView();
                choiceContainer.addView(view);
                choiceViews.add(view);
            }
        } else if (currentCount > targetCount) {
            for (int i = 0; i < currentCount - targetCount; i++) {
                choiceContainer.removeViewAt(choiceContainer.getChildCount() - 1);
                choiceViews.remove(choiceViews.size() - 1);
            }
        } else {
            Logger2.d(logTag, "other size");
        }
        return choiceViews;
    }

    /**
     * Builds an outer box at full button size centring an inner text view at the small size; the
     * text view's tag is how updateChoiceView, setInPreviewArea and setTextStyleAll find it again.
     * Its background is picked from inPreviewArea when created.
     */
    public final View createChoiceView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtil.getDimenSizeSafe(
                        getContext(), R.dimen.zoom_quick_choice_button_width),
                ScreenUtil.getDimenSizeSafe(
                        getContext(), R.dimen.zoom_quick_choice_button_height)));
        linearLayout.setGravity(Gravity.CENTER);

        FunctionalTextView textView = new FunctionalTextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ScreenUtil.getDimenSizeSafe(
                        getContext(), R.dimen.zoom_quick_choice_button_width_small),
                ScreenUtil.getDimenSizeSafe(
                        getContext(), R.dimen.zoom_quick_choice_button_height_small)));
        textView.setBackgroundResource(getChoiceViewBgResource());
        textView.setMaxLines(1);
        textView.setAutoRotateEnable(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTag("tag_text_view");
        linearLayout.addView(textView);
        return linearLayout;
    }

    private int getChoiceViewBgResource() {
        return inPreviewArea ? R.drawable.bg_circle_button
                : R.drawable.bg_circle_button_dark;
    }

    /**
     * Acts only on a change; existing buttons fade to the new colour, while ones created later get
     * the matching drawable from getChoiceViewBgResource.
     */
    public void setInPreviewArea(boolean inPreviewArea) {
        if (inPreviewArea != this.inPreviewArea) {
            this.inPreviewArea = inPreviewArea;
            setBackgroundResource(inPreviewArea ? R.drawable.bg_zoom_quick_choice :
                    R.drawable.bg_zoom_quick_choice_dark);
            refreshDrawableState();
            int targetBgColor = getChoiceViewBgColor();
            for (int i = 0; i < choiceViews.size(); i++) {
                View choiceView = choiceViews.get(i);
                View textView = choiceView.findViewWithTag("tag_text_view");
                doBackgroundColorAnim(textView, targetBgColor);
            }
        }
    }

    private int getChoiceViewBgColor() {
        return getContext().getColor(
                inPreviewArea ? R.color.custom_camera_color_circle_button :
                        R.color.custom_camera_color_circle_button_dark);
    }

    /**
     * 给 view 做背景色过渡动画
     *
     * @param view        目标 view
     * @param targetColor 色值
     */
    public final void doBackgroundColorAnim(@NonNull View view, @ColorInt int targetColor) {
        // A GradientDrawable gives its colour for the current state, or 0 when it has no colour
        // list; a ColorDrawable gives its colour; any other background type is logged and left
        // unchanged.
        if (view == null) {
            Logger2.w(logTag, "doBackgroundColorAnim illegal argument: target view is null.");
            return;
        }

        int oldColor = 0;
        Drawable originDrawable = view.getBackground();
        if (originDrawable instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) originDrawable;
            ColorStateList colorStateList = drawable.getColor();
            if (colorStateList != null) {
                oldColor = colorStateList.getColorForState(drawable.getState(),
                        colorStateList.getDefaultColor());
            }
        } else if (originDrawable instanceof ColorDrawable) {
            oldColor = ((ColorDrawable) originDrawable).getColor();
        } else {
            Logger2.w(logTag,
                    "doBackgroundColorAnim failed:"
                            + " the type drawable does not support to do color animation"
                            + originDrawable.getClass().getName());
            return;
        }
        if (oldColor == targetColor) {
            Logger2.i(logTag, "doBackgroundColorAnim: current color is the same as target color,"
                    + " so don't need to do animation.");
            return;
        }

        // ArgbEvaluator blends each channel separately, so the 200 ms fade does not pass through
        // unrelated colours as a plain int blend would.
        ValueAnimator colorAnimator = ValueAnimator.ofInt(oldColor, targetColor);
        colorAnimator.setDuration(200L);
        colorAnimator.setInterpolator(new FastOutSlowInInterpolator());
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.addUpdateListener(updatedAnimation -> applyBackgroundColor(view, updatedAnimation));
        colorAnimator.start();
    }

    public final void applyBackgroundColor(View target, ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        setViewBackgroundColor(target, animatedValue);
    }

    /**
     * mutate() keeps the colour change from reaching other views sharing the drawable's constant
     * state; for these two types it normally returns the same object, which is then set back on
     * the view to redraw it.
     */
    public final void setViewBackgroundColor(@NonNull View target, int animatedValue) {
        Drawable originDrawable = target.getBackground();
        Drawable newDrawable = originDrawable != null ? originDrawable.mutate() : null;
        if ((originDrawable instanceof GradientDrawable)
                && newDrawable instanceof GradientDrawable) {
            ((GradientDrawable) newDrawable).setColor(animatedValue);
        } else if ((originDrawable instanceof ColorDrawable)
                && (newDrawable instanceof ColorDrawable)) {
            ((ColorDrawable) newDrawable).setColor(animatedValue);
        } else {
            Logger2.w(logTag, "setBackgroundColor else");
        }
        target.setBackground(originDrawable);
    }

    /**
     * 给 view 做尺寸改变过渡动画
     *
     * @param targetView       目标 view
     * @param targetViewLength 目标长度
     */
    public void doSizeChangeAnim(@NonNull View targetView, int targetViewLength) {
        if (targetView == null) {
            Logger2.w(logTag, "doSizeChangeAnim illegal argument: target view is null.");
            return;
        }

        // Animates from the current width, which is 0 before the view's first layout, and sets
        // both width and height so the button stays square.
        int initialViewLength = targetView.getWidth();
        if (targetViewLength == initialViewLength) {
            Logger2.i(logTag, "doSizeChangeAnim: current size is the same as target size,"
                    + " so don't need to do animation.");
            return;
        }

        ValueAnimator sizeAnimator = ValueAnimator.ofInt(initialViewLength, targetViewLength);
        sizeAnimator.setDuration(200L);
        sizeAnimator.setInterpolator(new FastOutSlowInInterpolator());
        sizeAnimator.addUpdateListener(updatedAnimation -> applySizeAnimation(targetView, updatedAnimation));
        sizeAnimator.start();
    }

    public static void applySizeAnimation(View target, ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.width = animatedValue;
        params.height = animatedValue;
        target.setLayoutParams(params);
    }

    /**
     * Returns quietly when the view has no tagged text view. The highlighted path sets the fixed
     * size before turning auto-size on, and the plain path turns auto-size off before setting its
     * size, because TextView ignores setTextSize while auto-size is enabled.
     */
    public final void updateChoiceView(View view, String choiceText, boolean needHighlight,
            boolean animated) {
        FunctionalTextView textView = view.findViewWithTag("tag_text_view");
        if (textView == null) {
            return;
        }
        if (needHighlight) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.getDimenSizeSafe(getContext(),
                            R.dimen.custom_camera_text_size_body3));
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            // Highlighted text auto-sizes between body4 and body3 in steps of autoSizeStepDp dp (1
            // dp), converted to px because the unit passed is PX.
            textView.setAutoSizeTextTypeUniformWithConfiguration(
                    ScreenUtil.getDimenSizeSafe(getContext(),
                            R.dimen.custom_camera_text_size_body4),
                    ScreenUtil.getDimenSizeSafe(getContext(),
                            R.dimen.custom_camera_text_size_body3),
                    ScreenUtil.dpToPx(getContext(), autoSizeStepDp),
                    TypedValue.COMPLEX_UNIT_PX);
            textView.setTextColor(getChoiceTextColor(getContext()));
            textView.setTypeface(
                    Typeface.create(
                            ScreenUtil.getStringSafe(getContext(),
                                    R.string.magic_text_font_family_medium),
                            Typeface.NORMAL));
        } else {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtil.getDimenSizeSafe(getContext(),
                            R.dimen.custom_camera_text_size_body4));
            textView.setTextColor(
                    ScreenUtil.getColorRes(getContext(), R.color.magic_color_fg_dark));
            textView.setTypeface(
                    Typeface.create(
                            ScreenUtil.getStringSafe(getContext(),
                                    R.string.magic_text_font_family_regular),
                            Typeface.NORMAL));
        }
        textView.setText(choiceText);

        // Highlighted buttons grow to the full button width and others use the small width; the
        // same value is used for height.
        int dimenWidth = needHighlight ? ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_quick_choice_button_width)
                : ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.zoom_quick_choice_button_width_small);
        if (animated) {
            doSizeChangeAnim(textView, dimenWidth);
        } else {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = dimenWidth;
            params.height = dimenWidth;
            textView.setLayoutParams(params);
        }
    }

    /**
     * Floors the value to one decimal, for example 2.56f becomes "2.56" then 2.5; ceil(2.5) = 3
     * picks the plural form. The plural string is formatted with the floored float and then passed
     * through String.format again with the formatted text, both in English locale.
     */
    public final void updateContentDescription(View choiceView, float targetValue) {
        String focusTips;
        String changedValue = NumberFormatUtils.formatNumber(targetValue, 1,
                1, RoundingMode.FLOOR);
        BigDecimal targetBig = new BigDecimal(Float.toString(targetValue)).setScale(1,
                RoundingMode.FLOOR);
        Locale locale = Locale.ENGLISH;
        String tips = choiceView.getResources().getQuantityString(
                R.plurals.accessibility_long_press_zoom_scale_tips, (int) Math.ceil(
                        targetBig.doubleValue()), targetBig.floatValue());
        tips = String.format(locale, tips, targetBig.floatValue());
        focusTips = String.format(locale, tips, changedValue);
        choiceView.setContentDescription(focusTips);
        choiceView.setFocusableInTouchMode(true);
    }

    /**
     * Only the highlighted choice gets the "x" mark: after the number in LTR ("2x") and before it
     * in RTL ("x2").
     */
    public final String formatChoiceText(float choice, boolean highlight) {
        String text = NumberFormatUtils.formatNumber(choice, 0, 1, RoundingMode.FLOOR);
        if (highlight) {
            if (ScreenUtil.isRtlLayout(getContext())) {
                text = "x" + text;
            } else {
                text = text + "x";
            }
        }
        return text;
    }

    public final int getChoiceTextColor(Context context) {
        if (ThemeUtils.isDarkTheme(context)) {
            return ScreenUtil.getColorRes(context, R.color.magic_text_primary_inverse);
        } else {
            return ScreenUtil.getColorRes(context, R.color.magic_camera_activated);
        }
    }

    /**
     * Applies the given rotation and bold flag to every button's text view, skipping any without
     * one.
     */
    public void setTextStyleAll(int rotation, boolean needBold) {
        if (choiceViews == null) {
            return;
        }
        for (int i = 0; i < choiceViews.size(); i++) {
            FunctionalTextView textView =
                    choiceViews.get(i).findViewWithTag("tag_text_view");
            if (textView != null) {
                textView.applyRotation(rotation, needBold);
            }
        }
    }

    public void setShowZoomBarCallback(OnShowZoomBarListener listener) {
        this.showZoomBarListener = listener;
    }

    public interface OnShowZoomBarListener {
        void onShowChanged(boolean showZoomBar);
    }
}
