package overlay;

/**
 * Hears when an object of the cut-out overlay is selected or deselected, as the overlay layout
 * takes it.
 */
public interface SegmentSelectedListener extends callback.SegmentSelectedListener {
}
