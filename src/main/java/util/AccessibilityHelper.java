package util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Moves the screen reader's focus.
 */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    /**
     * @param focus true to give the view the screen reader's focus, false to take it away
     */
    public static void setAccessibilityFocus(View view, boolean focus) {
        if (view == null) {
            return;
        }
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.performAccessibilityAction(focus ? AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
                : AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
    }
}
