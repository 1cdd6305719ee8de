package zoom;

/**
 * Told when the zoom bar sets a new zoom ratio.
 */
@FunctionalInterface
public interface ZoomChangeListener {
    void onZoomChanged(float zoom);
}
