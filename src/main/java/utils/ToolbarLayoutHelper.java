package utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a settings page out under a toolbar that floats over the content: the scroll content is
 * padded by the toolbar container's height, so it starts below the toolbar and scrolls under it.
 */
public final class ToolbarLayoutHelper {
    private ToolbarLayoutHelper() {
    }

    public static void applyLayout(Activity activity, View toolbar, View toolbarContainer, ViewGroup scrollView) {
        if (activity == null || scrollView == null) {
            return;
        }
        View top = toolbarContainer != null ? toolbarContainer : toolbar;
        if (top == null) {
            return;
        }
        top.post(() -> {
            scrollView.setClipToPadding(false);
            scrollView.setPadding(scrollView.getPaddingLeft(), top.getHeight(),
                    scrollView.getPaddingRight(), scrollView.getPaddingBottom());
        });
    }
}
