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

/**
 * Shows an axis-aligned crop rectangle, kept in bitmap pixels, over the image with four corner and
 * four edge handles. On release it reports the corners to a listener.
 */
public class CropImageView extends PhotoView {
    public int borderLength;

    public int borderOffset;

    public Paint borderPaint;

    public Bitmap bottomHandle;

    public RectF bitmapRect;

    public Size bitmapSize;

    public Point[] confirmPoints;

    public Path cropPath = new Path();

    /**
     * Corner order: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. 0 and 1 share y, 1 and
     * 2 share x, 2 and 3 share y, 3 and 0 share x.
     */
    public Point[] cropPoints;

    // Midpoints of the crop edges: 0 = left, 1 = top, 2 = right, 3 = bottom.
    public Point[] edgeMidpoints;

    public int lastAction;

    public Point lastTouchPoint = new Point();

    public Bitmap leftHandle;

    public Bitmap lowerLeftHandle;

    public Bitmap lowerRightHandle;

    public Matrix matrix = new Matrix();

    public float[] matrixValues = new float[9];

    public Path maskPath = new Path();

    public Paint maskPaint;

    public PointsChangeListener pointsChangeListener;

    public Bitmap rightHandle;

    /**
     * Bitmap-to-view scale read in onDraw; dragHandle divides view distances by it.
     */
    public float scaleX;

    public float scaleY;

    /**
     * Either null or the same object as an entry of cropPoints or edgeMidpoints; drags move it in
     * place.
     */
    public Point selectedPoint = null;

    public Bitmap topHandle;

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

    public CropImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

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
        // Zoom stays off because getImageMatrix returns a fixed fit-centre mapping, so the overlay
        // would not follow a zoomed image.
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

    public final void dragBottom(int i, int i2, int i3) {
        // The bottom edge stays at least i3 below the top. With top 100, i3 96 and a touch at 150,
        // the bottom becomes 196 and the side midpoints 148.
        if (i2 < edgeMidpoints[1].y + i3) {
            i2 = edgeMidpoints[1].y + i3;
        }
        cropPoints[3].y = i2;
        cropPoints[2].y = i2;
        edgeMidpoints[0].y = edgeMidpoints[1].y + ((i2 - edgeMidpoints[1].y) / 2);
        edgeMidpoints[2].y = edgeMidpoints[1].y + ((i2 - edgeMidpoints[1].y) / 2);
        selectedPoint.y = i2;
    }

    public final void dragBottomLeft(int i, int i2, int i3) {
        if (cropPoints[2].x - i < i3) {
            i = cropPoints[2].x - i3;
        }
        if (i2 - cropPoints[0].y < i3) {
            i2 = cropPoints[0].y + i3;
        }
        cropPoints[0].x = i;
        cropPoints[2].y = i2;
        edgeMidpoints[0].x = i;
        edgeMidpoints[0].y = cropPoints[0].y + (i2 - cropPoints[0].y) / 2;
        edgeMidpoints[3].x = i + ((cropPoints[2].x - i) / 2);
        edgeMidpoints[3].y = i2;
        edgeMidpoints[1].x = i + ((cropPoints[2].x - i) / 2);
        edgeMidpoints[2].y = cropPoints[0].y + (i2 - cropPoints[0].y) / 2;
        selectedPoint.x = i;
        selectedPoint.y = i2;
    }

    public final void dragBottomRight(int i, int i2, int i3) {
        if (i - cropPoints[3].x < i3) {
            i = cropPoints[3].x + i3;
        }
        if (i2 - cropPoints[1].y < i3) {
            i2 = cropPoints[1].y + i3;
        }
        cropPoints[1].x = i;
        cropPoints[3].y = i2;
        edgeMidpoints[2].x = i;
        edgeMidpoints[2].y = cropPoints[1].y + (i2 - cropPoints[1].y) / 2;
        edgeMidpoints[3].x = cropPoints[3].x + (i - cropPoints[3].x) / 2;
        edgeMidpoints[3].y = i2;
        edgeMidpoints[0].y = cropPoints[1].y + (i2 - cropPoints[1].y) / 2;
        edgeMidpoints[1].x = cropPoints[3].x + (i - cropPoints[3].x) / 2;
        selectedPoint.x = i;
        selectedPoint.y = i2;
    }

