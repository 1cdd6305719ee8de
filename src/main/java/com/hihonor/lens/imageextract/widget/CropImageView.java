/*
 * Lets the user adjust a four-corner crop rectangle over an image shown by PhotoView, with
 * PhotoView's zoom turned off. Corners and edge midpoints are kept in bitmap pixels and reach the
 * screen through a matrix that fits the bitmap rectangle, centered, into the padded display
 * rectangle. A touch down grabs the nearest of eight handles within 40 dp. Move events then pass
 * through findHandleAt and dragHandle to one of eight drag methods, which clamp the touch and
 * rewrite the shared corner and midpoint objects, and onDraw repaints the mask and handles. On
 * lift or cancel the corners are copied into confirmPoints and reported to the listener when a
 * handle was grabbed.
 */
package com.hihonor.lens.imageextract.widget;

import utils.ArrayUtils;
import SYLELIA.ScreenUtil;

import crop.CropHandle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.hihonor.lens.imageextract.R;
import com.hihonor.lens.photoview.PhotoView;

public class CropImageView extends PhotoView {
    /**
     * Side length in view pixels of the handle bitmaps as drawCropOverlay places them; dragHandle
     * divides it by the scale to get the smallest allowed crop width or height in bitmap pixels.
     */
    public int borderLength;

    /**
     * How far, in view pixels, each handle bitmap overhangs the crop outline it belongs to.
     */
    public int borderOffset;

    public Paint borderPaint;

    public Bitmap bottomHandle;

    /**
     * Source rectangle of the fit matrix, built from bitmapSize on the first getImageMatrix call
     * that sees a size, and kept afterwards.
     */
    public RectF bitmapRect;

    /**
     * Pixel size of the image the crop points refer to; while null, getImageMatrix falls back to
     * the PhotoView matrix.
     */
    public Size bitmapSize;

    /**
     * Snapshot of the corners taken on lift or cancel and handed to the listener;
     * getConfirmCoordarray flattens it.
     */
    public Point[] confirmPoints;

    public Path cropPath = new Path();

    /**
     * Live corners in bitmap pixels, ordered top-left, top-right, bottom-right, bottom-left; drags
     * edit these Point objects in place and drawCropOverlay reads them every frame.
     */
    public Point[] cropPoints;

    // Midpoints of the crop edges: 0 = left, 1 = top, 2 = right, 3 = bottom.
    public Point[] edgeMidpoints;

    /**
     * Raw action of the latest touch event, stored even for actions onTouchEvent otherwise
     * ignores.
     */
    public int lastAction;

    /**
     * Bitmap coordinates of the handle grabbed on the last touch down.
     */
    public Point lastTouchPoint = new Point();

    public Bitmap leftHandle;

    public Bitmap lowerLeftHandle;

    public Bitmap lowerRightHandle;

    /**
     * Reset and refilled by getImageMatrix, which returns this same instance each time.
     */
    public Matrix matrix = new Matrix();

    /**
     * Scratch buffer for Matrix.getValues; indices 0 and 4 hold the x and y scale factors.
     */
    public float[] matrixValues = new float[9];

    public Path maskPath = new Path();

    public Paint maskPaint;

    public PointsChangeListener pointsChangeListener;

    public Bitmap rightHandle;

    /**
     * View pixels per bitmap pixel along x, refreshed only in onDraw, so dragHandle converts
     * touches with the scale of the last drawn frame.
     */
    public float scaleX;

    /**
     * When bitmapSize is set the fit matrix scales both axes by one factor, so this then equals
     * scaleX.
     */
    public float scaleY;

    /**
     * The element of cropPoints or edgeMidpoints being dragged, held by reference so writing its x
     * and y moves the real handle; null when no handle is grabbed.
     */
    public Point selectedPoint = null;

    public Bitmap topHandle;

    /**
     * View-pixel gap between the finger and the grabbed handle at touch down; dragHandle subtracts
     * it so the handle keeps its distance from the finger instead of jumping under it.
     */
    public float touchOffsetX;

    public float touchOffsetY;

    public Bitmap upperLeftHandle;

    public Bitmap upperRightHandle;

