package com.hihonor.mcs.intelligence.visionkit.data.visionlayout;

import android.graphics.Point;

/**
 * Stand-in for the vision kit's layout region (on-device vision engine SDK, not served by any
 * registry): its kind (1 text of the other party, 2 avatar, 3 own text) and its four corners
 * clockwise from top-left.
 */
public class VisionLayoutBlock {
    private final int blockId;

    private final Point[] cornerPoints;

    public VisionLayoutBlock(int blockId, Point[] cornerPoints) {
        this.blockId = blockId;
        this.cornerPoints = cornerPoints;
    }

    public int getBlockId() {
        return blockId;
    }

    public Point[] getCornerPoints() {
        return cornerPoints == null ? null : cornerPoints.clone();
    }
}
