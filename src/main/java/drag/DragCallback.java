package drag;

import SYLELIA.DragShadowHelper;

import android.view.View;

/**
 * Hears the drag of a text selection: start and end of the drag, each new drag shadow, and the
 * drag listener the dragged view must use (null when the drag is over).
 */
public interface DragCallback {
    /**
     * The drag started.
     */
    void onActionDragStarted();

    /**
     * The drag ended.
     */
    void onActionDragEnded();

    /**
     * The drag shadow changed.
     *
     * @param helper shadow
     */
    void onDragShadowUpdate(DragShadowHelper helper);

    /**
     * Sets the drag listener of the dragged view.
     *
     * @param listener listener, null to remove it
     */
    void onDragListenerSet(View.OnDragListener listener);
}
