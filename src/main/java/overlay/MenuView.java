package overlay;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A menu shown next to a selection on the picture overlays (text selection or object box).
 */
public interface MenuView {
    void show();

    void hide();

    /**
     * Places the menu by the box (view coordinates).
     *
     * @param anchor box of the selected object
     */
    void setAnchor(RectF anchor);

    /**
     * Places the menu by the selected text's bounds (view coordinates).
     *
     * @param bounds bounds of the selection
     */
    default void setBounds(RectF bounds) {
        setAnchor(bounds);
    }
}
