package com.hihonor.android.view;

import android.view.WindowManager;

/**
 * Stand-in for the maker's window attribute extension (com.hihonor.android.view.WindowManagerEx):
 * the maker's private window flags have no counterpart in the platform's window attributes, so
 * adding them leaves the attributes as they are.
 */
public class WindowManagerEx {
    private WindowManagerEx() {
    }

    /**
     * The maker's extra attributes of one window.
     */
    public static class LayoutParamsEx {
        /**
         * @param attributes the window's platform attributes
         */
        public LayoutParamsEx(WindowManager.LayoutParams attributes) {
        }

        /**
         * Adds maker private flags; the platform has no field for them, so none is changed.
         *
         * @param flags the maker flags
         */
        public void addHnPrivateFlags(int flags) {
        }
    }
}
