package com.hihonor.android.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Stand-in for the maker's framework popup window (com.hihonor.android.widget.HwPopupWindow): a
 * plain PopupWindow. Blurring what lies behind a popup is a feature of the maker's window system;
 * here the popup shows its own background instead.
 */
public class HwPopupWindow extends PopupWindow {
    public HwPopupWindow(Context context) {
        super(context);
    }

    public HwPopupWindow(int width, int height) {
        super(width, height);
    }

    /**
     * Asks for the blur behind the popup, which the platform popup does not have; the popup is
     * left as it is.
     *
     * @param enabled ignored
     */
    public void setBlurEnabled(boolean enabled) {
    }
}
