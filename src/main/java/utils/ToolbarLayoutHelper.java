package utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a settings page out under a toolbar that floats over the content: the scroll content is
 * padded down to the toolbar's bottom edge, so it starts below the toolbar and scrolls under it.
 */
public final class ToolbarLayoutHelper {
    private ToolbarLayoutHelper() {
    }

    public static void applyLayout(Activity activity, View toolbar, View toolbarContainer, ViewGroup scrollView) {
        if (activity == null || scrollView == null) {
            return;
        }
        View top = toolbar != null ? toolbar : toolbarContainer;
        if (top == null) {
            return;
        }
        top.post(() -> {
            scrollView.setClipToPadding(false);
            scrollView.setPadding(scrollView.getPaddingLeft(), top.getBottom(),
                    scrollView.getPaddingRight(), scrollView.getPaddingBottom());
        });
    }
}
