/*
 * Static helpers for a quadrilateral of four corner points and for a few screen and activity
 * tasks. judgeIsQuadRangle takes the corners as four Point objects and tests them with the private
 * line helpers haveCrossPoint and getCross. The other point helpers use flat x,y float arrays of
 * eight values: makeDefaultPoints fills one with the full-frame rectangle, and arrangeQuadPoints
 * reorders one by angle around its centroid. The remaining methods stand alone: a fit test for
 * scaling one size into another, a tolerance compare, a guarded Activity finish and the global
 * animator duration scale. No state is shared between calls.
 */
package com.hihonor.docscan.utils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.os.BadParcelableException;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class Utils {
    private static final String TAG = LogTagBuilder.build("VisionKit_DocScan_","Utils");
    /**
     * Multiplied by the smaller side in makeDefaultPoints; at 0 the inset is always 0, so the
     * default points are the exact frame corners.
     */
    private static final float SCAN_POINTS_MARGIN_PERCENT = 0;
    /**
     * Absolute tolerance, so it does not grow with the size of the values compared.
     */
    private static final float FLOAT_NOTCH_GAP = 0.045f;
    /**
     * Measured in the same units as the sizes passed to needCenterCrop.
     */
    private static final float MIN_SPACE_LEFT = 4;

    private Utils() {}

    public static boolean judgeIsQuadRangle(Point point0, Point point1, Point point2, Point point3) {
        Point[] arrP = new Point[4];
        arrP[0] = point0;
        arrP[1] = point1;
        arrP[2] = point2;
        arrP[3] = point3;
        if (haveCrossPoint(arrP)) {
            boolean hasCrossPoint02 = haveCrossPoint(new Point[]{arrP[0], arrP[2], arrP[1], arrP[3]});
            if (hasCrossPoint02) {
                Point crossPoint01 = getCross(arrP);
                if (crossPoint01 == null) {
                    return false;
                }
                // The crossing already lies on the infinite line through both points, so falling
                // inside the segment's bounding box means it lies on the segment, allowing for int
                // truncation.
                if (
                        crossPoint01.x >= Math.min(arrP[0].x, arrP[1].x) &&
                        crossPoint01.x <= Math.max(arrP[0].x, arrP[1].x) &&
                        crossPoint01.y >= Math.min(arrP[0].y, arrP[1].y) &&
                        crossPoint01.y <= Math.max(arrP[0].y, arrP[1].y)
                ) {
                    return false;
                }
                if (
                        crossPoint01.x >= Math.min(arrP[2].x, arrP[3].x) &&
                        crossPoint01.x <= Math.max(arrP[2].x, arrP[3].x) &&
                        crossPoint01.y >= Math.min(arrP[2].y, arrP[3].y) &&
                        crossPoint01.y <= Math.max(arrP[2].y, arrP[3].y)
                ) {
                    return false;
                }
                Point crossPoint2 = getCross(new Point[]{arrP[0], arrP[2], arrP[1], arrP[3]});
                if (crossPoint2 == null) {
                    return false;
                }
                if (
                        crossPoint2.x >= Math.min(arrP[0].x, arrP[2].x) &&
                        crossPoint2.x <= Math.max(arrP[0].x, arrP[2].x) &&
                        crossPoint2.y >= Math.min(arrP[0].y, arrP[2].y) &&
                        crossPoint2.y <= Math.max(arrP[0].y, arrP[2].y)
                        ) {
                    return false;
                }
                if (
                        crossPoint2.x >= Math.min(arrP[1].x, arrP[3].x) &&
                        crossPoint2.x <= Math.max(arrP[1].x, arrP[3].x) &&
                        crossPoint2.y >= Math.min(arrP[1].y, arrP[3].y) &&
                        crossPoint2.y <= Math.max(arrP[1].y, arrP[3].y)
                        ) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return true;
    }

    @Nullable
    private static Point getCross(Point[] arrP) {
        // Vertical lines have no finite slope and yield null. For example, (0,0)-(10,10) gives
        // k1=1, b1=0, and (0,10)-(10,0) gives k2=-1, b2=10, so x=(0-10)/(-1-1)=5 and y=5.
        if (null != arrP && arrP.length >= 4 && arrP[0].x != arrP[1].x && arrP[2].x != arrP[3].x)
        {
            float k1 = (float) (arrP[0].y - arrP[1].y) / (arrP[0].x - arrP[1].x);
            float b1 = arrP[0].y - k1 * arrP[0].x;
            float k2 = (float) (arrP[2].y - arrP[3].y) / (arrP[2].x - arrP[3].x);
            float b2 = arrP[2].y - k2 * arrP[2].x;
            if (k2 == k1) {
                return null;
            }
            float coordinateX = (b1 - b2) / (k2 - k1);
            float coordinateY = k1 * coordinateX + b1;
            // Casting to int truncates toward zero, so the crossing can shift by up to one unit.
            return new Point((int) coordinateX, (int) coordinateY);
        }
        return null;
    }

    private static boolean haveCrossPoint(Point[] arrP){
        if(arrP==null || arrP.length<4){
            return false;
        }
        // A vertical line in either pair counts as no crossing.
        if (arrP[0].x == arrP[1].x || arrP[2].x == arrP[3].x) {
            return false;
        }
        float k1 = (float)(arrP[0].y - arrP[1].y) / (arrP[0].x - arrP[1].x);
        float k2 = (float)(arrP[2].y - arrP[3].y) / (arrP[2].x - arrP[3].x);
        // Slopes are compared with exact float equality, so nearly parallel lines still count as
        // crossing.
        if(k1 != k2)
            return true;
        else
            return false;
    }
    /**
     * Sorts the four points by ascending atan2 angle around their mean. The square
     * (10,10),(0,0),(0,10),(10,0) has mean (5,5) and angles pi/4, -3pi/4, 3pi/4 and -pi/4. It
     * therefore comes back as (0,0),(10,0),(10,10),(0,10), the same order makeDefaultPoints
     * writes.
     */
    public static float[] arrangeQuadPoints(float[] perfectPoints) {
        int n = perfectPoints.length / 2;
        // Any array whose length halves to 4 passes, so a ninth value is ignored; any other length
        // is returned unchanged, as the same array.
        if (n != 4) {
            return perfectPoints;
        }
        double meanX = 0;
        double meanY = 0;
        for (int i = 0; i < perfectPoints.length; i += 2) {
            meanX += perfectPoints[i];
            meanY += perfectPoints[i + 1];
        }
        meanX = meanX / n;
        meanY = meanY / n;
        Vector<Pair<Integer, Double>> angleVector = new Vector<>();
        for (int i = 0; i < perfectPoints.length; i += 2) {
            Pair<Integer, Double> angleItem = Pair.create(
                    i,
                    Math.atan2(perfectPoints[i+1] - meanY, perfectPoints[i] - meanX)
            );
            angleVector.add(angleItem);
        }
        // Collections.sort is stable, so points with equal angles keep their input order.
        Collections.sort(angleVector, new Comparator<Pair<Integer, Double>>() {
            @Override
            public int compare(Pair<Integer, Double> o1, Pair<Integer, Double> o2) {
                if (o1.second < o2.second) {
                    return -1;
                }
                else if(o1.second > o2.second) {
                    return 1;
                }
                Logger2.d(TAG,"equal second");
                return 0;
            }
        });
        // Each stored index is the even x position, so first + 1 is the matching y.
        float newPoints[] = new float[]{
                perfectPoints[angleVector.get(0).first],
                perfectPoints[angleVector.get(0).first + 1],
                perfectPoints[angleVector.get(1).first],
                perfectPoints[angleVector.get(1).first + 1],
                perfectPoints[angleVector.get(2).first],
                perfectPoints[angleVector.get(2).first + 1],
                perfectPoints[angleVector.get(3).first],
                perfectPoints[angleVector.get(3).first + 1],
        };
        return newPoints;
    }
    /**
     * Fits the source inside the destination at the smaller scale, then sums the unused width and
     * height. Source 1000x2000 into 500x1000 gives scale 0.5 and 0 left over, so the result is
     * true. Source 1000x1000 into 500x1000 leaves 500, so it is false.
     */
    public static boolean needCenterCrop(int src_width, int src_height, int dst_width, int dst_height) {
        float width_scale = (float) dst_width / src_width;
        float height_scale = (float) dst_height / src_height;
        float scale = width_scale > height_scale ? height_scale : width_scale;
        float spaceLeft = dst_width + dst_height - src_width * scale - src_height * scale;
        return spaceLeft < MIN_SPACE_LEFT;
    }

    /**
     * For example, 1.00 and 1.04 count as equal, while 1.00 and 1.05 do not.
     */
    public static boolean equalForNotch(float a, float b) {
        return Math.abs(a - b) < FLOAT_NOTCH_GAP;
    }

    public static float[] makeDefaultPoints(int w, int h) {
        float[] points = new float[8];
        makeDefaultPoints(points, w, h);
        return points;
    }

    /**
     * points must hold at least eight values. They are written as top-left, top-right,
     * bottom-right and bottom-left, each inset by edge.
     */
    public static void makeDefaultPoints(float[] points, int w, int h) {
        int edge = (int) (Math.min(w, h) * SCAN_POINTS_MARGIN_PERCENT);
        points[0] = edge;
        points[1] = edge;
        points[2] = w - edge;
        points[3] = edge;
        points[4] = w - edge;
        points[5] = h - edge;
        points[6] = edge;
        points[7] = h - edge;
    }

    public static void safeFinishActivity(Activity activity) {
        if (activity == null) {
            Logger2.w(TAG, "finish activity activity is null");
            return;
        }
        try {
            activity.finish();
        } catch (BadParcelableException e) {
            Logger2.e(TAG, "finish activity parcelable exception");
        } catch (Exception e) {
            Logger2.e(TAG, "Exception" + AppUtil.getExceptionMessage(e));
        }
    }

    /**
     * Get animator durations scale factor.
     *
     * @return animator durations scale
     */
    public static float getAnimatorDurationScale() {
        // ValueAnimator.getDurationScale is only available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The result can be 0 when animations are turned off, so callers that divide by it
            // must allow for zero.
            return ValueAnimator.getDurationScale();
        }
        // The value of 1.0F means that the global animation
        // duration scaling factor is not adjusted and the default value of 1.0F is returned.
        return 1.0F;
    }
}