    public CropImageView(Context context) {
        this(context, null);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Reads handle sizes, sets up the paints and decodes the eight handle bitmaps; zooming is
     * turned off so PhotoView gestures don't compete with crop drags, and the mask paint keeps the
     * default fill style so the even-odd mask path gets filled.
     */
    private void initView(Context context) {
        borderLength = ScreenUtil.getDimenSizeSafe(context, R.dimen.image_extract_border_length);
        borderOffset = ScreenUtil.getDimenSizeSafe(context, R.dimen.image_extract_border_offset);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(10f);
        int grayColor = context.getColor(R.color.image_extract_color_gray_for_mask);
        maskPaint = new Paint();
        maskPaint.setColor(grayColor);
        setZoomable(false);
        upperLeftHandle = BitmapFactory.decodeResource(getResources(), R.drawable.icsvg_hneditor_upper_left);
        upperRightHandle = BitmapFactory.decodeResource(getResources(), R.drawable.icsvg_hneditor_upper_right);
        lowerRightHandle = BitmapFactory.decodeResource(getResources(), R.drawable.icsvg_hneditor_lower_right);
        lowerLeftHandle = BitmapFactory.decodeResource(getResources(), R.drawable.icsvg_hneditor_lower_left);
        leftHandle = BitmapFactory.decodeResource(getResources(), R.drawable.icsvg_hneditor_left_side);
        topHandle = BitmapFactory.decodeResource(getResources(), R.drawable.icsvg_hneditor_top);
        rightHandle = BitmapFactory.decodeResource(getResources(), R.drawable.icsvg_hneditor_right_side);
        bottomHandle = BitmapFactory.decodeResource(getResources(), R.drawable.icsvg_hneditor_bottom);
    }

    public final void dragBottom(int x, int y, int minSize) {
        // The bottom edge stays at least minSize below the top. With top 100, minSize 96 and a touch at 150,
        // the bottom becomes 196 and the side midpoints 148.
        if (y < edgeMidpoints[1].y + minSize) {
            y = edgeMidpoints[1].y + minSize;
        }
        cropPoints[3].y = y;
        cropPoints[2].y = y;
        edgeMidpoints[0].y = edgeMidpoints[1].y + ((y - edgeMidpoints[1].y) / 2);
        edgeMidpoints[2].y = edgeMidpoints[1].y + ((y - edgeMidpoints[1].y) / 2);
        // selectedPoint is the grabbed handle object, so writing it moves that handle, while the
        // coordinates it shares with other points are written through the arrays.
        selectedPoint.y = y;
    }

    /**
     * Moves the bottom-left corner, keeping x at least minSize left of the bottom-right x and y at
     * least minSize below the top-left y. The top-left corner shares its x and the bottom-right
     * its y, so those are written through the array. Example: right x 400, minSize 96, touch x 350
     * gives x 304.
     */
    public final void dragBottomLeft(int x, int y, int minSize) {
        if (cropPoints[2].x - x < minSize) {
            x = cropPoints[2].x - minSize;
        }
        if (y - cropPoints[0].y < minSize) {
            y = cropPoints[0].y + minSize;
        }
        cropPoints[0].x = x;
        cropPoints[2].y = y;
        edgeMidpoints[0].x = x;
        edgeMidpoints[0].y = cropPoints[0].y + (y - cropPoints[0].y) / 2;
        edgeMidpoints[3].x = x + ((cropPoints[2].x - x) / 2);
        edgeMidpoints[3].y = y;
        edgeMidpoints[1].x = x + ((cropPoints[2].x - x) / 2);
        edgeMidpoints[2].y = cropPoints[0].y + (y - cropPoints[0].y) / 2;
        selectedPoint.x = x;
        selectedPoint.y = y;
    }

    /**
     * Mirror of dragBottomLeft: the top-right corner shares its x and the bottom-left its y, and
     * the limits keep it minSize right of the bottom-left x and below the top-right y.
     */
    public final void dragBottomRight(int x, int y, int minSize) {
        if (x - cropPoints[3].x < minSize) {
            x = cropPoints[3].x + minSize;
        }
        if (y - cropPoints[1].y < minSize) {
            y = cropPoints[1].y + minSize;
        }
        cropPoints[1].x = x;
        cropPoints[3].y = y;
        edgeMidpoints[2].x = x;
        edgeMidpoints[2].y = cropPoints[1].y + (y - cropPoints[1].y) / 2;
        edgeMidpoints[3].x = cropPoints[3].x + (x - cropPoints[3].x) / 2;
        edgeMidpoints[3].y = y;
        edgeMidpoints[0].y = cropPoints[1].y + (y - cropPoints[1].y) / 2;
        edgeMidpoints[1].x = cropPoints[3].x + (x - cropPoints[3].x) / 2;
        selectedPoint.x = x;
        selectedPoint.y = y;
    }

    /**
     * Turns a move event into bitmap coordinates and passes them to the drag method for the
     * grabbed handle; while PhotoView has no display rectangle the event is dropped.
     */
    public final void dragHandle(MotionEvent motionEvent, CropHandle cropHandle) {
        // Subtracting the down-time offset gives the position the handle should take, not the
        // finger position.
        double x = motionEvent.getX() - touchOffsetX;
        double y = motionEvent.getY() - touchOffsetY;
        RectF displayRect = getDisplayRect();
        if (displayRect == null) {
            return;
        }
        // Clamp the touch to the displayed image and convert it to bitmap coordinates, rounded.
        int bitmapX = (int) ((Math.min(Math.max(x, displayRect.left), displayRect.left + displayRect.width()) - displayRect.left) / this.scaleX + 0.5);
        // For x: display left 40, scaleX 0.5 and handle x 141.3 give 101.3 / 0.5 + 0.5 = 203.1,
        // truncated to 203; a touch left of the image clamps to 0. y works the same with top and
        // scaleY.
        int bitmapY = (int) ((Math.min(Math.max(y, displayRect.top), displayRect.top + displayRect.height()) - displayRect.top) / this.scaleY + 0.5);
        // Handle length in bitmap pixels, e.g. 48 at scale 0.5 gives 96; scaleX serves both axes.
        int minSize = (int) (borderLength / this.scaleX);
        // The ifs are not chained, but a handle value matches only one of them.
        if (cropHandle == CropHandle.LEFT_TOP) {
            dragTopLeft(bitmapX, bitmapY, minSize);
        }
        if (cropHandle == CropHandle.RIGHT_TOP) {
            dragTopRight(bitmapX, bitmapY, minSize);
        }
        if (cropHandle == CropHandle.RIGHT_BOTTOM) {
            dragBottomRight(bitmapX, bitmapY, minSize);
        }
        if (cropHandle == CropHandle.LEFT_BOTTOM) {
            dragBottomLeft(bitmapX, bitmapY, minSize);
        }
        if (cropHandle == CropHandle.TOP) {
            dragTop(bitmapX, bitmapY, minSize);
        }
        if (cropHandle == CropHandle.RIGHT) {
            dragRight(bitmapX, bitmapY, minSize);
        }
        if (cropHandle == CropHandle.BOTTOM) {
            dragBottom(bitmapX, bitmapY, minSize);
        }
        if (cropHandle == CropHandle.LEFT) {
            dragLeft(bitmapX, bitmapY, minSize);
        }
    }

    /**
     * Keeps the left edge at least minSize left of the right midpoint's x, then moves both left
     * corners and recentres the top and bottom midpoints; y is ignored. Example: right at 400,
     * minSize 96, touch 350 gives 304.
     */
    public final void dragLeft(int x, int y, int minSize) {
        if (x > edgeMidpoints[2].x - minSize) {
            x = edgeMidpoints[2].x - minSize;
        }
        cropPoints[0].x = x;
        cropPoints[3].x = x;
        edgeMidpoints[1].x = x + ((edgeMidpoints[2].x - x) / 2);
        edgeMidpoints[3].x = x + ((edgeMidpoints[2].x - x) / 2);
        selectedPoint.x = x;
    }

    /**
     * Mirror of dragLeft, measured from the left midpoint's x; y is ignored.
     */
    public final void dragRight(int x, int y, int minSize) {
        if (x < edgeMidpoints[0].x + minSize) {
            x = edgeMidpoints[0].x + minSize;
        }
        cropPoints[2].x = x;
        cropPoints[1].x = x;
        edgeMidpoints[1].x = edgeMidpoints[0].x + ((x - edgeMidpoints[0].x) / 2);
        edgeMidpoints[3].x = edgeMidpoints[0].x + ((x - edgeMidpoints[0].x) / 2);
        selectedPoint.x = x;
    }

    /**
     * Keeps the top edge at least minSize above the bottom midpoint's y, moves both top corners
     * and recentres the left and right midpoints; x is ignored.
     */
    public final void dragTop(int x, int y, int minSize) {
        if (y > edgeMidpoints[3].y - minSize) {
            y = edgeMidpoints[3].y - minSize;
        }
        cropPoints[0].y = y;
        cropPoints[1].y = y;
        edgeMidpoints[0].y = y + ((edgeMidpoints[3].y - y) / 2);
        edgeMidpoints[2].y = y + ((edgeMidpoints[3].y - y) / 2);
        selectedPoint.y = y;
    }

    public final void dragTopLeft(int x, int y, int minSize) {
        // Stops the corner at least minSize bitmap pixels from the opposite sides, so the crop never
        // gets narrower or shorter than one handle.
        if (cropPoints[1].x - x < minSize) {
            x = cropPoints[1].x - minSize;
        }
        if (cropPoints[3].y - y < minSize) {
            y = cropPoints[3].y - minSize;
        }
        // The top-right corner shares this corner's y and the bottom-left its x; midpoints on all
        // four sides change because width and height both changed.
        cropPoints[1].y = y;
        cropPoints[3].x = x;
        edgeMidpoints[1].x = x + ((cropPoints[1].x - x) / 2);
        edgeMidpoints[1].y = y;
        edgeMidpoints[0].x = x;
        edgeMidpoints[0].y = y + ((cropPoints[3].y - y) / 2);
        edgeMidpoints[2].y = y + ((cropPoints[3].y - y) / 2);
        edgeMidpoints[3].x = x + ((cropPoints[1].x - x) / 2);
        selectedPoint.x = x;
        selectedPoint.y = y;
    }

    /**
     * Mirror of dragTopLeft: the top-left shares its y and the bottom-right its x, and the limits
     * keep it minSize right of the top-left x and above the bottom-right y.
     */
    public final void dragTopRight(int x, int y, int minSize) {
        if (x - cropPoints[0].x < minSize) {
            x = cropPoints[0].x + minSize;
        }
        if (cropPoints[2].y - y < minSize) {
            y = cropPoints[2].y - minSize;
        }
        cropPoints[0].y = y;
        cropPoints[2].x = x;
        edgeMidpoints[1].x = cropPoints[0].x + ((x - cropPoints[0].x) / 2);
        edgeMidpoints[1].y = y;
        edgeMidpoints[2].x = x;
        edgeMidpoints[2].y = y + ((cropPoints[2].y - y) / 2);
        edgeMidpoints[0].y = y + ((cropPoints[2].y - y) / 2);
        edgeMidpoints[3].x = cropPoints[0].x + ((x - cropPoints[0].x) / 2);
        selectedPoint.x = x;
        selectedPoint.y = y;
    }

    /**
     * Maps the bitmap-space corners to view space, masks the image outside the shape they form,
     * then draws the eight handles; edge handles are placed from midpoints recomputed here in view
     * space, not from edgeMidpoints.
     */
    public final void drawCropOverlay(Canvas canvas) {
        PointF topLeft = new PointF(mapToViewX(this.cropPoints[0]), mapToViewY(this.cropPoints[0]));
        PointF topRight = new PointF(mapToViewX(this.cropPoints[1]), mapToViewY(this.cropPoints[1]));
        PointF bottomRight = new PointF(mapToViewX(this.cropPoints[2]), mapToViewY(this.cropPoints[2]));
        PointF bottomLeft = new PointF(mapToViewX(this.cropPoints[3]), mapToViewY(this.cropPoints[3]));
        this.cropPath.reset();
        this.cropPath.moveTo(topLeft.x, topLeft.y);
        this.cropPath.lineTo(topRight.x, topRight.y);
        this.cropPath.lineTo(bottomRight.x, bottomRight.y);
        this.cropPath.lineTo(bottomLeft.x, bottomLeft.y);
        this.cropPath.close();
        RectF displayRect = getDisplayRect();
        if (displayRect != null) {
            // Even-odd fill masks the image everywhere outside the crop area.
            this.maskPath.reset();
            this.maskPath.addRect(displayRect, Path.Direction.CW);
            this.maskPath.addPath(this.cropPath);
            this.maskPath.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(this.maskPath, this.maskPaint);
        }
        // Left and top handles start borderOffset outside their corner; right and bottom ones are
        // pulled back by borderLength so their far side overhangs by borderOffset. Example:
        // topRight.x 500, borderLength 48, borderOffset 6 places the upper-right bitmap from 458
        // to 506.
        canvas.drawBitmap(this.upperLeftHandle, topLeft.x - this.borderOffset, topLeft.y - this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.upperRightHandle, (topRight.x - this.borderLength) + this.borderOffset, topRight.y - this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.lowerRightHandle, (bottomRight.x - this.borderLength) + this.borderOffset, (bottomRight.y - this.borderLength) + this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.lowerLeftHandle, bottomLeft.x - this.borderOffset, (bottomLeft.y - this.borderLength) + this.borderOffset, this.borderPaint);
        PointF topMidpoint = new PointF(topLeft.x + ((topRight.x - topLeft.x) / 2.0f), topLeft.y);
        PointF rightMidpoint = new PointF(topRight.x, topRight.y + ((bottomRight.y - topRight.y) / 2.0f));
        PointF bottomMidpoint = new PointF(bottomLeft.x + ((bottomRight.x - bottomLeft.x) / 2.0f), bottomLeft.y);
        PointF leftMidpoint = new PointF(bottomLeft.x, topLeft.y + ((bottomLeft.y - topLeft.y) / 2.0f));
        // Integer half, so with an odd borderLength the edge handles sit half a pixel off center.
        int halfBorderLength = this.borderLength / 2;
        canvas.drawBitmap(this.topHandle, topMidpoint.x - halfBorderLength, topMidpoint.y - this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.rightHandle, (rightMidpoint.x - this.borderLength) + this.borderOffset, rightMidpoint.y - halfBorderLength, this.borderPaint);
        canvas.drawBitmap(this.bottomHandle, bottomMidpoint.x - halfBorderLength, (bottomMidpoint.y - this.borderLength) + this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.leftHandle, leftMidpoint.x - this.borderOffset, leftMidpoint.y - halfBorderLength, this.borderPaint);
    }

    public final float dpToPx(float dp) {
        return getResources().getDisplayMetrics().density * dp;
    }

    /**
     * Each Point is new, so a snapshot does not move when later drags write the original objects.
     */
    public final Point[] copyPoints(Point[] points) {
        Point[] copy = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            copy[i] = new Point(point.x, point.y);
        }
        return copy;
    }

