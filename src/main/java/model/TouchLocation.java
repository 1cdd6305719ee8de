package model;

/**
 * Where a touch grabs the adjustable box on the picture overlay: a corner, the middle of an edge,
 * or inside. The first eight constants are in the order SegmentOverlayView lists the handle
 * points (corners clockwise from the top left, then the edge middles left, top, right, bottom).
 */
public enum TouchLocation {
    LEFT_TOP,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT_BOTTOM,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    INNER
}
