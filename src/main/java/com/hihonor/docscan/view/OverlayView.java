/*
 * Draws a detected document quadrilateral over a camera preview, along with four animated gradient
 * streaks that sweep across it. refreshView stores the eight-float corner array, the frame size
 * and the sensor orientation, then schedules a redraw. draw maps those frame coordinates into view
 * coordinates through getFrameToCanvasMatrix and checks that the four corners form a
 * quadrilateral. It then fills and strokes the shape, clips to it and draws the streaks. The
 * animation state (mAnimateOffset, animateSpeed, time) advances only inside draw, which never
 * invalidates itself, so the streaks move only while refreshView or other callers keep requesting
 * redraws.
 */
package com.hihonor.docscan.view;

import geometry.GeometryUtils;

import SYLELIA.DeviceUtil2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.utils.Utils;

import java.util.LinkedList;
import java.util.List;

public class OverlayView extends View {

    public static final int SENSOR_ORIENTATION_UNKNOW = -1;

    private static final int LINE_WIDTH = 2;

    private final List<DrawCallback> callbacks = new LinkedList<>();

    /**
     * Frame-space corners stored as four x,y pairs that draw reads at indices 0–7; -1 in either
     * value of the first pair means nothing is drawn.
     */
    private float mPreviewDetections[];

    /**
     * Added to mAnimateOffset on every completed draw and then raised by 0.5, so the streaks
     * accelerate; offsets run 0, 0, 1, 2, 4, 6 over the first six draws.
     */
    private float animateSpeed = 0f;

    /**
     * The streaks' travelled distance in pixels; being an int, each float speed added to it is
     * truncated.
     */
    private int mAnimateOffset;
    /**
     * Counts draws after every track has been passed; starting at 30 makes the first restart
     * happen on the first draw past the end, while later restarts count up from 0.
     */
    private float time = 30;

    private int mFrameWidth = 0;
    private int mFrameHeight = 0;

    private int mSensorOrientation = SENSOR_ORIENTATION_UNKNOW;

    /**
     * Reused output buffer for the mapped corners, so draw allocates no array per frame.
     */
    private float[] mScreenShowDetections = new float[8];
    private Path mPath = new Path();
    private Paint mBoxPaint = new Paint();
    private Paint mLinePaint;
    /**
     * Its shader is replaced on every streak drawn, so it holds whichever gradient was set last.
     */
    private Paint mLinePaintAnamate;

    /**
     * Interface defining the callback for client classes.
     */
    public interface DrawCallback {
        void drawCallback(final Canvas canvas);
    }

    public OverlayView(final Context context) {
        this(context, null);
    }

    public OverlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mBoxPaint.setColor(context.getColor(R.color.detect_mask));
        mBoxPaint.setStyle(Paint.Style.FILL);

        mLinePaint = new Paint();
        mLinePaint.setColor(context.getColor(R.color.detect_line));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(Util.dp2px(context, LINE_WIDTH));

