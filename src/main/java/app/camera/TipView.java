/*
 * Shows one short text tip inside a container and places, styles and animates it from a stored
 * orientation angle and from whether the device is a phone. showText creates the tip on first use,
 * adds it to the container, optionally plays the show animation, then sets the text and layout
 * through positionTip. hide removes the tip after a 500 ms delay, either at once or after the
 * reverse animation. Phones always put the tip at the bottom and slide it vertically, while other
 * devices pick an edge from the orientation. Slide distance and margins are static and filled by
 * every constructor call, so all instances share the values computed from the most recent context.
 */
package app.camera;

import device.ConfigHolder;
import device.DeviceType;
import logging.LensLogger;

import SYLELIA.ScreenUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.lens.home.R;

public class TipView {
    public static final String TAG = "ZIUZBEZO";

    /**
     * Supplies resources, the device type check and the RTL check for every method.
     */
    public Context context;

    /**
     * The tip being shown, or null when there is none; showText creates it and the delayed
     * runnable in hide clears it.
     */
    public HwTextView textView;

    /**
     * Changes only when setListeners receives an AnimatorListenerAdapter, and is added to the
     * progress animator of each show and hide.
     */
    public AnimatorListenerAdapter animatorListener;

    /**
     * Gets progress values from 0 to 1 while showing and from 1 to 0 while hiding.
     */
    public ValueAnimator.AnimatorUpdateListener updateListener;

    /**
     * Angle in degrees; the layout and slide switches handle only 0, 90, 180 and 270 and log any
     * other value, and createTipView rotates the text by its negative.
     */
    public int orientation;

    /**
     * Static like the two margins below, so each new instance overwrites the value for all
     * instances.
     */
    public static int slideDistance;

    public static int verticalMargin;

    public static int sideMargin;

    public ViewGroup container;

    /**
     * True while an animated hide plays, so a second animated hide cannot start until the first
     * one's end callback clears it.
     */
    public boolean hiding;

