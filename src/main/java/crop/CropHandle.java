package crop;

/**
 * The handle of the cut-out adjust frame that a touch grabs: a corner, which moves two edges,
 * or an edge.
 */
public enum CropHandle {
    LEFT_TOP,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT_BOTTOM,
    TOP,
    RIGHT,
    BOTTOM,
    LEFT
}
