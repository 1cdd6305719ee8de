package com.hihonor.lens.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;

/**
 * Page dots of the guide pagers on the consent and settings pages: the UI kit's dots, declared
 * under the app's view package in the layouts.
 */
public class HnDotsPageIndicator extends HwDotsPageIndicator {
    public HnDotsPageIndicator(Context context) {
        super(context);
    }

    public HnDotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
