package com.hihonor.mcs.intelligence.visionkit.data.docscan;

import android.graphics.PointF;

/**
 * Stand-in for the vision kit's document corners (on-device vision engine SDK, not served by any
 * registry), in image pixels.
 */
public class DocScanCoords {
    private final PointF topLeftCoordinate;

    private final PointF topRightCoordinate;

    private final PointF bottomRightCoordinate;

    private final PointF bottomLeftCoordinate;

    public DocScanCoords(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        this.topLeftCoordinate = topLeft;
        this.topRightCoordinate = topRight;
        this.bottomRightCoordinate = bottomRight;
        this.bottomLeftCoordinate = bottomLeft;
    }

    public PointF getTopLeftCoordinate() {
        return topLeftCoordinate;
    }

    public PointF getTopRightCoordinate() {
        return topRightCoordinate;
    }

    public PointF getBottomRightCoordinate() {
        return bottomRightCoordinate;
    }

    public PointF getBottomLeftCoordinate() {
        return bottomLeftCoordinate;
    }
}
