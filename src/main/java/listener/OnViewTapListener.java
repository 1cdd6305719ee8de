package listener;

import android.view.View;

/**
 * Told by PhotoView of a single tap on the view.
 */
public interface OnViewTapListener {
    /**
     * @param view the tapped view
     * @param x tap x in view coordinates
     * @param y tap y in view coordinates
     */
    void onViewTap(View view, float x, float y);
}
