package device;

/**
 * Direction in which a bar (zoom ruler, quick choices) runs on screen.
 */
public enum LayoutDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    ABOVE_TO_BELOW,
    BELOW_TO_ABOVE
}