    public final void dragHandle(MotionEvent motionEvent, CropHandle cropHandle) {
        // Subtracting the offset recorded on ACTION_DOWN keeps the handle under the same spot of
        // the finger, so it does not jump its centre to the touch.
        double x = motionEvent.getX() - touchOffsetX;
        double y = motionEvent.getY() - touchOffsetY;
        RectF displayRect = getDisplayRect();
        if (displayRect == null) {
            return;
        }
        // Clamp the touch to the displayed image and convert it to bitmap coordinates, rounded.
        int min = (int) ((Math.min(Math.max(x, displayRect.left), displayRect.left + displayRect.width()) - displayRect.left) / this.scaleX + 0.5);
        // Example: top 100, touch y 250 and scaleY 0.5 give 150 / 0.5 + 0.5 = 300.5, cast to 300.
        // The value is never negative after clamping, so adding 0.5 before the cast rounds.
        int min2 = (int) ((Math.min(Math.max(y, displayRect.top), displayRect.top + displayRect.height()) - displayRect.top) / this.scaleY + 0.5);
        // Minimum crop size in bitmap pixels, one handle length on screen. With borderLength 48
        // and scaleX 0.5 it is 96. The vertical limit reuses scaleX, which matches scaleY under
        // the uniform CENTER fit of getImageMatrix.
        int floatValue = (int) (borderLength / this.scaleX);
        if (cropHandle == CropHandle.LEFT_TOP) {
            dragTopLeft(min, min2, floatValue);
        }
        if (cropHandle == CropHandle.RIGHT_TOP) {
            dragTopRight(min, min2, floatValue);
        }
        if (cropHandle == CropHandle.RIGHT_BOTTOM) {
            dragBottomRight(min, min2, floatValue);
        }
        if (cropHandle == CropHandle.LEFT_BOTTOM) {
            dragBottomLeft(min, min2, floatValue);
        }
        if (cropHandle == CropHandle.TOP) {
            dragTop(min, min2, floatValue);
        }
        if (cropHandle == CropHandle.RIGHT) {
            dragRight(min, min2, floatValue);
        }
        if (cropHandle == CropHandle.BOTTOM) {
            dragBottom(min, min2, floatValue);
        }
        if (cropHandle == CropHandle.LEFT) {
            dragLeft(min, min2, floatValue);
        }
    }

    public final void dragLeft(int i, int i2, int i3) {
        // Clamps against the right midpoint's x, which equals the right edge only while the
        // rectangle stays axis-aligned.
        if (i > edgeMidpoints[2].x - i3) {
            i = edgeMidpoints[2].x - i3;
        }
        cropPoints[0].x = i;
        cropPoints[3].x = i;
        edgeMidpoints[1].x = i + ((edgeMidpoints[2].x - i) / 2);
        edgeMidpoints[3].x = i + ((edgeMidpoints[2].x - i) / 2);
        selectedPoint.x = i;
    }

    public final void dragRight(int i, int i2, int i3) {
        if (i < edgeMidpoints[0].x + i3) {
            i = edgeMidpoints[0].x + i3;
        }
        cropPoints[2].x = i;
        cropPoints[1].x = i;
        edgeMidpoints[1].x = edgeMidpoints[0].x + ((i - edgeMidpoints[0].x) / 2);
        edgeMidpoints[3].x = edgeMidpoints[0].x + ((i - edgeMidpoints[0].x) / 2);
        selectedPoint.x = i;
    }