        mLinePaintAnamate = new Paint();
        mLinePaintAnamate.setColor(context.getColor(R.color.detect_line));
        mLinePaintAnamate.setStyle(Paint.Style.STROKE);
        // LINE_WIDTH / 2 is integer division, giving 1 dp for the streaks against the outline's 2
        // dp.
        mLinePaintAnamate.setStrokeWidth(Util.dp2px(context, LINE_WIDTH / 2));
    }

    /**
     * Builds a new two-colour LinearGradient spanning exactly start to end and installs it on the
     * passed paint before drawing the segment.
     */
    private void drawGradiant(Point start, Point end, Canvas canvas, Paint mLinePaintAnamate) {
        mLinePaintAnamate.setShader(new LinearGradient(start.x, start.y, end.x, end.y,
                new int[]{getContext().getColor(R.color.detect_line_00), getContext().getColor(R.color.detect_line_ff)},
                null, Shader.TileMode.MIRROR));
        canvas.drawLine(start.x, start.y, end.x, end.y, mLinePaintAnamate);
    }

    /**
     * Returns the point on the ray from start through end at distance a + d from start, i.e. end
     * pushed d further out; start (0,0), end (90,0) and d 30 give (120,0).
     */
    private Point extensionLineOffset(Point start, Point end, float d) {
        float a = GeometryUtils.distance(start, end);
        float px = (a + d) * (end.x - start.x) / a + start.x;
        float py = (a + d) * (end.y - start.y) / a + start.y;
        return new Point((int) px, (int) py);
    }

    /**
     * Returns the point d pixels from start towards end, truncated to int; d beyond the segment
     * length overshoots past end, e.g. start (0,0), end (0,90), d 30 gives (0,30).
     */
    private Point getPointBetween(Point start, Point end, double d) {
        double a = GeometryUtils.distance(start, end);
        double px = d * (end.x - start.x) / a + start.x;
        double py = d * (end.y - start.y) / a + start.y;
        return new Point((int) px, (int) py);
    }

    /**
     * Callbacks are kept in insertion order and duplicates are allowed.
     */
    public void addCallback(final DrawCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        // Callbacks run before the early returns, so they paint even when no quadrilateral is
        // shown.
        for (final DrawCallback callback : callbacks) {
            callback.drawCallback(canvas);
        }

        if (mPreviewDetections == null) {
            return;
        }

        if (!(mPreviewDetections[0] != -1 && mPreviewDetections[1] != -1)) {
            return;
        }

        // The matrix depends on the current view size and on the frame size passed to refreshView,
        // so it is rebuilt on every draw.
        Matrix detectionCanvasMatrix = getFrameToCanvasMatrix();
        detectionCanvasMatrix.mapPoints(mScreenShowDetections, mPreviewDetections);

        Point pointA;
        Point pointB;
        Point pointC;
        Point pointD;
        if (DeviceUtil2.isTablet()) {
            //tablet角点的排列顺序为ABCD。
            pointA = new Point((int) mScreenShowDetections[0], (int) mScreenShowDetections[1]);
            pointB = new Point((int) mScreenShowDetections[2], (int) mScreenShowDetections[3]);
            pointC = new Point((int) mScreenShowDetections[4], (int) mScreenShowDetections[5]);
            pointD = new Point((int) mScreenShowDetections[6], (int) mScreenShowDetections[7]);
        } else {
            //角点的排列顺序为BCDA。
            pointA = new Point((int) mScreenShowDetections[6], (int) mScreenShowDetections[7]);
            pointB = new Point((int) mScreenShowDetections[0], (int) mScreenShowDetections[1]);
            pointC = new Point((int) mScreenShowDetections[2], (int) mScreenShowDetections[3]);
            pointD = new Point((int) mScreenShowDetections[4], (int) mScreenShowDetections[5]);
        }

        // Note the argument order A, B, D, C; on failure the frame ends here and the animation
        // state is not advanced.
        if (!Utils.judgeIsQuadRangle(pointA, pointB, pointD, pointC)) {
            return;
        }

        mPath.reset();
        mPath.moveTo(mScreenShowDetections[0], mScreenShowDetections[1]);
        mPath.lineTo(mScreenShowDetections[2], mScreenShowDetections[3]);
        mPath.lineTo(mScreenShowDetections[4], mScreenShowDetections[5]);
        mPath.lineTo(mScreenShowDetections[6], mScreenShowDetections[7]);
        mPath.close(); // close up the drawing path to produce a quadrilateral

        // Fill first, then the outline stroke on top of it.
        canvas.drawPath(mPath, mBoxPaint);
        canvas.drawPath(mPath, mLinePaint);

        // The streak tracks begin outside the shape, so the clip hides whatever lies beyond the
        // quadrilateral.
        canvas.clipPath(mPath);

        // Streaks 1 and 2 join the points one third and two thirds along AB and DC; streaks 3 and
        // 4 do the same across AD and BC, forming a two-by-two grid.
        double AB = GeometryUtils.distance(pointA, pointB);
        double DC = GeometryUtils.distance(pointD, pointC);

        Point AB_01 = getPointBetween(pointA, pointB, AB / 3);
        Point DC_01 = getPointBetween(pointD, pointC, DC / 3);
        double AB_01_DC_01 = GeometryUtils.distance(AB_01, DC_01);
        double offset = mAnimateOffset;

        // The track starts a third of the line's length before AB_01. For a 90 px line it starts
        // 30 px out, so trackLength1 is 120. The streak is 30 px long, and l_3 is its midpoint 15 px ahead.
        Point AB_01_DC_01_00 = extensionLineOffset(DC_01, AB_01, (float) AB_01_DC_01 / 3);
        Point l_1 = getPointBetween(AB_01_DC_01_00, DC_01, offset);
        // Both halves of the streak are drawn towards l_3, so the gradient is symmetric about its
        // midpoint.
        Point l_2 = getPointBetween(l_1, DC_01, AB_01_DC_01 / 3);
        Point l_3 = getPointBetween(l_1, DC_01, AB_01_DC_01 / 6);
        double trackLength1 = GeometryUtils.distance(AB_01_DC_01_00, DC_01);
        // Each streak stops once the offset passes its own track, while longer tracks keep
        // drawing.
        if (offset < trackLength1) {
            drawGradiant(l_1, l_3, canvas, mLinePaintAnamate);
            drawGradiant(l_2, l_3, canvas, mLinePaintAnamate);
        }

        Point AB_02 = getPointBetween(pointA, pointB, 2 * AB / 3);
        Point DC_02 = getPointBetween(pointD, pointC, 2 * DC / 3);
        double AB_02_DC_02 = GeometryUtils.distance(AB_02, DC_02);

        Point AB_02_DC_02_00 = extensionLineOffset(DC_02, AB_02, (float) AB_02_DC_02 / 3);

        Point l_4 = getPointBetween(AB_02_DC_02_00, DC_02, offset);
        Point l_5 = getPointBetween(l_4, DC_02, AB_02_DC_02 / 3);
        Point l_6 = getPointBetween(l_4, DC_02, AB_02_DC_02 / 6);

        double trackLength2 = GeometryUtils.distance(AB_02_DC_02_00, DC_02);
        if (offset < trackLength2) {
            drawGradiant(l_4, l_6, canvas, mLinePaintAnamate);
            drawGradiant(l_5, l_6, canvas, mLinePaintAnamate);
        }

        double ad = GeometryUtils.distance(pointA, pointD);
        double bc = GeometryUtils.distance(pointB, pointC);

        Point ad_01 = getPointBetween(pointA, pointD, ad / 3);
        Point bc_01 = getPointBetween(pointB, pointC, bc / 3);
        double ad_01_bc_01 = GeometryUtils.distance(ad_01, bc_01);

        Point ad_01_bc_01_00 = extensionLineOffset(bc_01, ad_01, (float) ad_01_bc_01 / 3);
        Point l_7 = getPointBetween(ad_01_bc_01_00, bc_01, offset);
        Point l_8 = getPointBetween(l_7, bc_01, ad_01_bc_01 / 3);
        Point l_9 = getPointBetween(l_7, bc_01, ad_01_bc_01 / 6);

        double trackLength3 = GeometryUtils.distance(ad_01_bc_01_00, bc_01);
        if (offset < trackLength3) {
            drawGradiant(l_7, l_9, canvas, mLinePaintAnamate);
            drawGradiant(l_8, l_9, canvas, mLinePaintAnamate);
        }

        Point ad_02 = getPointBetween(pointA, pointD, 2 * ad / 3);
        Point bc_02 = getPointBetween(pointB, pointC, 2 * bc / 3);
        double ad_02_bc_02 = GeometryUtils.distance(ad_02, bc_02);

        Point ad_02_bc_02_00 = extensionLineOffset(bc_02, ad_02, (float) ad_02_bc_02 / 3);
        Point l_10 = getPointBetween(ad_02_bc_02_00, bc_02, offset);
        Point l_11 = getPointBetween(l_10, bc_02, ad_02_bc_02 / 3);
        Point l_12 = getPointBetween(l_10, bc_02, ad_02_bc_02 / 6);

        double trackLength4 = GeometryUtils.distance(ad_02_bc_02_00, bc_02);
        if (offset < trackLength4) {
            drawGradiant(l_10, l_12, canvas, mLinePaintAnamate);
            drawGradiant(l_11, l_12, canvas, mLinePaintAnamate);
        }

        // Restarting only after the longest track ensures every streak finishes its pass.
        double maxTrackLength = Math.max(Math.max(trackLength1, trackLength2), Math.max(trackLength3, trackLength4));

        // advance the scan animation; restart after a short pause once all lines have passed
        mAnimateOffset += animateSpeed;
        animateSpeed += 0.5;
        // With maxTrackLength 120, the offset exceeds it after about 22 draws; time then counts
        // and the reset fires once time passes 30.
        if (mAnimateOffset > maxTrackLength) {
            time += 1;
            if (time > 30) {
                time = 0;
                mAnimateOffset = 0;
                animateSpeed = 0;
            }
        }
    }

    private int getSensorOrientation() {
        return this.mSensorOrientation;
    }

    /**
     * Chooses a rotation, swaps width and height when it is 90 or 270, and picks the largest
     * uniform scale that fits the frame in the view; for a 640x480 frame at 90 degrees in a
     * 1080x1920 view the scale is min(1920/640, 1080/480) = 2.25, giving a 1080x1440 destination.
     */
    public Matrix getFrameToCanvasMatrix() {
        int rotation = 0;
        if (DeviceUtil2.isTablet()) {
            // tablet: orientation offset by -90 degrees
            rotation = (this.getSensorOrientation() - 90) % 360;
            rotation += rotation < 0 ? 360 : 0;
        } else {
            rotation = this.getSensorOrientation() % 360;
        }
        boolean rotated = rotation % 180 == 90;

        float multiplier = Math.min(
                (float) getHeight() / (rotated ? mFrameWidth : mFrameHeight),
                (float) getWidth() / (rotated ? mFrameHeight : mFrameWidth)
        );
        Matrix frameToCanvasMatrix;
        if (DeviceUtil2.isTablet()) {
            rotation = (this.getSensorOrientation() - 90) % 360;
            frameToCanvasMatrix =
                    ImageUtils.getTransformationMatrix(
                            mFrameWidth,
                            mFrameHeight,
                            (int) (multiplier * (rotated ? mFrameHeight : mFrameWidth)),
                            (int) (multiplier * (rotated ? mFrameWidth : mFrameHeight)),
                            rotation,
                            false);
        } else {
            frameToCanvasMatrix =
                    ImageUtils.getTransformationMatrix(
                            mFrameWidth,
                            mFrameHeight,
                            (int) (multiplier * (rotated ? mFrameHeight : mFrameWidth)),
                            (int) (multiplier * (rotated ? mFrameWidth : mFrameHeight)),
                            this.getSensorOrientation(),
                            false);
        }
        return frameToCanvasMatrix;
    }

    /**
     * Keeps the array reference rather than a copy; boxes needs at least eight values for draw.
     * postInvalidate allows this to be called off the UI thread.
     */
    public void refreshView(float[] boxes, int width, int height, int orientation) {
        this.mPreviewDetections = boxes;
        this.mFrameWidth = width;
        this.mFrameHeight = height;
        this.mSensorOrientation = orientation;
        postInvalidate();
    }

    /**
     * Clears every registered callback at once.
     */
    public void removeCallback(){
        callbacks.clear();
    }
}
