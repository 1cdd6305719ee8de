package util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets go of the pictures a finished page still shows, so their memory is freed before the page
 * itself is collected.
 */
public final class ActivityCleaner {
    private ActivityCleaner() {
    }

    /**
     * Clears every image view of the activity's window once the activity is finishing; a page
     * that stays open is left alone. Runs on the UI thread.
     *
     * @param activity activity
     */
    public static void clean(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if ((activity.isFinishing() || activity.isDestroyed()) && activity.getWindow() != null) {
                clearImages(activity.getWindow().getDecorView());
            }
        });
    }

    private static void clearImages(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearImages(group.getChildAt(i));
            }
        }
    }
}