    public final void dragTop(int i, int i2, int i3) {
        if (i2 > edgeMidpoints[3].y - i3) {
            i2 = edgeMidpoints[3].y - i3;
        }
        cropPoints[0].y = i2;
        cropPoints[1].y = i2;
        edgeMidpoints[0].y = i2 + ((edgeMidpoints[3].y - i2) / 2);
        edgeMidpoints[2].y = i2 + ((edgeMidpoints[3].y - i2) / 2);
        selectedPoint.y = i2;
    }

    public final void dragTopLeft(int i, int i2, int i3) {
        // Stops the corner at least i3 bitmap pixels from the opposite sides, so the crop never
        // gets narrower or shorter than one handle.
        if (cropPoints[1].x - i < i3) {
            i = cropPoints[1].x - i3;
        }
        if (cropPoints[3].y - i2 < i3) {
            i2 = cropPoints[3].y - i3;
        }
        // The dragged corner itself moves through selectedPoint at the end. Here only the corners
        // sharing its y (top-right) and its x (bottom-left) follow, which keeps the rectangle
        // axis-aligned.
        cropPoints[1].y = i2;
        cropPoints[3].x = i;
        edgeMidpoints[1].x = i + ((cropPoints[1].x - i) / 2);
        edgeMidpoints[1].y = i2;
        edgeMidpoints[0].x = i;
        edgeMidpoints[0].y = i2 + ((cropPoints[3].y - i2) / 2);
        edgeMidpoints[2].y = i2 + ((cropPoints[3].y - i2) / 2);
        edgeMidpoints[3].x = i + ((cropPoints[1].x - i) / 2);
        selectedPoint.x = i;
        selectedPoint.y = i2;
    }

    public final void dragTopRight(int i, int i2, int i3) {
        if (i - cropPoints[0].x < i3) {
            i = cropPoints[0].x + i3;
        }
        if (cropPoints[2].y - i2 < i3) {
            i2 = cropPoints[2].y - i3;
        }
        cropPoints[0].y = i2;
        cropPoints[2].x = i;
        edgeMidpoints[1].x = cropPoints[0].x + ((i - cropPoints[0].x) / 2);
        edgeMidpoints[1].y = i2;
        edgeMidpoints[2].x = i;
        edgeMidpoints[2].y = i2 + ((cropPoints[2].y - i2) / 2);
        edgeMidpoints[0].y = i2 + ((cropPoints[2].y - i2) / 2);
        edgeMidpoints[3].x = cropPoints[0].x + ((i - cropPoints[0].x) / 2);
        selectedPoint.x = i;
        selectedPoint.y = i2;
    }

    public final void drawCropOverlay(Canvas canvas) {
        PointF pointF = new PointF(mapToViewX(this.cropPoints[0]), mapToViewY(this.cropPoints[0]));
        PointF pointF2 = new PointF(mapToViewX(this.cropPoints[1]), mapToViewY(this.cropPoints[1]));
        PointF pointF3 = new PointF(mapToViewX(this.cropPoints[2]), mapToViewY(this.cropPoints[2]));
        PointF pointF4 = new PointF(mapToViewX(this.cropPoints[3]), mapToViewY(this.cropPoints[3]));
        this.cropPath.reset();
        // The path runs top-left, top-right, bottom-right, bottom-left, tracing the rectangle
        // without crossing itself, so the even-odd mask leaves it unmasked.
        this.cropPath.moveTo(pointF.x, pointF.y);
        this.cropPath.lineTo(pointF2.x, pointF2.y);
        this.cropPath.lineTo(pointF3.x, pointF3.y);
        this.cropPath.lineTo(pointF4.x, pointF4.y);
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
        // Placement treats each handle bitmap as borderLength pixels square. Corner handles
        // overhang their corner outward by borderOffset.
        canvas.drawBitmap(this.upperLeftHandle, pointF.x - this.borderOffset, pointF.y - this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.upperRightHandle, (pointF2.x - this.borderLength) + this.borderOffset, pointF2.y - this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.lowerRightHandle, (pointF3.x - this.borderLength) + this.borderOffset, (pointF3.y - this.borderLength) + this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.lowerLeftHandle, pointF4.x - this.borderOffset, (pointF4.y - this.borderLength) + this.borderOffset, this.borderPaint);
        PointF pointF5 = new PointF(pointF.x + ((pointF2.x - pointF.x) / 2.0f), pointF.y);
        PointF pointF6 = new PointF(pointF2.x, pointF2.y + ((pointF3.y - pointF2.y) / 2.0f));
        PointF pointF7 = new PointF(pointF4.x + ((pointF3.x - pointF4.x) / 2.0f), pointF4.y);
        PointF pointF8 = new PointF(pointF4.x, pointF.y + ((pointF4.y - pointF.y) / 2.0f));
        // Edge handles are centred along their edge. Their midpoints are recomputed here in view
        // floats rather than read from edgeMidpoints.
        int i = this.borderLength / 2;
        canvas.drawBitmap(this.topHandle, pointF5.x - i, pointF5.y - this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.rightHandle, (pointF6.x - this.borderLength) + this.borderOffset, pointF6.y - i, this.borderPaint);
        canvas.drawBitmap(this.bottomHandle, pointF7.x - i, (pointF7.y - this.borderLength) + this.borderOffset, this.borderPaint);
        canvas.drawBitmap(this.leftHandle, pointF8.x - this.borderOffset, pointF8.y - i, this.borderPaint);
    }

