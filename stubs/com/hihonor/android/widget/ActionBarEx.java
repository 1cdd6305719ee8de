package com.hihonor.android.widget;

import android.widget.Toolbar;

/**
 * Stand-in for the maker's action bar extension (com.hihonor.android.widget.ActionBarEx): blurring
 * behind the toolbar's dropdown menu is a feature of the maker's window system; the dropdown shows
 * its own background instead.
 */
public class ActionBarEx {
    private ActionBarEx() {
    }

    /**
     * Asks for the blur behind the toolbar's dropdown menu, which the platform menu does not have.
     *
     * @param toolbar the toolbar
     * @param enabled ignored
     */
    public static void setDropdownBlurEnabled(Toolbar toolbar, boolean enabled) {
    }
}
