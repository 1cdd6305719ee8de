/*
 * Gives each text detection mode a fixed int code through getValue: 0 for the mode without
 * direction, and 100 to 102 for the modes with direction.
 */
package com.hihonor.magictext;

public enum DetectMode {
    ALL_LINE_WITHOUT_DIRECTION(0),
    ALL_LINE_WITH_DIRECTION(100),
    ALL_LIEN_WITH_DIRECTION_RIGHT(101),
    TOP_LINE_WITH_DIRECTION(102);
    
    private final int value;

    private DetectMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
