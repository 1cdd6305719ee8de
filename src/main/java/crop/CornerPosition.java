package crop;

/**
 * The corners of a crop quad, in the order the quad's points are stored: clockwise from top-left.
 */
public enum CornerPosition {
    LEFT_TOP,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT_BOTTOM
}
