package com.hihonor.uikit.phone.hwdialogpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the maker's UI kit dialog body layout
 * (com.hihonor.uikit.phone.hwdialogpattern.widget.HnDialogLayout): a plain LinearLayout
 * holding the dialog's content.
 */
public class HnDialogLayout extends LinearLayout {
    public HnDialogLayout(Context context) {
        super(context);
    }

    public HnDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
