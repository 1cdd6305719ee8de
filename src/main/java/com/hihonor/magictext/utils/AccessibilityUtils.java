package com.hihonor.magictext.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Accessibility state of the system, read when a mask view is built.
 */
public class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /**
     * True when the system accessibility service runs with touch exploration (screen reader) on.
     *
     * @param context any context, may be null
     * @return whether a screen reader drives the screen
     */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        Object service = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (!(service instanceof AccessibilityManager)) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) service;
        return manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
