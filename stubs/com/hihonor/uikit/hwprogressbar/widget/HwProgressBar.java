package com.hihonor.uikit.hwprogressbar.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the maker's UI kit progress bar
 * (com.hihonor.uikit.hwprogressbar.widget.HwProgressBar): a plain ProgressBar whose indeterminate
 * drawable can be tinted.
 */
public class HwProgressBar extends ProgressBar {
    public HwProgressBar(Context context) {
        super(context);
    }

    public HwProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tints the indeterminate (spinning) drawable.
     *
     * @param color the tint colour
     */
    public void setIndeterminateColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