    /**
     * Matches by identity, not coordinates, so only the exact Point objects held in the two arrays
     * resolve to a handle; null or any other point gives null. Indexing CropHandle.values() ties
     * the enum's declaration order to the array order.
     */
    @Nullable
    public final CropHandle findHandleAt(Point point) {
        CropHandle cropHandle = null;
        if (point != null) {
            // Corners map to the first four handles, edge midpoints to the next four.
            if (isValidPoints(this.cropPoints)) {
                for (int i = 0; i < this.cropPoints.length; i++) {
                    if (point == this.cropPoints[i]) {
                        cropHandle = CropHandle.values()[i];
                    }
                }
            }
            if (isValidPoints(this.edgeMidpoints)) {
                for (int i = 0; i < this.edgeMidpoints.length; i++) {
                    if (point == this.edgeMidpoints[i]) {
                        cropHandle = CropHandle.values()[i + 4];
                    }
                }
            }
        }
        return cropHandle;
    }

    /**
     * Moves that began away from every handle leave selectedPoint null and are ignored.
     */
    public final void handleMove(MotionEvent motionEvent) {
        CropHandle cropHandle = findHandleAt(this.selectedPoint);
        if (this.selectedPoint == null || cropHandle == null) {
            return;
        }
        dragHandle(motionEvent, cropHandle);
    }

