package segment;

import android.graphics.RectF;

/**
 * A floating control that follows the selected objects of a cut-out overlay, such as the
 * save/share menu.
 */
public interface Overlay {
    void show();

    void hide();

    boolean isShowing();

    /**
     * Moves the control next to the selection.
     *
     * @param bounds bounds of the selection in view pixels
     */
    default void setBounds(RectF bounds) {
        onAnchorChanged(bounds);
    }

    /**
     * Called when the anchor the control follows has moved.
     *
     * @param anchor the anchor's new bounds in view pixels
     */
    void onAnchorChanged(RectF anchor);
}
