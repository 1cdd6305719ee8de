package com.hihonor.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the maker's watermark widget library (not served by any registry): the view the
 * dialog card layout places over the card for the watermark. It is a plain view; the layout
 * gives it its look.
 */
public class WaterMarkView extends View {
    public WaterMarkView(Context context) {
        super(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