    /**
     * Only the length is checked, not the elements.
     */
    public boolean isValidPoints(Point[] points) {
        return points != null && points.length == 4;
    }

    /**
     * Runs the point through getImageMatrix, rebuilt on each call, and keeps x; mapToViewY does
     * the same for y.
     */
    public final float mapToViewX(Point point) {
        float[] coords = {point.x, point.y};
        getImageMatrix().mapPoints(coords);
        return coords[0];
    }

    public final float mapToViewY(Point point) {
        float[] coords = {point.x, point.y};
        getImageMatrix().mapPoints(coords);
        return coords[1];
    }

    public void clearSelection() {
        this.selectedPoint = null;
    }

    /**
     * Flattens the confirmed corners into x,y pairs in corner order, e.g.
     * (0,0),(200,0),(200,100),(0,100) give {0,0,200,0,200,100,0,100}; when ArrayUtils reports no
     * points the result has length zero.
     */
    public float[] getConfirmCoordarray() {
        if (ArrayUtils.isEmpty(this.confirmPoints)) {
            return new float[0];
        }
        float[] coords = new float[8];
        for (int i = 0; i < this.confirmPoints.length; i++) {
            int index = i * 2;
            coords[index] = this.confirmPoints[i].x;
            coords[index + 1] = this.confirmPoints[i].y;
        }
        return coords;
    }

