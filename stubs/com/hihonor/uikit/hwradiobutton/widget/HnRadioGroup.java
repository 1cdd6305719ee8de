package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Stand-in for the maker's UI kit radio group (com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup):
 * a plain RadioGroup.
 */
public class HnRadioGroup extends RadioGroup {
    public HnRadioGroup(Context context) {
        super(context);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * RadioGroup has no style constructor, so the style attribute is left to the theme.
     */
    public HnRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
