package listener;

/**
 * Told by PhotoView when the zoomed image is dragged.
 */
public interface OnViewDragListener {
    /**
     * @param dx horizontal move in pixels
     * @param dy vertical move in pixels
     */
    void onViewDrag(float dx, float dy);
}
