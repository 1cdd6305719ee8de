package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's UI kit blurred page frame
 * (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern): a plain FrameLayout; its
 * children show unblurred.
 */
public class HnBlurBasePattern extends FrameLayout {
    public HnBlurBasePattern(Context context) {
        super(context);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
