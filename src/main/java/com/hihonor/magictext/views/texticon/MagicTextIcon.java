/*
 * A RelativeLayout that holds a single-line label and a square icon image, painted over a
 * pill-shaped background whose colour follows the current IconStatus. setStatus and changeStatus
 * switch visibility, drawable and paint colour, then notify the status listener; toggleLight flips
 * between LIGHT_ON and LIGHT_OFF and also reports to the toggle listener. recalculate places the
 * view in the bottom corner of a target rect through margin layout params. startDrawerAnimator
 * animates the "iconW" property, which goes through setIconW into recalculate, to widen and then
 * shrink the view while sliding the label. The target rect stored by startDrawerAnimator or
 * updateTextIconTargetRect is what setIconW lays out against.
 */
package com.hihonor.magictext.views.texticon;

import SYLELIA.ScreenUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.magictext.Resources;
import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.magictext.views.IconStatus;

import java.util.Optional;

/**
 * icon of magic text
 *
 */
@SuppressLint({"AppCompatCustomView"})
public class MagicTextIcon extends RelativeLayout {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "MagicTextIcon");

    public static final int MARGIN_DP = 16;
    public static final int PAD_MARGIN_DP = 24;


    private static final int PADDING_LEFT = 0;
    private static final int PADDING = 10;
    private static final int ICON_WH = 40;
    private static final int ICON_TEXT_LEFT = 12;
    private static final int ICON_TEXT_RIGHT = 34;
    private static final int TEXT_SIZE = 14;

    // Widening factor for the expand animation, so a 100 px wide view grows to 270 px.
    private static final double ICON_ANIMATION_SCALE = 2.7;

    private static final int NUMBER_TWO = 2;


    // Static, so all instances share it and each constructor overwrites it.
    private static int iconBgColorOn;

    private static int iconBgColorOff;


    private OnStatusChangeListener mOnStatusChangeListener;

    private OnToggleClickListener mOnToggleClickListener;


    // Filled on the first status change from the drawable cached in Resources, then reused.
    private Optional<Drawable> mIconDrawable = Optional.empty();

    private HwTextView textView;
    private ImageView iconView;
    private RectF drawRoundRect = new RectF();

    private Paint paint = new Paint();

    private int iconW;
    private int iconH;

    private int iconMarginBottom;
    private int iconMarginRight;

    /**
     * record the distance the text should move
     */
    private int textViewShouldMoveDistance;
    private IconStatus currentStatus;
    private Rect mOldRect;

    // Set by the animation listeners and read by onDraw to choose the background bounds.
    private boolean isAnimationEnd = false;
    private boolean isAnimationStart = false;

    // Rect that setIconW passes to recalculate on every animation frame.
    private Rect textIconTargetRect;
    // Label width measured once in the constructor and used to work out how far the label must
    // slide.
    private int textMeasureWidth;
    private int paddingLeft;

    public MagicTextIcon(Context context) {
        this(context, null);
    }

    public MagicTextIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicTextIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A ViewGroup skips onDraw by default. Clearing this flag lets onDraw paint the rounded
        // background.
        setWillNotDraw(false);

        if (textView == null) {
            textView = new HwTextView(getContext());
            textView.setSingleLine();
            textView.setText(Resources.TEXT_EXTRACTION_ANIMATION_STR);
            textView.setTextColor(Resources.MAGIC_TEXT_PRIMARY_INVERSE_COLOR);
            textView.setTextSize(TEXT_SIZE);

            // Gap between the label and the icon side. In RTL the padding moves to the right so it
            // still faces the icon.
            int textPadding = ScreenUtil.dpToPx(getContext(), ICON_TEXT_LEFT);

            if (ScreenUtil.isRtlLayout(getContext())) {
                textView.setPadding(PADDING_LEFT, NUMBER_TWO, textPadding, NUMBER_TWO);
            } else {
                textView.setPadding(textPadding, NUMBER_TWO, PADDING_LEFT, NUMBER_TWO);
            }

            // The 34 dp margin on the icon side keeps the label from running under the 40 dp icon.
            // RTL puts it on the left because the icon is aligned left there.
            LayoutParams hwExtractTextViewParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (ScreenUtil.isRtlLayout(getContext())) {
                // in rtl the icon sits on the left side
                hwExtractTextViewParams.leftMargin =
                        ScreenUtil.dpToPx(getContext(), ICON_TEXT_RIGHT);
            } else {
                hwExtractTextViewParams.rightMargin =
                        ScreenUtil.dpToPx(getContext(), ICON_TEXT_RIGHT);
            }
            hwExtractTextViewParams.addRule(CENTER_VERTICAL);
            addView(textView, hwExtractTextViewParams);

            // The label is measured right away so its width is known before any layout pass.
            textView.measure(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textMeasureWidth = textView.getMeasuredWidth();

            Logger2.info(TAG, String.valueOf(textMeasureWidth));
        }
        iconView = new ImageView(context);
        // The icon is square, so one dp value sets both sides.
        iconW = iconH = ScreenUtil.dpToPx(getContext(), ICON_WH);
        LayoutParams hwExtractIconViewParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (ScreenUtil.isRtlLayout(getContext())) {
            hwExtractIconViewParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else {
            hwExtractIconViewParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        addView(iconView, hwExtractIconViewParams);

        // view is hidden by default
        setStatus(IconStatus.HIDE);
        // When ro.build.characteristics reports "tablet", the margins are 24 dp; otherwise they
        // are 16 dp.
        if ("tablet".equals(
                SystemPropertiesEx.get(
                        "ro.build.characteristics", "default"))) {
            iconMarginRight = iconMarginBottom = ScreenUtil.dpToPx(getContext(), PAD_MARGIN_DP);
        } else {
            iconMarginRight = iconMarginBottom = ScreenUtil.dpToPx(getContext(), MARGIN_DP);
        }
        // The colours are assigned after setStatus(HIDE) has already run. HIDE does not touch the
        // paint colour.
        iconBgColorOff = Resources.ICON_BG_OFF_COLOR;
        iconBgColorOn = Resources.ICON_BG_ON_COLOR;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the view to accessibility services as a button.
        return ImageButton.class.getName();
    }


    public IconStatus getCurrentStatus() {
        return currentStatus;
    }

    public View getIconView() {
        return iconView;
    }

    public View getTextView() {
        return textView;
    }

    /**
     * Hide the extracting text
     */
    public void hideExtractTextView() {
        if (textView != null) {
            textView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While the label is still sliding (the distance is positive and the animation has not
        // ended), the left inset is 0 so the background reaches under the label. Otherwise a 10 px
        // inset applies.
        if (textViewShouldMoveDistance > 0 && !isAnimationEnd) {
            paddingLeft = PADDING_LEFT;
        } else {
            paddingLeft = PADDING;
        }
        int width = getWidth();
        int height = getHeight();
        // In RTL during the animation, the left edge is inset and the right edge is flush with the
        // view.
        if (ScreenUtil.isRtlLayout(getContext()) && isAnimationStart && !isAnimationEnd) {
            drawRoundRect.set(PADDING, PADDING, width, height - PADDING);
        } else {
            drawRoundRect.set(paddingLeft, PADDING, width - PADDING, height - PADDING);
        }
        // A radius of half the height gives round ends. For example, a height of 60 gives a rect
        // from top 10 to bottom 50 with radius 30.
        canvas.drawRoundRect(drawRoundRect, height / NUMBER_TWO, height / NUMBER_TWO, paint);
    }

    /**
     * recalculate coordinates and layout
     * @param parent target rect the icon is placed in
     * @param child not used now
     */
    public void recalculate(Rect parent, Rect child) {
        int l = 0;
        int t = 0;
        int r = 0;
        int width = iconW;
        int height = iconH;

        Rect rect = new Rect(parent);
        // Collapses to zero size when the target is not taller than the icon plus the bottom
        // margin, or not wider than the icon plus the right margin. For example, with a 48 px
        // margin and a 120 px icon, any height of 168 px or less collapses.
        if (rect.bottom - rect.top <= iconMarginBottom + iconH
                || rect.right - rect.left <= iconMarginRight + iconW) {
            // not enough room: collapse the icon
            l = 0;
            t = 0;
            r = 0;
            width = 0;
            height = 0;
        } else {
            // The left margin puts the icon's left edge iconMarginRight + iconW in from the rect's
            // right side. For example, right 1080, margin 48 and width 120 give l = 912 and r =
            // 48.
            int temp = iconMarginRight;
            r = temp;
            l = rect.right - temp - iconW;
            // RTL swaps the left and right margins, moving the view to the mirrored corner.
            if (ScreenUtil.isRtlLayout(getContext())) {
                int swap = l;
                l = r;
                r = swap;
            }
            // The top margin leaves iconMarginBottom between the view's bottom and the rect's
            // bottom.
            t = rect.bottom - iconMarginBottom - iconH;

        }

        // Existing params are updated in place. New ones are made only when the view has none yet.
        ViewGroup.LayoutParams iconMagicTextParams = getLayoutParams();
        if (iconMagicTextParams == null) {
            iconMagicTextParams = new ViewGroup.LayoutParams(width, height);
        } else {
            iconMagicTextParams.width = width;
            iconMagicTextParams.height = height;
        }

        // Params without margin support are copied into MarginLayoutParams so that setMargins can
        // be used.
        ViewGroup.MarginLayoutParams marginMagicTextParams =
                iconMagicTextParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) iconMagicTextParams
                        : new ViewGroup.MarginLayoutParams(iconMagicTextParams);

        marginMagicTextParams.setMargins(l, t, r, iconMarginBottom);

        // The margins serve as a cache key, so setLayoutParams and its relayout run only when they
        // differ from the last applied set.
        Rect rectNew = new Rect(l, t, r, iconMarginBottom);
        if (!rectNew.equals(mOldRect)) {
            setLayoutParams(marginMagicTextParams);
            mOldRect = rectNew;
        }
    }

    /**
     * set Icon width
     * @param newIconW icon width
     */
    public void setIconW(int newIconW) {
        // This is the setter that the "iconW" ObjectAnimator calls. Each frame stores the width
        // and lays the view out again against textIconTargetRect.
        iconW = newIconW;
        recalculate(textIconTargetRect, null);
    }

    /**
     * setOnStatusChangeListener
     * @param onStatusChangeListener onStatusChangeListener
     */
    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        mOnStatusChangeListener = onStatusChangeListener;
    }

    /**
     * setOnToggleClickListener
     * @param onToggleClickListener onToggleClickListener
     */
    public void setOnToggleClickListener(OnToggleClickListener onToggleClickListener) {
        mOnToggleClickListener = onToggleClickListener;
    }


    /**
     * switch state
     * @param status icon status
     */
    public void setStatus(IconStatus status) {
        // A repeated status returns early, so the listener is not notified and the drawable is not
        // set again.
        if (currentStatus == status) {
            return;
        }
        changeStatus(status);
    }

    /**
     * play the expand animation of the icon,
     * the callback is notified when the animation ends
     * @param hasTextLineNeedShowIcon not used now
     * @param imageRect not used now
     * @param textIconTargetRect current target rect
     * @param animationCallback animationCallback
     */

    @SuppressLint("ResourceAsColor")
    public void startDrawerAnimator(boolean hasTextLineNeedShowIcon, Rect textIconTargetRect,
                                    Rect imageRect, final AnimationCallback animationCallback) {
        // Stored so that setIconW, driven by the animators below, has a rect to lay out against.
        this.textIconTargetRect = textIconTargetRect;
        // The widths come from the current width. For example, 148 expands to 399 (399.6
        // truncated), and the shrink runs from 399 back to 148.
        int[] iconWValues = {(int) (ICON_ANIMATION_SCALE * getWidth()), getWidth()};
        int[] iconWExpandValues = {getWidth(), (int) (ICON_ANIMATION_SCALE * getWidth())};
        // The starting width is captured before the animators change it, because the slide
        // distance below needs the original value.
        final int width = getWidth();
        ObjectAnimator iconWObjectAnimator =
                ObjectAnimator.ofInt(this, "iconW", iconWExpandValues);
        iconWObjectAnimator.setDuration(300);

        // shrink the icon back to its original width
        ObjectAnimator hintAnimator = ObjectAnimator.ofInt(this, "iconW", iconWValues);
        hintAnimator.setDuration(300);

        // This animator only triggers invalidate for 750 ms. It redraws the background and holds
        // the expanded width before the shrink.
        ValueAnimator cornerAnimator = ValueAnimator.ofFloat(0f, 1f);
        cornerAnimator.setDuration(750);
        cornerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // redraw the rounded background
                invalidate();
            }
        });
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // The expansion begins 200 ms after start.
        scaleAnimatorSet.setStartDelay(200);
        scaleAnimatorSet.play(iconWObjectAnimator);
        scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The slide distance is the label width minus the width gained, which is 1.7 × the
                // original width. For example, 400 − 1.7 × 148 = 148.4, truncated to 148, so the
                // label slides 148 px over 750 ms. A result of zero or less leaves the label in
                // place.
                textViewShouldMoveDistance =
                        (int) (textMeasureWidth - (ICON_ANIMATION_SCALE - 1) * width);
                if (textViewShouldMoveDistance > 0) {
                    ValueAnimator translationAnimator =
                            ValueAnimator.ofInt(0, -textViewShouldMoveDistance);

                    translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (textView != null
                                    && textView.getLayoutParams() instanceof LayoutParams) {
                                LayoutParams param =
                                        (LayoutParams) textView.getLayoutParams();
                                // In RTL the right margin is animated instead, so the label slides
                                // toward the right.
                                if (ScreenUtil.isRtlLayout(getContext())) {
                                    param.rightMargin = (int) animation.getAnimatedValue();
                                } else {
                                    param.leftMargin = (int) animation.getAnimatedValue();
                                }
                                textView.setLayoutParams(param);
                            }
                        }
                    });
                    translationAnimator.setDuration(750);
                    translationAnimator.start();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Makes onDraw switch to the RTL-aware bounds while the animation runs.
                isAnimationStart = true;
            }
        });

        AnimatorSet toRightAnimatorSet = new AnimatorSet();
        // After the expansion comes a 750 ms redraw period, then a 300 ms shrink. The label slide
        // runs at the same time as the redraw period, and the whole sequence lasts about 1550 ms.
        toRightAnimatorSet.playSequentially(cornerAnimator, hintAnimator);

        AnimatorSet outIconAnimatorSet = new AnimatorSet();
        outIconAnimatorSet.playSequentially(scaleAnimatorSet, toRightAnimatorSet);
        outIconAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores the default inset in onDraw. The callback fires only after the full
                // sequence.
                isAnimationEnd = true;
                if (animationCallback != null) {
                    animationCallback.onAnimationFinish();
                }
            }
        });
        outIconAnimatorSet.start();
    }


    /**
     * switch status
     */
    private void changeStatus(IconStatus newStatus) {
        // The drawable is loaded into the shared Resources field once and then cached per
        // instance. orElse(null) clears the background when none is found.
        if (!mIconDrawable.isPresent()) {
            if (!Resources.ICON_MAGICTEXT_DRAWABLE.isPresent()) {
                Resources.ICON_MAGICTEXT_DRAWABLE =
                        ResourcesUtil.getInstance().getDrawable(getContext(),
                                "icon_magictext");
            }
            mIconDrawable = Resources.ICON_MAGICTEXT_DRAWABLE;
        }
        switch (newStatus) {
            case HIDE:
                // HIDE hides both the whole view and the icon, and leaves the paint colour as it
                // was.
                setVisibility(INVISIBLE);
                iconView.setVisibility(INVISIBLE);
                iconView.setBackground(mIconDrawable.orElse(null));
                break;
            case LIGHT_ON:
                iconView.setBackgroundColor(iconBgColorOn);
                iconView.setBackground(mIconDrawable.orElse(null));
                iconView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                // The paint colour is what onDraw uses for the pill background.
                paint.setColor(iconBgColorOn);
                break;
            case LIGHT_OFF:
                iconView.setBackgroundColor(iconBgColorOff);
                iconView.setBackground(mIconDrawable.orElse(null));
                iconView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                paint.setColor(iconBgColorOff);
                break;
            default:
                break;
        }
        if (mOnStatusChangeListener != null) {
            // The listener receives the old status before currentStatus is updated.
            mOnStatusChangeListener.onStatusChange(currentStatus, newStatus);
        }
        currentStatus = newStatus;
        Logger2.info(TAG, hashCode() + " after changed "
                + " icon status: " + currentStatus + (getParent() == null ? "" : " icon parent: " + getParent().hashCode()));
    }


    /**
     * toggle the icon between light on and light off
     */
    public void toggleLight() {
        // Does nothing when the status is HIDE or has not been set yet.
        if (currentStatus == IconStatus.LIGHT_ON) {
            setStatus(IconStatus.LIGHT_OFF);
            // The toggle listener is told after the status has changed: false for off, true for
            // on.
            if (mOnToggleClickListener != null) {
                mOnToggleClickListener.onLight(false);
            }
        } else if (currentStatus == IconStatus.LIGHT_OFF) {
            setStatus(IconStatus.LIGHT_ON);
            if (mOnToggleClickListener != null) {
                mOnToggleClickListener.onLight(true);
            }
        }
    }

    /**
     * update current target rect of icon
     * @param currentTextIconTargetRect target rect
     */
    public void updateTextIconTargetRect(Rect currentTextIconTargetRect) {
        // Only stores the rect. It takes effect on the next setIconW call.
        textIconTargetRect = currentTextIconTargetRect;
    }

    /**
     * callback of animation
     */
    public interface AnimationCallback {

        /**
         * after Animation finish
         */
        void onAnimationFinish();

    }

    public interface OnToggleClickListener {

        void onLight(boolean isLight);
    }

    public interface OnStatusChangeListener {

        void onStatusChange(IconStatus oldStatus, IconStatus newStatus);
    }
}