    public final float dpToPx(float f) {
        return getResources().getDisplayMetrics().density * f;
    }

    /**
     * Deep copy, so the result shares no Point with the source.
     */
    public final Point[] copyPoints(Point[] pointArr) {
        Point[] pointArr2 = new Point[pointArr.length];
        for (int i = 0; i < pointArr.length; i++) {
            Point point = pointArr[i];
            pointArr2[i] = new Point(point.x, point.y);
        }
        return pointArr2;
    }

    @Nullable
    public final CropHandle findHandleAt(Point point) {
        CropHandle cropHandle = null;
        if (point != null) {
            // Corners map to the first four handles, edge midpoints to the next four.
            if (isValidPoints(this.cropPoints)) {
                for (int i = 0; i < this.cropPoints.length; i++) {
                    // Matches by identity, not by value, so selectedPoint must be the very Point
                    // object stored in cropPoints or edgeMidpoints. Both setPoints overloads
                    // replace those objects, so a selection made before them no longer resolves
                    // and further moves do nothing.
                    if (point == this.cropPoints[i]) {
                        // The array index doubles as the CropHandle ordinal. The enum's first four
                        // constants must follow the cropPoints order and the next four the
                        // edgeMidpoints order.
                        cropHandle = CropHandle.values()[i];
                    }
                }
            }
            if (isValidPoints(this.edgeMidpoints)) {
                for (int i2 = 0; i2 < this.edgeMidpoints.length; i2++) {
                    if (point == this.edgeMidpoints[i2]) {
                        cropHandle = CropHandle.values()[i2 + 4];
                    }
                }
            }
        }
        return cropHandle;
    }

    public final void handleMove(MotionEvent motionEvent) {
        CropHandle findHandleAt = findHandleAt(this.selectedPoint);
        if (this.selectedPoint == null || findHandleAt == null) {
            return;
        }
        dragHandle(motionEvent, findHandleAt);
    }

    public boolean isValidPoints(Point[] pointArr) {
        return pointArr != null && pointArr.length == 4;
    }

    public final float mapToViewX(Point point) {
        float[] fArr = {(float) point.x, (float) point.y};
        getImageMatrix().mapPoints(fArr);
        return fArr[0];
    }

    public final float mapToViewY(Point point) {
        float[] fArr = {(float) point.x, (float) point.y};
        getImageMatrix().mapPoints(fArr);
        return fArr[1];
    }

    public void clearSelection() {
        this.selectedPoint = null;
    }

    public float[] getConfirmCoordarray() {
        if (ArrayUtils.isEmpty(this.confirmPoints)) {
            return new float[0];
        }
        // Fixed eight slots hold x and y of up to four points in bitmap pixels, in cropPoints
        // order.
        float[] fArr = new float[8];
        for (int i = 0; i < this.confirmPoints.length; i++) {
            int i2 = i * 2;
            fArr[i2] = this.confirmPoints[i].x;
            fArr[i2 + 1] = this.confirmPoints[i].y;
        }
        return fArr;
    }

