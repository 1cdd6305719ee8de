/*
 * Provides a helper that merges two sets of corner points into one axis-aligned box.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

import android.graphics.Point;

/**
 * OCR角点工具
 *
 */
public class OCRUtil {
    private OCRUtil() {
    }

    /**
     * 把两组角点合并为包含两者的外接矩形角点（左上、右上、右下、左下）
     *
     * @param points 已有角点
     * @param newPoints 新加入的角点
     * @return 合并后的四个角点
     */
    public static Point[] extendPoints(Point[] points, Point[] newPoints) {
        // Starting from the extreme int values lets the first point set all four bounds. Example:
        // points (1,5) and (4,2) plus a new point (3,9) give left 1, top 2, right 4, bottom 9.
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (Point[] group : new Point[][] {points, newPoints}) {
            if (group == null) {
                continue;
            }
            for (Point point : group) {
                if (point == null) {
                    continue;
                }
                left = Math.min(left, point.x);
                top = Math.min(top, point.y);
                right = Math.max(right, point.x);
                bottom = Math.max(bottom, point.y);
            }
        }
        // left stays above right only if no non-null point was seen, so with nothing to merge the
        // result is an empty array.
        if (left > right) {
            return new Point[0];
        }
        return new Point[] {new Point(left, top), new Point(right, top), new Point(right, bottom),
            new Point(left, bottom)};
    }
}
