package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's framework scroll view (com.hihonor.android.widget.ScrollView): the
 * platform's ScrollView that can also scroll back to its top.
 */
public class ScrollView extends android.widget.ScrollView {
    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scrolls smoothly back to the top of the content.
     */
    public void scrollToTop() {
        smoothScrollTo(0, 0);
    }
}
