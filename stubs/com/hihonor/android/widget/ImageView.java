package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's framework image view (com.hihonor.android.widget.ImageView): the
 * platform's ImageView under the maker's package name.
 */
public class ImageView extends android.widget.ImageView {
    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
