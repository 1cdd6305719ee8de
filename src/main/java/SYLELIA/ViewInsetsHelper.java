package SYLELIA;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a view's content clear of the system bars and display cutout by padding it with their
 * insets, on top of the padding it already had.
 */
public final class ViewInsetsHelper {
    private ViewInsetsHelper() {
    }

    public static void applyInsets(View view) {
        if (view == null) {
            return;
        }
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars()
                    | WindowInsets.Type.displayCutout());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        view.requestApplyInsets();
    }

    public static void setupWindowInsets(View view) {
        applyInsets(view);
    }
}
