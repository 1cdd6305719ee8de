package com.hihonor.uikit.hnbubble.widget;

/**
 * Stand-in for the maker's UI kit bubble style constants
 * (com.hihonor.uikit.hnbubble.widget.HnBubbleStyle): the side of the bubble its arrow sits on.
 */
public class HnBubbleStyle {
    /**
     * The side of the bubble that carries the arrow. With TOP the bubble sits below the point it
     * points at, with BOTTOM above it, with LEFT to its right and with RIGHT to its left. AUTO
     * picks TOP or BOTTOM, whichever half of the screen has more room.
     */
    public enum ArrowDirection {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        AUTO
    }
}