    public TipView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // Must run before any layout or animation, or the margins and slide distance stay at 0
        // unless another instance already set them.
        initDimensions();
    }

    /**
     * The panel background is reapplied after each layout, so every positioning call leaves that
     * drawable on the view.
     */
    public final void positionTip(View view) {
        if (isPhoneDevice(context)) {
            layoutBottomTip(view);
        } else {
            layoutSideTip(view);
        }
        applyBackground(view);
    }

    /**
     * Anchors the tip at the bottom centre with the fixed tip size, and only the bottom margin
     * varies: 20 dp (sideMargin) at 0 and 180 degrees, 40 dp (verticalMargin) at 90 and 270. Any
     * other angle logs an error and applies only the size.
     */
    public final void layoutBottomTip(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.getDimenSizeSafe(context, R.dimen.big_text_tip_width),
                ScreenUtil.getDimenSizeSafe(context, R.dimen.big_text_tip_height));

        switch (orientation) {
            case 0:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = sideMargin;
                break;
            case 90:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = verticalMargin;
                break;
            case 180:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = sideMargin;
                break;
            case 270:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = verticalMargin;
                break;
            default:
                LensLogger.logError(TAG, "unknown orientation: " + orientation);
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Picks the edge from the angle: 0 puts the tip at the left and centres it vertically, 90 at
     * the bottom, 180 at the right and 270 at the top, each with its own margin. adjustAngle gets
     * 0 here, so the angle is used unchanged. An unknown angle applies only the size.
     */
    public final void layoutSideTip(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.getDimenSizeSafe(view.getContext(), R.dimen.big_text_tip_width),
                ScreenUtil.getDimenSizeSafe(view.getContext(), R.dimen.big_text_tip_height));

        switch (adjustAngle(orientation, 0)) {
            case 0:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = sideMargin;
                break;
            case 90:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.bottomMargin = verticalMargin;
                break;
            case 180:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = sideMargin;
                break;
            case 270:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.topMargin = verticalMargin;
                break;
            default:
                LensLogger.logError(TAG, "unknown orientation: " + orientation);
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Builds a centred, padded text view with the panel background and a minimum width, rotated
     * opposite to the orientation, so orientation 90 gives a rotation of -90 degrees.
     */
    public final HwTextView createTipView(Context context) {
        // Create the TextView
        HwTextView textView = new HwTextView(context);
        // The dimension value is applied as raw pixels, with no further scaling.
        textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ScreenUtil.getDimenSizeSafe(context, R.dimen.custom_camera_text_size_headline7));
        textView.setTextColor(ScreenUtil.getColorRes(context, R.color.magic_camera_activated));

        String mediumText = ScreenUtil.getStringSafe(context, R.string.magic_text_font_family_medium);
        // The font family comes from a string resource and is created in normal style.
        textView.setTypeface(Typeface.create(mediumText, Typeface.NORMAL));

        textView.setPadding(
            ScreenUtil.getDimenSizeSafe(context, R.dimen.magic_dimens_element_horizontal_middle_2),
            ScreenUtil.getDimenSizeSafe(context, R.dimen.magic_dimens_element_vertical_xsmall),
            ScreenUtil.getDimenSizeSafe(context, R.dimen.magic_dimens_element_horizontal_middle_2),
            ScreenUtil.getDimenSizeSafe(context, R.dimen.magic_dimens_element_vertical_xsmall)
        );
        textView.setGravity(Gravity.CENTER);

        textView.setBackgroundResource(R.drawable.tips_panel_background);
        textView.setMinimumWidth(ScreenUtil.getDimenSizeSafe(context, R.dimen.big_text_tip_min_width));
        textView.setRotation(-orientation);
        return textView;
    }

    /**
     * A null context counts as not a phone, which sends layout and sliding down the side,
     * orientation-based path. A new ConfigHolder is built on each call, and that happens for every
     * positioning and every slide animator.
     */
    public boolean isPhoneDevice(Context context) {
        if (context == null) {
            return false;
        }
        ConfigHolder configHolder = new ConfigHolder(context);
        return configHolder.deviceType == DeviceType.PHONE;
    }

    /**
     * Empty or null text is logged and ignored, and no view is created. Only the call that creates
     * the view can animate it, so passing animate=true for an existing tip only updates its text
     * and layout.
     */
    public void showText(@NonNull final String string, boolean animate) {
        if (TextUtils.isEmpty(string)) {
            LensLogger.logError(TAG, "show text string is empty.");
            return;
        }

        if (textView == null) {
            textView = createTipView(context);
            container.addView(textView);

            if (animate) {
                final HwTextView anchor = textView;
                animateShow(anchor, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reapplies the panel background once the show animation ends.
                        applyBackground(anchor);
                    }
                });
            }
        }

        // Text and layout are refreshed on every call, for both new and reused tips.
        textView.setText(decorateText(string));
        positionTip(textView);
    }

    /**
     * Puts "x" after the text in left-to-right layouts and before it in RTL, so "Hi" becomes "Hix"
     * or "xHi".
     */
    public final String decorateText(String text) {
        if (!ScreenUtil.isRtlLayout(context)) {
            return text + "x";
        } else {
            return "x" + text;
        }
    }

    /**
     * Listeners that are not an AnimatorListenerAdapter are ignored and the earlier one is kept,
     * but the update listener is always replaced. Only animators built after this call pick up the
     * new values.
     */
    public void setListeners(Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener) {
        if (listener instanceof AnimatorListenerAdapter) {
            this.animatorListener = (AnimatorListenerAdapter) listener;
        }
        this.updateListener = updateListener;
    }

    /**
     * Only the progress animator of each set gets these listeners, so callers see a single
     * fraction spanning the 200 ms animation.
     */
    public final void attachListeners(ValueAnimator valueAnimator) {
        valueAnimator.addListener(animatorListener);
        valueAnimator.addUpdateListener(updateListener);
    }

    public final void applyBackground(View view) {
        view.setBackgroundResource(R.drawable.tips_panel_background);
    }

    /**
     * Fades from 0 to 1, scales from 0.8 to 1 and slides from the edge offset to 0, all in
     * parallel. The set's 200 ms duration overrides each child, and the given listener hears the
     * end of the whole set.
     */
    public final void animateShow(View anchor, Animator.AnimatorListener listener) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(anchor, "alpha", new float[]{0.0f, 1.0f});
        alphaAnimator.setInterpolator(new FastOutLinearInInterpolator());

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(anchor, "scaleX", new float[]{0.8f, 1.0f});
        scaleXAnimator.setInterpolator(new FastOutLinearInInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(anchor, "scaleY", new float[]{0.8f, 1.0f});
        scaleYAnimator.setInterpolator(new FastOutLinearInInterpolator());

        // The slide animator is built without a target, so it must be bound here before the set
        // starts.
        ObjectAnimator slideAnimator = createSlideInAnimator();
        slideAnimator.setTarget(anchor);

        ValueAnimator progressAnimator = ValueAnimator.ofFloat(new float[]{0, 1});
        progressAnimator.setInterpolator(new FastOutSlowInInterpolator());
        attachListeners(progressAnimator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(listener);
        animatorSet.setDuration(200L);
        animatorSet.playTogether(new Animator[]{
                alphaAnimator,
                scaleXAnimator,
                scaleYAnimator,
                slideAnimator,
                progressAnimator});
        animatorSet.start();
    }

    /**
     * The work runs 500 ms later on the view's message queue. If no tip exists when hide is
     * called, nothing is scheduled.
     */
    public void hide(final boolean animated) {
        // Nothing to hide without a tip view
        if (textView == null) {
            return;
        }

        // textView is read when the runnable runs, not when hide was called.
        textView.postDelayed(() -> {
            if (animated) {
                // A second animated hide during a running one is dropped and leaves textView as it
                // is.
                if (hiding) {
                    return;
                }
                hiding = true;

                // Captured so the end callback removes this exact view, even if a later showText
                // assigns a new one to textView.
                final HwTextView view = textView;
                animateHide(view, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        container.removeView(view);
                        hiding = false;
                    }
                });
            } else {
                // Removes the view at once and leaves the hiding flag untouched.
                container.removeView(textView);
            }

            // Drop the reference; an animated hide removes the view when its animation ends.
            textView = null;
        }, 500L);
    }

    /**
     * Mirrors animateShow: alpha from 1 to 0, scale from 1 to 0.8, slide from 0 toward the edge
     * and progress from 1 to 0, over 200 ms. Removing the view is left to the listener.
     */
    public final void animateHide(View anchor, Animator.AnimatorListener listener) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(anchor, "alpha", new float[]{1.0f, 0.0f});
        alphaAnimator.setInterpolator(new FastOutSlowInInterpolator());

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(anchor, "scaleX", new float[]{1.0f, 0.8f});
        scaleXAnimator.setInterpolator(new LinearOutSlowInInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(anchor, "scaleY", new float[]{1.0f, 0.8f});
        scaleYAnimator.setInterpolator(new LinearOutSlowInInterpolator());

        ObjectAnimator slideObjectAnimator = createSlideOutAnimator();
        slideObjectAnimator.setTarget(anchor);

        ValueAnimator progressAnimator = ValueAnimator.ofFloat(new float[]{1, 0});
        progressAnimator.setInterpolator(new FastOutSlowInInterpolator());
        attachListeners(progressAnimator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(listener);
        animatorSet.setDuration(200L);
        animatorSet.playTogether(new Animator[] {
                alphaAnimator,
                scaleXAnimator,
                scaleYAnimator,
                slideObjectAnimator,
                progressAnimator });
        animatorSet.start();
    }

    /**
     * Returns an animator with no target. A phone slides the tip up from slideDistance below.
     * Other devices slide it in from the edge that layoutSideTip anchored it to: from the left on
     * X at 0, from below at 90, from the right at 180 and from above at 270. An unknown angle
     * leaves the property and values unset.
     */
    public final ObjectAnimator createSlideInAnimator() {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setInterpolator(new FastOutSlowInInterpolator());
        if (isPhoneDevice(context)) {
            animator.setPropertyName("translationY");
            animator.setFloatValues(new float[] { slideDistance, 0.0f });
        } else {
            switch (adjustAngle(orientation, 0)) {
                case 0:
                    animator.setPropertyName("translationX");
                    animator.setFloatValues(new float[] { -slideDistance, 0.0f });
                    break;
                case 90:
                    animator.setPropertyName("translationY");
                    animator.setFloatValues(new float[] { slideDistance, 0.0f });
                    break;
                case 180:
                    animator.setPropertyName("translationX");
                    animator.setFloatValues(new float[] { slideDistance, 0.0f });
                    break;
                case 270:
                    animator.setPropertyName("translationY");
                    animator.setFloatValues(new float[] { -slideDistance, 0.0f });
                    break;
                default:
                    LensLogger.logError(TAG, "unknown orientation:" + orientation);
            }
        }
        return animator;
    }

    /**
     * Reverses the slide-in, moving the tip from 0 back toward its anchor edge, with an
     * interpolator that speeds up as it leaves.
     */
    public final ObjectAnimator createSlideOutAnimator() {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setInterpolator(new FastOutLinearInInterpolator());
        if (isPhoneDevice(context)) {
            animator.setPropertyName("translationY");
            animator.setFloatValues(new float[] { 0.0f, slideDistance });
        } else {
            switch (adjustAngle(orientation, 0)) {
                case 0:
                    animator.setPropertyName("translationX");
                    animator.setFloatValues(new float[] { 0.0f, -slideDistance });
                    break;
                case 90:
                    animator.setPropertyName("translationY");
                    animator.setFloatValues(new float[] { 0.0f, slideDistance });
                    break;
                case 180:
                    animator.setPropertyName("translationX");
                    animator.setFloatValues(new float[] { 0.0f, slideDistance });
                    break;
                case 270:
                    animator.setPropertyName("translationY");
                    animator.setFloatValues(new float[] { 0.0f, -slideDistance });
                    break;
                default:
                    LensLogger.logError(TAG, "unknown orientation:" + orientation);
            }
        }
        return animator;
    }

    /**
     * Converts the dp amounts with this context's density into the shared static fields, so the
     * last instance created decides them for all.
     */
    public final void initDimensions() {
        // about 16dp
        slideDistance = ScreenUtil.dpToPx(context, 16f);
        // about 40dp
        verticalMargin = ScreenUtil.dpToPx(context, 40f);
        // about 20dp
        sideMargin = ScreenUtil.dpToPx(context, 20f);
    }

    /**
     * Returns the input unchanged when rotationDegree is 0, which is every call shown here;
     * otherwise it turns the angle by 180 modulo 360, so 270 gives 90 and 90 gives 270.
     */
    public final int adjustAngle(int input, int rotationDegree) {
        int angle = input;

        if (rotationDegree != 0) {
            angle = (angle + 180) % 360;
        }

        return angle;
    }
}
