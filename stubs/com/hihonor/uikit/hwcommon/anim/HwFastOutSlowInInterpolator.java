package com.hihonor.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

/**
 * Stand-in for the maker's UI kit easing curve
 * (com.hihonor.uikit.hwcommon.anim.HwFastOutSlowInInterpolator): the standard fast-out-slow-in
 * cubic bezier (0.4, 0, 0.2, 1).
 */
public class HwFastOutSlowInInterpolator extends PathInterpolator {
    public HwFastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
