package listener;

/**
 * Told by PhotoView when the image zooms.
 */
public interface OnScaleChangeListener {
    /**
     * @param scaleFactor factor of this step
     * @param focusX focus x in view coordinates
     * @param focusY focus y in view coordinates
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
