package callback;

/**
 * View group side of the vision presenters: the overlay layout that hosts the text and object
 * overlays and is bound to the privacy presenter.
 */
public interface VisionCallback2 extends VisionCallback {
    /**
     * Rebuilds the highlighted regions from the hosted overlays and redraws; called off the UI
     * thread.
     */
    void refreshHighlightAsync();
}
