package com.hihonor.mcs.intelligence.visionkit.data.docscan;

/**
 * Stand-in for the vision kit's document filter types (on-device vision engine SDK, not served by
 * any registry), numbered as the app numbers them.
 */
public enum DocScanFilter {
    COLOR_ENHANCEMENT(0),
    BLACK_WHITE(1),
    GRAYSCALE(2),
    CLEAR_MOIRE(3);

    private final int type;

    DocScanFilter(int type) {
        this.type = type;
    }

    /**
     * @param type filter number
     * @return the filter with that number, or null for none
     */
    public static DocScanFilter getFilterType(int type) {
        for (DocScanFilter filter : values()) {
            if (filter.type == type) {
                return filter;
            }
        }
        return null;
    }
}
