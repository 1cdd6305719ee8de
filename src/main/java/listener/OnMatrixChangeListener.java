package listener;

import android.graphics.RectF;

/**
 * Told by PhotoView each time the image moves or zooms.
 */
public interface OnMatrixChangeListener {
    /**
     * @param rect the image's display rectangle in view coordinates
     */
    void onMatrixChanged(RectF rect);
}
