package com.hihonor.uikit.phone.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the phone-layout variant of the maker's UI kit column layout
 * (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout): the kit column layout as it
 * is.
 */
public class HwColumnLinearLayout extends com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout {
    public HwColumnLinearLayout(Context context) {
        super(context);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
