package com.hihonor.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI kit text view (com.hihonor.uikit.hwtextview.widget.HwTextView): a
 * plain TextView whose highlight colour is the colour of selected text.
 */
public class HwTextView extends TextView {
    public HwTextView(Context context) {
        super(context);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the colour drawn behind selected text.
     *
     * @param color the highlight colour
     */
    public void setHighLightColor(int color) {
        setHighlightColor(color);
    }
}
