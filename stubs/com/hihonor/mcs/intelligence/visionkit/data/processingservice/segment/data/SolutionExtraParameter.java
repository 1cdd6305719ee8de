/*
 * Holds a segmentation request made by the nested Builder: the picked points (an empty list if
 * null is given), the result type (0 unless set) and the precision (HIGH_PRECISION unless set).
 */
package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vision kit's segmentation request parameters (on-device vision engine SDK, not
 * served by any registry): the points the user picked, the result type and the precision.
 */
public class SolutionExtraParameter {
    private final List<Point> pointList;

    private final int segmentResultType;

    private final SolutionSegmentPrecision segmentPrecision;

    private SolutionExtraParameter(Builder builder) {
        this.pointList = builder.pointList;
        this.segmentResultType = builder.segmentResultType;
        this.segmentPrecision = builder.segmentPrecision;
    }

    public List<Point> getPointList() {
        return pointList;
    }

    public int getSegmentResultType() {
        return segmentResultType;
    }

    public SolutionSegmentPrecision getSegmentPrecision() {
        return segmentPrecision;
    }

    /**
     * Builder of the parameters.
     */
    public static class Builder {
        private List<Point> pointList = new ArrayList<>();

        private int segmentResultType;

        private SolutionSegmentPrecision segmentPrecision = SolutionSegmentPrecision.HIGH_PRECISION;

        public Builder setPointList(List<Point> pointList) {
            this.pointList = pointList == null ? new ArrayList<>() : pointList;
            return this;
        }

        public Builder setSegmentResultType(int segmentResultType) {
            this.segmentResultType = segmentResultType;
            return this;
        }

        public Builder setSegmentPrecision(SolutionSegmentPrecision segmentPrecision) {
            this.segmentPrecision = segmentPrecision;
            return this;
        }

        public SolutionExtraParameter build() {
            return new SolutionExtraParameter(this);
        }
    }
}
