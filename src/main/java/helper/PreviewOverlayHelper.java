package helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Covers the view finder with the last preview picture while the camera restarts, so the screen
 * does not flash black; the first new preview frame removes it.
 */
public class PreviewOverlayHelper {
    private ViewGroup overlayContainer;

    private ImageView overlayView;

    /**
     * @param activity the home
     * @param intent the launch intent
     * @param container the view finder overlay the picture is shown in by default
     */
    public void init(Activity activity, Intent intent, ViewGroup container) {
        overlayContainer = container;
    }

    /**
     * @param activity the home
     * @param bitmap the last preview picture; nothing is shown without one
     * @param container where to show it, or null for the container given to init
     */
    public void showOverlay(Activity activity, Bitmap bitmap, ViewGroup container) {
        ViewGroup parent = container != null ? container : overlayContainer;
        if (activity == null || parent == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        hideNow();
        overlayView = new ImageView(activity);
        overlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        overlayView.setImageBitmap(bitmap);
        parent.addView(overlayView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the picture; may be called from the camera thread.
     */
    public void hideOverlay() {
        View view = overlayView;
        if (view != null) {
            view.post(this::hideNow);
        }
    }

    public void release() {
        hideNow();
        overlayContainer = null;
    }

    private void hideNow() {
        View view = overlayView;
        overlayView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
