package utils;

import android.view.ViewGroup;

/**
 * Lets a layout take focus before its children, so that opening a page does not scroll to the
 * first focusable child.
 */
public final class ContentFocusHelper {
    private ContentFocusHelper() {
    }

    public static void apply(ViewGroup layout, boolean focusFirst) {
        if (layout != null) {
            layout.setDescendantFocusability(focusFirst ? ViewGroup.FOCUS_BEFORE_DESCENDANTS
                    : ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }
}
