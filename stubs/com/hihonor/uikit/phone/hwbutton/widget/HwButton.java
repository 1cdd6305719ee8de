package com.hihonor.uikit.phone.hwbutton.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Stand-in for the phone-layout variant of the maker's UI kit button
 * (com.hihonor.uikit.phone.hwbutton.widget.HwButton): the kit button with a waiting state. While it
 * waits, the button shows the waiting text in the waiting text colour with a ring icon before it,
 * and takes no clicks; leaving the waiting state brings back the text and colours it had.
 */
public class HwButton extends com.hihonor.uikit.hwbutton.widget.HwButton {
    private static final int WAIT_ICON_SIZE_DP = 16;

    private int waitIconColor;

    private Integer waitTextColor;

    private boolean isWaiting;

    private CharSequence textBeforeWaiting;

    private ColorStateList colorsBeforeWaiting;

    private Drawable[] drawablesBeforeWaiting;

    public HwButton(Context context) {
        super(context);
        waitIconColor = getCurrentTextColor();
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        waitIconColor = getCurrentTextColor();
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        waitIconColor = getCurrentTextColor();
    }

    public void setWaitIconColor(int color) {
        waitIconColor = color;
    }

    public void setWaitTextColor(int color) {
        waitTextColor = color;
    }

    /**
     * Enters or leaves the waiting state. Entering again while waiting only changes the text.
     *
     * @param enable true to wait, false to end the wait
     * @param text the text shown while waiting
     */
    public void setWaitingEnable(boolean enable, String text) {
        if (enable) {
            if (!isWaiting) {
                textBeforeWaiting = getText();
                colorsBeforeWaiting = getTextColors();
                drawablesBeforeWaiting = getCompoundDrawablesRelative();
                isWaiting = true;
            }
            setText(text);
            if (waitTextColor != null) {
                setTextColor(waitTextColor);
            }
            int size = (int) (WAIT_ICON_SIZE_DP * getResources().getDisplayMetrics().density);
            GradientDrawable icon = new GradientDrawable();
            icon.setShape(GradientDrawable.OVAL);
            icon.setStroke(Math.max(1, size / 8), waitIconColor);
            icon.setSize(size, size);
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            setClickable(false);
        } else if (isWaiting) {
            isWaiting = false;
            setText(textBeforeWaiting);
            setTextColor(colorsBeforeWaiting);
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawablesBeforeWaiting[0],
                    drawablesBeforeWaiting[1], drawablesBeforeWaiting[2], drawablesBeforeWaiting[3]);
            setClickable(true);
        }
    }
}