    public Point[] getConfirmPoints() {
        return this.confirmPoints;
    }

    /**
     * Returns the live array that drags modify.
     */
    public Point[] getCropPoints() {
        return this.cropPoints;
    }

    /**
     * Shifts PhotoView's display rectangle by the left and top padding, editing the rectangle
     * super returned; mapping, masking and touch clamping in this class all go through this
     * override.
     */
    @Override
    @Nullable
    public RectF getDisplayRect() {
        RectF displayRect = super.getDisplayRect();
        if (displayRect == null) {
            return null;
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        displayRect.left += paddingLeft;
        displayRect.top += paddingTop;
        displayRect.right += paddingLeft;
        displayRect.bottom += paddingTop;
        return displayRect;
    }

    /**
     * With a known bitmap size, scales the bitmap rectangle by one factor to fit the display
     * rectangle and centers it. Example: a 1000×500 bitmap in a 500×500 display at the origin
     * scales by 0.5 and sits 125 pixels down.
     */
    @Override
    public Matrix getImageMatrix() {
        if (this.bitmapSize == null) {
            return super.getImageMatrix();
        }
        if (this.bitmapRect == null) {
            this.bitmapRect = new RectF(0.0f, 0.0f, this.bitmapSize.getWidth(), this.bitmapSize.getHeight());
        }
        RectF displayRect = getDisplayRect();
        if (displayRect == null) {
            return super.getImageMatrix();
        }
        this.matrix.reset();
        this.matrix.setRectToRect(this.bitmapRect, displayRect, Matrix.ScaleToFit.CENTER);
        return this.matrix;
    }

    /**
     * Caches the scale that dragHandle needs before drawing; the overlay waits until four crop
     * points exist.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getImageMatrix().getValues(this.matrixValues);
        this.scaleX = this.matrixValues[0];
        this.scaleY = this.matrixValues[4];
        if (isValidPoints(this.cropPoints)) {
            drawCropOverlay(canvas);
        }
    }

    /**
     * Handles every touch itself and returns true without calling PhotoView's handler, so the
     * image does not pan while cropping.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A second finger's pointer events carry an index in the action, match none of these and
        // only trigger invalidate.
        int action = motionEvent.getAction();
        this.lastAction = action;
        if (action == MotionEvent.ACTION_DOWN) {
            if (isValidPoints(this.cropPoints)) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                Point nearest = null;
                double nearestDistance = Double.MAX_VALUE;
                // Corners are checked before midpoints and only a strictly closer point wins, so a
                // tie goes to the corner.
                for (Point corner : this.cropPoints) {
                    double distance = Math.sqrt(Math.pow(x - mapToViewX(corner), 2.0d) + Math.pow(y - mapToViewY(corner), 2.0d));
                    if (distance < nearestDistance) {
                        nearest = corner;
                        nearestDistance = distance;
                    }
                }
                for (Point midpoint : this.edgeMidpoints) {
                    double distance = Math.sqrt(Math.pow(x - mapToViewX(midpoint), 2.0d) + Math.pow(y - mapToViewY(midpoint), 2.0d));
                    if (distance < nearestDistance) {
                        nearest = midpoint;
                        nearestDistance = distance;
                    }
                }
                // Grabs only within 40 dp, e.g. 120 px at density 3; a farther down leaves
                // selectedPoint null, so later moves do nothing.
                if (nearestDistance < dpToPx(40.0f) && nearest != null) {
                    this.selectedPoint = nearest;
                    this.lastTouchPoint.set(nearest.x, this.selectedPoint.y);
                    this.touchOffsetX = x - mapToViewX(this.selectedPoint);
                    this.touchOffsetY = y - mapToViewY(this.selectedPoint);
                }
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isValidPoints(this.cropPoints)) {
            // confirmPoints is refreshed on every lift or cancel, but the listener hears only when
            // a handle was grabbed.
            this.confirmPoints = copyPoints(this.cropPoints);
            if (this.pointsChangeListener != null && this.selectedPoint != null) {
                this.pointsChangeListener.onPointsChanged(this.confirmPoints);
            }
            clearSelection();
        } else if (action == MotionEvent.ACTION_MOVE) {
            handleMove(motionEvent);
        }
        // Redraws after every event, ignored ones included.
        invalidate();
        return true;
    }

    /**
     * bitmapRect is derived from the first size getImageMatrix sees and is not rebuilt, so a later
     * size leaves the matrix as it was.
     */
    public void setBitmapSize(Size size) {
        this.bitmapSize = size;
    }

    /**
     * Ignored while no drawable is set; expects corners in bitmap pixels, top-left first and
     * clockwise. Both fields reference the caller's array, so drags change the caller's Point
     * objects until the next lift gives confirmPoints its own copy.
     */
    public void setPoints(Point[] points) {
        if (getDrawable() == null) {
            return;
        }
        this.cropPoints = points;
        this.confirmPoints = points;
        if (this.edgeMidpoints == null) {
            this.edgeMidpoints = new Point[4];
        }
        // Midpoints are new objects; the left one takes x from the bottom-left corner, the right
        // one from the top-right.
        this.edgeMidpoints[1] = new Point(points[0].x + ((points[1].x - points[0].x) / 2), points[0].y);
        this.edgeMidpoints[2] = new Point(this.cropPoints[1].x, this.cropPoints[1].y + ((this.cropPoints[2].y - this.cropPoints[1].y) / 2));
        this.edgeMidpoints[3] = new Point(this.cropPoints[3].x + ((this.cropPoints[2].x - this.cropPoints[3].x) / 2), this.cropPoints[3].y);
        this.edgeMidpoints[0] = new Point(this.cropPoints[3].x, this.cropPoints[0].y + ((this.cropPoints[3].y - this.cropPoints[0].y) / 2));
        invalidate();
    }

    /**
     * Takes eight values as x,y pairs in corner order, truncating each to int, so 10.9 becomes 10;
     * unlike the Point overload it creates its own Point objects and a separate confirmPoints
     * copy.
     */
    public void setPoints(float[] coords) {
        if (ArrayUtils.isEmpty(coords) || getDrawable() == null) {
            return;
        }
        if (this.cropPoints == null) {
            this.cropPoints = new Point[4];
        }
        this.cropPoints[0] = new Point((int) coords[0], (int) coords[1]);
        this.cropPoints[1] = new Point((int) coords[2], (int) coords[3]);
        this.cropPoints[2] = new Point((int) coords[4], (int) coords[5]);
        this.cropPoints[3] = new Point((int) coords[6], (int) coords[7]);
        this.confirmPoints = copyPoints(this.cropPoints);
        if (this.edgeMidpoints == null) {
            this.edgeMidpoints = new Point[4];
        }
        // Example: corners (0,0),(200,0),(200,100),(0,100) give top (100,0), right (200,50),
        // bottom (100,100) and left (0,50).
        this.edgeMidpoints[1] = new Point(this.cropPoints[0].x + ((this.cropPoints[1].x - this.cropPoints[0].x) / 2), this.cropPoints[0].y);
        this.edgeMidpoints[2] = new Point(this.cropPoints[1].x, this.cropPoints[1].y + ((this.cropPoints[2].y - this.cropPoints[1].y) / 2));
        this.edgeMidpoints[3] = new Point(this.cropPoints[3].x + ((this.cropPoints[2].x - this.cropPoints[3].x) / 2), this.cropPoints[3].y);
        this.edgeMidpoints[0] = new Point(this.cropPoints[3].x, this.cropPoints[0].y + ((this.cropPoints[3].y - this.cropPoints[0].y) / 2));
        invalidate();
    }

    public void setPointsChangeCallBack(PointsChangeListener pointsChangeListener) {
        this.pointsChangeListener = pointsChangeListener;
    }

    /**
     * Receives the copied corners after a drag ends.
     */
    public interface PointsChangeListener {
        void onPointsChanged(Point[] points);
    }
}
