package com.hihonor.lens.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwswitch.widget.HwSwitch;

/**
 * The switch of the settings rows that are only reachable after consent (experience improvement,
 * touch recognition, magic text): the UI kit's switch under the app's view package.
 */
public class HnSwitchWithAgreement extends HwSwitch {
    public HnSwitchWithAgreement(Context context) {
        super(context);
    }

    public HnSwitchWithAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSwitchWithAgreement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
