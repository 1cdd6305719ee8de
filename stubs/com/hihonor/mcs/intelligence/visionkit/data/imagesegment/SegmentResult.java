package com.hihonor.mcs.intelligence.visionkit.data.imagesegment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for the vision kit's instance segmentation of one object (on-device vision engine SDK,
 * not served by any registry): its mask (cut to its bounds), its outline (closed by the point
 * (-1, -1)) and its bounds in image pixels.
 */
public class SegmentResult {
    private final Bitmap mask;

    private final List<Point> contourList;

    private final Rect rect;

    public SegmentResult(Bitmap mask, List<Point> contourList, Rect rect) {
        this.mask = mask;
        this.contourList = contourList;
        this.rect = rect;
    }

    public Bitmap getMask() {
        return mask;
    }

    public List<Point> getContourList() {
        return contourList;
    }

    public Rect getRect() {
        return rect;
    }
}
