package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

import android.graphics.Point;

import java.util.List;

/**
 * Stand-in for the vision kit's segmentation result (on-device vision engine SDK, not served by
 * any registry): a result code, the outlines of the objects (each closed by the point (-1, -1))
 * and the masks.
 */
public class SolutionSegmentResult {
    private int resultCode;

    private List<Point> edgePointList;

    private List<SolutionOutImageResult> outImageResults;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<Point> getEdgePointList() {
        return edgePointList;
    }

    public void setEdgePointList(List<Point> edgePointList) {
        this.edgePointList = edgePointList;
    }

    public List<SolutionOutImageResult> getOutImageResults() {
        return outImageResults;
    }

    public void setOutImageResults(List<SolutionOutImageResult> outImageResults) {
        this.outImageResults = outImageResults;
    }
}