    public Point[] getConfirmPoints() {
        return this.confirmPoints;
    }

    public Point[] getCropPoints() {
        return this.cropPoints;
    }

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

    @Override
    public Matrix getImageMatrix() {
        if (this.bitmapSize == null) {
            return super.getImageMatrix();
        }
        // Built once from the first bitmapSize seen here; a later setBitmapSize does not change
        // it.
        if (this.bitmapRect == null) {
            this.bitmapRect = new RectF(0.0f, 0.0f, this.bitmapSize.getWidth(), this.bitmapSize.getHeight());
        }
        RectF displayRect = getDisplayRect();
        if (displayRect == null) {
            return super.getImageMatrix();
        }
        this.matrix.reset();
        // Fits the whole bitmap into the display rect with CENTER, so the scale is equal on both
        // axes. All bitmap-to-view mapping of the overlay and the hit test goes through this
        // matrix.
        this.matrix.setRectToRect(this.bitmapRect, displayRect, Matrix.ScaleToFit.CENTER);
        return this.matrix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getImageMatrix().getValues(this.matrixValues);
        // Indexes 0 and 4 are the x and y scale of the 3x3 matrix. Drags divide by these, so they
        // reflect the mapping of the latest draw.
        this.scaleX = this.matrixValues[0];
        this.scaleY = this.matrixValues[4];
        if (isValidPoints(this.cropPoints)) {
            drawCropOverlay(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The action is compared raw: 0 down, 1 up, 2 move, 3 cancel. A second finger's pointer
        // events carry an index in the value, match none of these and only trigger invalidate.
        int action = motionEvent.getAction();
        this.lastAction = action;
        if (action == 0) {
            if (isValidPoints(this.cropPoints)) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                Point point = null;
                double d = Double.MAX_VALUE;
                for (Point point2 : this.cropPoints) {
                    // Distances are in view pixels, because each crop point is mapped through the
                    // image matrix first.
                    double sqrt = Math.sqrt(Math.pow(x - mapToViewX(point2), 2.0d) + Math.pow(y - mapToViewY(point2), 2.0d));
                    if (sqrt < d) {
                        point = point2;
                        d = sqrt;
                    }
                }
                for (Point point3 : this.edgeMidpoints) {
                    double sqrt2 = Math.sqrt(Math.pow(x - mapToViewX(point3), 2.0d) + Math.pow(y - mapToViewY(point3), 2.0d));
                    // The comparison is strict, so a corner wins over an edge midpoint at equal
                    // distance.
                    if (sqrt2 < d) {
                        point = point3;
                        d = sqrt2;
                    }
                }
                // A handle is picked only within 40 dp of the touch, e.g. 120 px at density 3.
                // Otherwise nothing is selected and later moves are ignored.
                if (d < dpToPx(40.0f) && point != null) {
                    this.selectedPoint = point;
                    this.lastTouchPoint.set(point.x, this.selectedPoint.y);
                    this.touchOffsetX = x - mapToViewX(this.selectedPoint);
                    this.touchOffsetY = y - mapToViewY(this.selectedPoint);
                }
            }
        } else if ((action == 1 || action == 3) && isValidPoints(this.cropPoints)) {
            // The copy keeps later drags, which mutate cropPoints in place, from changing what the
            // listener received. confirmPoints is refreshed on every release, but the listener
            // hears only when a handle was selected.
            this.confirmPoints = copyPoints(this.cropPoints);
            PointsChangeListener pointsChangeListener = this.pointsChangeListener;
            if (pointsChangeListener != null && this.selectedPoint != null) {
                pointsChangeListener.onPointsChanged(this.confirmPoints);
            }
            clearSelection();
        } else if (action == 2) {
            handleMove(motionEvent);
        }
        invalidate();
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public void setBitmapSize(Size size) {
        this.bitmapSize = size;
    }

    public void setPoints(Point[] pointArr) {
        if (getDrawable() == null) {
            return;
        }
        // The caller's array is kept by reference. cropPoints and confirmPoints become the same
        // array, and drags move the caller's Point objects until the first release replaces
        // confirmPoints with a copy. At least four points are read, ordered top-left, top-right,
        // bottom-right, bottom-left.
        this.cropPoints = pointArr;
        this.confirmPoints = pointArr;
        if (this.edgeMidpoints == null) {
            this.edgeMidpoints = new Point[4];
        }
        Point[] pointArr2 = this.edgeMidpoints;
        // Each midpoint takes one coordinate straight from a corner, which assumes an axis-aligned
        // rectangle. Corners at x 10 and 25 give a top midpoint at 10 + 15 / 2 = 17.
        pointArr2[1] = new Point(pointArr[0].x + ((pointArr[1].x - pointArr[0].x) / 2), pointArr[0].y);
        Point[] pointArr3 = this.edgeMidpoints;
        Point[] pointArr4 = this.cropPoints;
        pointArr3[2] = new Point(pointArr4[1].x, pointArr4[1].y + ((pointArr4[2].y - pointArr4[1].y) / 2));
        Point[] pointArr5 = this.edgeMidpoints;
        Point[] pointArr6 = this.cropPoints;
        pointArr5[3] = new Point(pointArr6[3].x + ((pointArr6[2].x - pointArr6[3].x) / 2), pointArr6[3].y);
        Point[] pointArr7 = this.edgeMidpoints;
        Point[] pointArr8 = this.cropPoints;
        pointArr7[0] = new Point(pointArr8[3].x, pointArr8[0].y + ((pointArr8[3].y - pointArr8[0].y) / 2));
        invalidate();
    }

    public void setPoints(float[] fArr) {
        // At least eight values are read: x then y for the four corners, in the layout
        // getConfirmCoordarray writes. The int cast drops fractions.
        if (ArrayUtils.isEmpty(fArr) || getDrawable() == null) {
            return;
        }
        if (this.cropPoints == null) {
            this.cropPoints = new Point[4];
        }
        this.cropPoints[0] = new Point((int) fArr[0], (int) fArr[1]);
        this.cropPoints[1] = new Point((int) fArr[2], (int) fArr[3]);
        this.cropPoints[2] = new Point((int) fArr[4], (int) fArr[5]);
        this.cropPoints[3] = new Point((int) fArr[6], (int) fArr[7]);
        this.confirmPoints = copyPoints(this.cropPoints);
        if (this.edgeMidpoints == null) {
            this.edgeMidpoints = new Point[4];
        }
        this.edgeMidpoints[1] = new Point(this.cropPoints[0].x + ((this.cropPoints[1].x - this.cropPoints[0].x) / 2), this.cropPoints[0].y);
        Point[] pointArr = this.edgeMidpoints;
        Point[] pointArr2 = this.cropPoints;
        pointArr[2] = new Point(pointArr2[1].x, pointArr2[1].y + ((pointArr2[2].y - pointArr2[1].y) / 2));
        Point[] pointArr3 = this.edgeMidpoints;
        Point[] pointArr4 = this.cropPoints;
        pointArr3[3] = new Point(pointArr4[3].x + ((pointArr4[2].x - pointArr4[3].x) / 2), pointArr4[3].y);
        Point[] pointArr5 = this.edgeMidpoints;
        Point[] pointArr6 = this.cropPoints;
        pointArr5[0] = new Point(pointArr6[3].x, pointArr6[0].y + ((pointArr6[3].y - pointArr6[0].y) / 2));
        invalidate();
    }

    public void setPointsChangeCallBack(PointsChangeListener pointsChangeListener) {
        this.pointsChangeListener = pointsChangeListener;
    }

    public interface PointsChangeListener {
        void onPointsChanged(Point[] pointArr);
    }
}
