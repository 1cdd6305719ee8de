/*
 * Shows an image with a four-corner crop shape drawn over it and lets the user drag the corners by
 * touch. Corners are kept in image pixel coordinates in cropPoints. onDraw derives the image
 * rectangle and scale that every conversion between view and image coordinates reads, so touches
 * map correctly only after a draw. A drag picks the nearest corner on down and moves it, clamped
 * to the image, on each move while a magnifier follows it. On up or cancel it puts the corner back
 * if the shape is no longer convex, then copies the corners into confirmPoints and reports them.
 * Optional in and out matrices translate between the caller's coordinates and the stored ones.
 */
package com.hihonor.lens.common.view;

import utils.ArrayUtils;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import crop.CornerPosition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Magnifier;

import androidx.annotation.Nullable;

import com.hihonor.lens.basicmodule.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import java.util.Arrays;

/**
 * Is a view of a picture that allows users to crop the image.
 */
@SuppressLint({"AppCompatCustomView"})
public class DocumentImageView extends HwImageView {
    public static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", DocumentImageView.class.getSimpleName());
    public int mLineColor;
    public float mLineWidth;
    public int mPointColor;
    public float mPointWidth;
    public Paint mPointStrokePaint;
    public Paint mFillPaint;
    public Paint mLinePaint;
    // The mRect fields, mScaleX and mScaleY describe where the image lies in the view; onDraw
    // refreshes them on each draw with a drawable, and every point conversion reads them.
    public float mRectHeight;
    public int mImageWidth;
    public int mImageHeight;
    // Corner being dragged. It is the same object as an entry of cropPoints, and findCorner
    // matches it by reference, so it must not be swapped for a copy during a drag.
    public Point selectedPoint = null;
    public float mRectWidth;
    public float mScaleX;
    public float mScaleY;
    public float mRectTop;
    public float mRectLeft;
    public float mRectRight;
    public float mRectBottom;
    public Matrix inMatrix;
    public Matrix outMatrix;
    // Reused on every draw to read the image matrix without allocating.
    public float[] matrixValues = new float[9];
    public PointsChangeCallback pointsChangeCallback;
    public Path mMaskPath = new Path();
    public Paint mMaskPaint;
    public int mShadowColor;
    public int mGuideLineColor;
    public float mGuideLineWidth;
    public Paint mGuidePaint;
    public float mDragOffsetX;
    public float mDragOffsetY;
    // Live corners in image coordinates, edited during a drag; null or any length other than four
    // turns off the overlay and touch handling.
    public Point[] cropPoints;
    // Corners as of the last release or set call; getScaledPoints and getConfirmCoordarray report
    // these rather than the live ones.
    public Point[] confirmPoints;
    // Position of the selected corner at touch-down, used to undo a drag that leaves the shape
    // non-convex.
    public Point mSavePoint = new Point();
    // Expected to be 0, 90, 180 or 270; getDegrees treats any other value as 0.
    public int mRotateAngle = 0;
    // Last touch action; the delayed magnifier runnables show only if it is still ACTION_MOVE when
    // they run.
    public int mTouchAction;
    public int mPointFillColor;
    public int mPointFillAlpha;
    public Magnifier mMagnifier;
    // Set only once a magnifier is actually shown; while false, postMagnifier delays the first
    // show.
    public boolean mMagnifierShowing;
    public float mMagnifierWidth;
    public float mMagnifierHeight;
    public float mMagnifierRadius;
    public float mMagnifierOffsetX;
    public float mMagnifierOffsetY;
    public float mMagnifierZoom;
    public int[] mScreenSize = null;
    public boolean mDrawPoints = true;

    /**
     * DocumentImageView construction function
     *
     * @param context context
     */
    public DocumentImageView(Context context) {
        this(context, null);
        // initResources already ran in both chained constructors; here it runs a third time,
        // rebuilding mMaskPaint and the screen size again.
        initResources(context);
    }

    /**
     * DocumentImageView construction function
     *
     * @param context context
     * @param attrs attrs
     */
    public DocumentImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Runs a second time after the three-argument constructor's own call.
        initResources(context);
    }

    /**
     * DocumentImageView construction function
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public DocumentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the custom attributes; each getter's second argument is the fallback used when the
        // layout does not set that attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DocumentImageView);
        mLineColor = typedArray.getColor(R.styleable.DocumentImageView_LineColor, Integer.MAX_VALUE);
        mLineWidth = typedArray.getDimension(R.styleable.DocumentImageView_LineWidth, dpToPx(1));
        mPointColor = typedArray.getColor(R.styleable.DocumentImageView_PointColor, Color.CYAN);
        mPointWidth = typedArray.getDimension(R.styleable.DocumentImageView_PointWidth, dpToPx(1));
        mGuideLineWidth = typedArray.getDimension(R.styleable.DocumentImageView_GuideLineWidth,
            dpToPx(0.5f)
        );
        mGuideLineColor = typedArray.getColor(R.styleable.DocumentImageView_GuideLineColor,
            Color.WHITE
        );
        mPointFillColor = typedArray.getColor(R.styleable.DocumentImageView_PointFillColor,
            Color.WHITE
        );
        mShadowColor = typedArray.getColor(R.styleable.DocumentImageView_ShadowColor, Color.WHITE);
        // Clamped to a valid alpha: 300 becomes 255 and -5 becomes 0.
        mPointFillAlpha = Math.max(0, typedArray.getInt(R.styleable.DocumentImageView_PointFillAlpha, 175));
        mPointFillAlpha = Math.min(mPointFillAlpha, 255);

        mMagnifierWidth = typedArray.getDimension(R.styleable.DocumentImageView_MagnifierWidth, dpToPx(60));
        mMagnifierHeight = typedArray.getDimension(R.styleable.DocumentImageView_MagnifierHeight, dpToPx(60));
        mMagnifierRadius = typedArray.getDimension(R.styleable.DocumentImageView_MagnifierRadius, dpToPx(30));
        mMagnifierOffsetX = typedArray.getDimension(R.styleable.DocumentImageView_MagnifierOffsetX, dpToPx(-50));
        mMagnifierOffsetY = typedArray.getDimension(R.styleable.DocumentImageView_MagnifierOffsetY, dpToPx(-60));
        mMagnifierZoom = typedArray.getFloat(R.styleable.DocumentImageView_MagnifierZoom, 1.25f);
        // Recycled once all values are read; the array must not be touched after this.
        typedArray.recycle();

        mPointStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointStrokePaint.setColor(mPointColor);
        mPointStrokePaint.setStrokeWidth(mPointWidth);
        mPointStrokePaint.setStyle(Paint.Style.STROKE);
        // Each of the four paints gets the same shadow layer, radius 10 and offset 1,1, in
        // mShadowColor.
        mPointStrokePaint.setShadowLayer(10, 1, 1, mShadowColor);

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(mPointFillColor);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAlpha(mPointFillAlpha);
        mFillPaint.setShadowLayer(10, 1, 1, mShadowColor);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setShadowLayer(10, 1, 1, mShadowColor);

        mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGuidePaint.setColor(mGuideLineColor);
        mGuidePaint.setStyle(Paint.Style.FILL);
        mGuidePaint.setStrokeWidth(mGuideLineWidth);
        mGuidePaint.setShadowLayer(10, 1, 1, mShadowColor);

        // Must come after the magnifier dimensions are read, since the builder reads those fields.
        initMagnifier();
        initResources(context);
    }

    // Uses the rectangle and scale from the last onDraw; with mRectLeft 100 and mScaleX 0.5, image
    // x 200 lands at view x 200.
    private float pointToViewX(Point point) {
        return mRectLeft + point.x * mScaleX;
    }

    private float pointToViewY(Point point) {
        return mRectTop + point.y * mScaleY;
    }

    // Uses the density of this view's resources, so 8 dp at density 3 is 24 px.
    private float dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    // Returns the z component of (c - a) x (b - a), computed in long so large coordinates cannot
    // overflow int. Its sign tells which side of the line from a to b the point c is on, and zero
    // means c lies on that line.
    public final long crossProduct(Point a, Point b, int cx, int cy) {
        long ab_x = (long) b.x - a.x;
        long ab_y = (long) b.y - a.y;
        long ac_x = (long) cx - a.x;
        long ac_y = (long) cy - a.y;
        return ac_x * ab_y - ac_y * ab_x;
    }

    /**
     * {@inheritDoc}
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The image is drawn first so the overlay paints on top of it.
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        // Only the scale entries of the image matrix are read; the translation is ignored and the
        // image rectangle is taken as centred in the view.
        getImageMatrix().getValues(matrixValues);
        float density = getResources().getDisplayMetrics().density;
        float applicationContextDensity = getContext().getApplicationContext()
            .getResources()
            .getDisplayMetrics()
            .density;
        // The scale is multiplied by the ratio of this view's density to the application's, and
        // the image size below by the inverse, so mRectWidth stays matrix scale times intrinsic
        // width. For example densities 3 and 2, scale 0.5 and intrinsic width 900 give mScaleX
        // 0.75, mImageWidth 600 and mRectWidth 450.
        mScaleX = matrixValues[Matrix.MSCALE_X] * density / applicationContextDensity;
        mScaleY = matrixValues[Matrix.MSCALE_Y] * density / applicationContextDensity;
        // Without a drawable the rectangle fields keep their previous values.
        if (drawable != null) {
            mImageWidth = (int) (drawable.getIntrinsicWidth() * (applicationContextDensity / density));
            mImageHeight = (int) (drawable.getIntrinsicHeight() * (applicationContextDensity / density));
            mRectWidth = mScaleX * mImageWidth;
            mRectHeight = mScaleY * mImageHeight;
            // Centres the rectangle: a 1080 by 1920 view with a 450 by 600 rectangle gives left
            // 315 and top 660.
            mRectTop = (getHeight() - mRectHeight) / 2;
            mRectLeft = (getWidth() - mRectWidth) / 2;
            mRectRight = mRectLeft + mRectWidth;
            mRectBottom = mRectTop + mRectHeight;
        }
        // The overlay is drawn only when exactly four corners exist and drawing is enabled.
        if (isValidPoints(cropPoints)) {
            if (mDrawPoints) {
                drawCropOverlay(canvas);
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides a magnifier that may still be showing from a drag in progress.
        mMagnifier.dismiss();
    }

    /**
     * {@inheritDoc}
     *
     * @param event event
     * @return always true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored so delayed magnifier posts can check whether the finger is still moving.
        mTouchAction = event.getAction();
        switch (mTouchAction) {
            case MotionEvent.ACTION_DOWN:
                if (isValidPoints(cropPoints)) {
                    float pointX = event.getX();
                    float pointY = event.getY();

                    // Finds the corner whose view position is nearest the touch; on a tie the
                    // earlier corner wins because the test is strictly less than.
                    Point closestPoint = null;
                    double min = Double.MAX_VALUE;
                    for (Point point : cropPoints) {
                        double distance = Math.sqrt(
                            Math.pow((pointX - pointToViewX(point)), 2) + Math.pow(
                                (pointY - pointToViewY(point)), 2));
                        if (distance < min) {
                            min = distance;
                            closestPoint = point;
                        }
                    }
                    // A touch farther than 40 dp from every corner does not select one.
                    if (min < dpToPx(40) && closestPoint != null) {
                        selectedPoint = closestPoint;
                        mSavePoint.set(selectedPoint.x, selectedPoint.y);
                        mMagnifierShowing = false;
                        // The finger's offset from the corner is kept so the corner moves with the
                        // finger instead of jumping under it; touching 5 px right of a corner
                        // keeps it 5 px left of the finger while dragging.
                        mDragOffsetX = pointX - pointToViewX(selectedPoint);
                        mDragOffsetY = pointY - pointToViewY(selectedPoint);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveSelectedPoint(event);
                updateLineColor();
                invalidate();
                // Returns early, skipping the shared recolour and redraw below, which this case
                // has already done.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isValidPoints(cropPoints)) {
                    if (selectedPoint != null) {
                        String message = "mRectLeft=" + mRectLeft
                            + ", mRectWidth=" + mRectWidth
                            + "\nmRectTop=" + mRectTop
                            + ", mRectHeight=" + mRectHeight
                            + "\ndefaultWidth=" + mImageWidth
                            + ", defaultHeight=" + mImageHeight
                            + "\nmScaleX=" + mScaleX
                            + ", mScaleY=" + mScaleY
                            + "\ntouchX=" + selectedPoint.x
                            + ", touchY=" + selectedPoint.y;
                        LensLogger.d(TAG, message);
                    }
                    // A release that leaves the shape non-convex puts the dragged corner back at
                    // its touch-down position.
                    if (!isConvexQuad()) {
                        restoreSelectedPoint();
                    }
                    // The confirmed corners become a copy, so later drags do not alter them.
                    confirmPoints = copyPoints(cropPoints);
                    // Fires only when a corner was being dragged, and passes the confirmed corners
                    // mapped through outMatrix.
                    if (pointsChangeCallback != null && selectedPoint != null) {
                        pointsChangeCallback.onPointsChanged(getScaledPoints());
                    }
                    // Clearing the selection dismisses the magnifier and lets all four handles
                    // draw again.
                    resetSelection();
                }
                break;
            default:
        }
        // Recolours the outline for the current shape and redraws for down, up, cancel and any
        // other action; returning true keeps the rest of the gesture coming to this view.
        updateLineColor();
        invalidate();
        return true;
    }

    // The side tests do not restrict the move; convexity is checked on release.
    public final boolean isInLeftTop(int touchX, int touchY) {
        isSameSide(cropPoints[1], cropPoints[3], touchX, touchY, cropPoints[2]);
        isSameSide(cropPoints[1], cropPoints[2], touchX, touchY, cropPoints[3]);
        isSameSide(cropPoints[3], cropPoints[2], touchX, touchY, cropPoints[1]);
        return true;
    }

    public final boolean isInRightTop(int touchX, int touchY) {
        isSameSide(cropPoints[0], cropPoints[2], touchX, touchY, cropPoints[3]);
        isSameSide(cropPoints[0], cropPoints[3], touchX, touchY, cropPoints[2]);
        isSameSide(cropPoints[3], cropPoints[2], touchX, touchY, cropPoints[0]);
        return true;
    }

    public final boolean isInLeftBottom(int touchX, int touchY) {
        isSameSide(cropPoints[0], cropPoints[2], touchX, touchY, cropPoints[1]);
        isSameSide(cropPoints[0], cropPoints[1], touchX, touchY, cropPoints[2]);
        isSameSide(cropPoints[1], cropPoints[2], touchX, touchY, cropPoints[0]);
        return true;
    }

    public final boolean isInRightBottom(int touchX, int touchY) {
        isSameSide(cropPoints[1], cropPoints[3], touchX, touchY, cropPoints[0]);
        isSameSide(cropPoints[0], cropPoints[1], touchX, touchY, cropPoints[3]);
        isSameSide(cropPoints[0], cropPoints[3], touchX, touchY, cropPoints[1]);
        return true;
    }

    // Converts the finger position, less the drag offset, to image coordinates clamped to 0
    // through the image size on each axis. With mRectLeft 100, mScaleX 0.5, finger x 160 and
    // offset 10, view x 150 gives image x 100, while any view x left of 100 gives 0.
    private void updateSelectedPoint(MotionEvent event, CornerPosition cornerInfo) {
        double dragLeftOffsetX = event.getX() - mDragOffsetX;
        double dragTopOffsetY = event.getY() - mDragOffsetY;
        int touchX;
        if (dragLeftOffsetX > mRectLeft + mRectWidth) {
            touchX = mImageWidth;
        } else if (dragLeftOffsetX < mRectLeft) {
            touchX = 0;
        } else {
            // The int cast truncates toward zero.
            touchX = (int) ((dragLeftOffsetX - mRectLeft) / mScaleX);
        }

        int touchY;
        if (dragTopOffsetY > mRectTop + mRectHeight) {
            touchY = mImageHeight;
        } else if (dragTopOffsetY < mRectTop) {
            touchY = 0;
        } else {
            touchY = (int) ((dragTopOffsetY - mRectTop) / mScaleY);
        }

        // Each side-test method returns true, so the corner always takes the new coordinates once
        // cornerInfo names a corner.
        if (((cornerInfo == CornerPosition.LEFT_TOP &&  isInLeftTop(touchX,
            touchY)) || (cornerInfo == CornerPosition.RIGHT_TOP && isInRightTop(
            touchX, touchY)))
            || cornerInfo == CornerPosition.RIGHT_BOTTOM && isInRightBottom(touchX, touchY)
            || cornerInfo == CornerPosition.LEFT_BOTTOM && isInLeftBottom(touchX, touchY)) {
            selectedPoint.x = touchX;
            selectedPoint.y = touchY;
        }
    }

    // Returns the CornerPosition whose ordinal equals the index of the given point in cropPoints,
    // matched by reference, or null when the point is absent. The handle drawing relies on index 0
    // being LEFT_TOP, 1 RIGHT_TOP, 2 RIGHT_BOTTOM and 3 LEFT_BOTTOM.
    @Nullable
    private CornerPosition findCorner(Point closestPoint) {
        CornerPosition closestCorner = null;
        if (closestPoint != null && isValidPoints(cropPoints)) {
            for (int i = 0; i < cropPoints.length; i++) {
                if (closestPoint == cropPoints[i]) {
                    closestCorner = CornerPosition.values()[i];
                }
            }
        }
        return closestCorner;
    }

    // Moves the corner, then places the magnifier at the corner's new view position, rotated by
    // the inverse of mRotateAngle.
    private void moveSelectedPoint(MotionEvent event) {
        CornerPosition cornerInfo = findCorner(selectedPoint);
        if (selectedPoint != null && cornerInfo != null) {
            updateSelectedPoint(event, cornerInfo);

            float[] pointArr = {pointToViewX(selectedPoint), pointToViewY(selectedPoint)};
            Matrix matrix = new Matrix();
            // Rotates about the view origin; the image rectangle is rotated by the same matrix so
            // the clamps below compare points and bounds in the same frame.
            matrix.postRotate(getDegrees(), 0, 0);
            matrix.mapPoints(pointArr);
            float touchingViewX = pointArr[0];
            float touchingViewY = pointArr[1];
            RectF rectF = new RectF(mRectLeft, mRectTop, mRectRight, mRectBottom);
            matrix.mapRect(rectF);
            // Adjust the drawer's position
            if (mRotateAngle == 90 || mRotateAngle == 270) {
                touchingViewX = Math.max(Math.min(touchingViewX, rectF.right), rectF.left);
                touchingViewY = Math.min(Math.max(touchingViewY, rectF.top), rectF.bottom);
                if (mRotateAngle == 90) {
                    postMagnifier(mRotateAngle, touchingViewX, touchingViewY,
                        touchingViewX + mMagnifierOffsetX, touchingViewY - mMagnifierOffsetY);
                }
                if (mRotateAngle == 270) {
                    postMagnifier(mRotateAngle, touchingViewX, touchingViewY,
                        touchingViewX - mMagnifierOffsetX, touchingViewY + mMagnifierOffsetY);
                }
            } else {
                // A 180 degree turn about the origin negates both coordinates, so on tablets the
                // clamps use -mRectRight to -mRectLeft and -mRectBottom to -mRectTop.
                if (DeviceUtil2.isTablet() && mRotateAngle == 180) {
                    touchingViewX = (touchingViewX > -mRectLeft) ? -mRectLeft : touchingViewX;
                    touchingViewX = (touchingViewX < -mRectRight) ? -mRectRight : touchingViewX;
                    touchingViewY = (touchingViewY > -mRectTop) ? -mRectTop : touchingViewY;
                    touchingViewY = (touchingViewY < -mRectBottom) ? -mRectBottom : touchingViewY;

                    postMagnifier(mRotateAngle, touchingViewX, touchingViewY,
                        touchingViewX - mMagnifierOffsetX, touchingViewY - mMagnifierOffsetY);
                } else {
                    // The point is clamped to the unrotated rectangle; the zeros passed for the
                    // magnifier position go unused, because postMagnifier shows at the touch point
                    // alone in this case.
                    touchingViewX = (touchingViewX < mRectLeft) ? mRectLeft : touchingViewX;
                    touchingViewX = (touchingViewX > mRectRight) ? mRectRight : touchingViewX;
                    touchingViewY = (touchingViewY < mRectTop) ? mRectTop : touchingViewY;
                    touchingViewY = (touchingViewY > mRectBottom) ? mRectBottom : touchingViewY;

                    postMagnifier(mRotateAngle, touchingViewX, touchingViewY, 0, 0);
                }
            }
        }
    }

    /**
     * displays a crop frame and a border containing the control points
     *
     * @param canvas canvas
     */
    public final void drawCropOverlay(Canvas canvas) {
        // Reuses one path: cleared, then traced through the four corners in index order and
        // closed.
        mMaskPath.reset();

        Point point0 = cropPoints[0];
        Point point1 = cropPoints[1];
        Point point2 = cropPoints[2];
        Point point3 = cropPoints[3];

        mMaskPath.moveTo(pointToViewX(point0), pointToViewY(point0));
        mMaskPath.lineTo(pointToViewX(point1), pointToViewY(point1));
        mMaskPath.lineTo(pointToViewX(point2), pointToViewY(point2));
        mMaskPath.lineTo(pointToViewX(point3), pointToViewY(point3));

        mMaskPath.close();

        // The inverse fill type paints the mask everywhere outside the shape and leaves its inside
        // unshaded; the previous fill type is restored before the outline is stroked.
        Path.FillType fillType = mMaskPath.getFillType();
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mMaskPath, mMaskPaint);
        mMaskPath.setFillType(fillType);

        canvas.drawPath(mMaskPath, mLinePaint);

        // The corner being dragged gets no handle, so only the other three are drawn; with no
        // selection all four are.
        CornerPosition closestCorner = findCorner(selectedPoint);
        if (closestCorner != null) {
            if (closestCorner == CornerPosition.LEFT_TOP) {
                drawPointHandle(canvas, point1);
                drawPointHandle(canvas, point3);
                drawPointHandle(canvas, point2);
            }
            if (closestCorner == CornerPosition.RIGHT_TOP) {
                drawPointHandle(canvas, point0);
                drawPointHandle(canvas, point3);
                drawPointHandle(canvas, point2);
            }
            if (closestCorner == CornerPosition.LEFT_BOTTOM) {
                drawPointHandle(canvas, point0);
                drawPointHandle(canvas, point1);
                drawPointHandle(canvas, point2);
            }
            if (closestCorner == CornerPosition.RIGHT_BOTTOM) {
                drawPointHandle(canvas, point0);
                drawPointHandle(canvas, point1);
                drawPointHandle(canvas, point3);
            }
        } else {
            for (Point point : cropPoints) {
                drawPointHandle(canvas, point);
            }
        }
    }

    // Draws a stroked ring and a filled disc at mPointFillAlpha, both of radius 8 dp, at the
    // point's view position from the last draw.
    public final void drawPointHandle(Canvas canvas, Point point) {
        canvas.drawCircle(pointToViewX(point), pointToViewY(point), dpToPx(8),
            mPointStrokePaint);
        canvas.drawCircle(pointToViewX(point), pointToViewY(point), dpToPx(8), mFillPaint);
    }

    /**
     * Sets the input and output mapping matrices.
     *
     * @param inMatrix inMatrix
     * @param outMatrix outMatrix
     */
    public void setMatrices(final Matrix inMatrix, final Matrix outMatrix) {
        // Both matrices must be non-null; otherwise neither field changes.
        if (inMatrix != null && outMatrix != null) {
            this.inMatrix = inMatrix;
            this.outMatrix = outMatrix;
        }
    }

    // Ends a drag: the magnifier is hidden and mMagnifierShowing cleared, so the next drag's first
    // show is delayed again.
    public void resetSelection() {
        selectedPoint = null;
        mMagnifier.dismiss();
        mMagnifierShowing = false;
    }

    public final void restoreSelectedPoint() {
        // Places a new Point with the touch-down coordinates in the selected slot; afterwards the
        // slot holds a different object, so selectedPoint no longer matches it by reference.
        CornerPosition cornerInfo = findCorner(selectedPoint);
        if (cornerInfo == null) {
            return;
        }
        Point restorePoint = new Point();
        restorePoint.set(mSavePoint.x, mSavePoint.y);
        for (int i = 0; i < CornerPosition.values().length; i++) {
            if (cornerInfo == CornerPosition.values()[i]) {
                cropPoints[i] = restorePoint;
            }
        }
    }

    public final float[] toFloatArray(Point[] selectedPoints) {
        // Interleaves x and y: points (1,2) and (3,4) give [1, 2, 3, 4].
        float[] values = new float[selectedPoints.length * 2];
        for (int i = 0; i < selectedPoints.length; i++) {
            values[i * 2] = selectedPoints[i].x;
            values[i * 2 + 1] = selectedPoints[i].y;

        }
        return values;
    }

    /**
     * Copies a point array.
     *
     * @param selectedPoints selectedPoints
     * @return The data to replicate
     */
    private Point[] copyPoints(Point[] selectedPoints) {
        // Each point is a new object, so later edits to the source do not reach the copy.
        Point[] copiedPoints = new Point[selectedPoints.length];
        for (int i = 0; i < selectedPoints.length; i++) {
            Point point = selectedPoints[i];
            Point copiedPoint = new Point(point.x, point.y);
            copiedPoints[i] = copiedPoint;
        }
        return copiedPoints;
    }

    public final void updateLineColor() {
        // A set that is not four corners counts as convex and keeps the configured color; a
        // non-convex shape switches to the fixed color 0x7fff0000 until it becomes convex again.
        if (isConvexQuad()) {
            mLinePaint.setColor(mLineColor);
        } else {
            mLinePaint.setColor(0x7fff0000);
        }
    }

    /**
     * isClockwise
     *
     * @param triangle triangle
     * @return true when Clockwise
     */
    public static boolean isClockwise(Point[] triangle) {
        // Sums the cross terms of the shoelace formula, which give twice the signed area. The
        // triangle (0,0), (10,0), (10,10) sums to 100 and returns true; the same points reversed
        // sum to -100 and collinear points sum to 0, both false.
        int size = triangle.length;

        long sum = 0;
        for (int i = 0; i < size; i++) {
            int cur = i % size;
            int next = (i + 1) % size;

            long x1 = triangle[cur].x;
            long y1 = triangle[cur].y;

            long x2 = triangle[next].x;
            long y2 = triangle[next].y;

            sum += (x1 * y2 - x2 * y1);
        }
        return sum > 0;

    }

    /**
     * whether has point
     *
     * @param points points
     * @return true if valid
     */
    public boolean isValidPoints(Point[] points) {
        return points != null && points.length == 4;
    }

    /**
     * isConvexQuad
     *
     * @return true mean it is convex quad.
     */
    public boolean isConvexQuad() {
        // With no four corners there is nothing to reject, so this reports convex.
        if (!isValidPoints(cropPoints)) {
            return true;
        }
        Point[] triangle = new Point[3];

        for (int i = 0; i < 3; i++) {
            triangle[i] = new Point(0, 0);
        }
        // Checks the triples 012, 123, 230 and 301, and each must give a positive sum. Corners
        // ordered left-top, right-top, right-bottom, left-bottom in image coordinates pass; a dent
        // or crossing edges gives some triple a non-positive sum, so the shape fails.
        for (int i = 0, size = 4; i < size; i++) {
            // [ abc, bcd ]
            Point[] quad = new Point[4];
            Point firstPoint = cropPoints[0];
            Point secondPoint = cropPoints[1];
            Point thirdPoint = cropPoints[2];
            Point fourthPoint = cropPoints[3];
            quad[0] = firstPoint;
            quad[1] = secondPoint;
            quad[2] = thirdPoint;
            quad[3] = fourthPoint;
            int a = i % size;
            int b = (i + 1) % size;
            int c = (i + 2) % size;
            triangle[0].set(quad[a].x, quad[a].y);
            triangle[1].set(quad[b].x, quad[b].y);
            triangle[2].set(quad[c].x, quad[c].y);

            boolean clockwise = isClockwise(triangle);
            if (!clockwise) {
                return false;
            }
        }
        return true;
    }

    // Returns true when the two points lie on opposite sides of the line or either lies on it,
    // because the two cross products then have opposite signs or one is zero.
    public final boolean isSameSide(Point lineBegin, Point lineEnd, int currentPointX,
        int currentPointY, Point pointOutLine) {
        long cross1 = crossProduct(lineBegin, lineEnd, currentPointX, currentPointY);
        long cross2 = crossProduct(lineBegin, lineEnd, pointOutLine.x, pointOutLine.y);
        return (cross1 * cross2 <= 0);
    }

    /**
     * setDrawPoints='false' can hide the points.
     *
     * @param drawPoints drawPoints
     */
    public void setDrawPoints(boolean drawPoints) {
        this.mDrawPoints = drawPoints;
    }

    /**
     * Sets the crop points.
     *
     * @param points points.
     */
    public void setPoints(Point[] points) {
        // With inMatrix set, the points go through the float overload and are mapped into image
        // coordinates; otherwise they are stored as given.
        if (inMatrix != null && points != null) {
            setPoints(toFloatArray(points));
        } else {
            if (getDrawable() != null) {
                LensLogger.d(TAG,
                    "setPoint = " + (points != null ? Arrays.asList(points) : "points is null"));
                // Both fields hold the caller's array itself, not a copy, and the line color goes
                // back to the configured one; without a drawable the call does nothing.
                cropPoints = points;
                confirmPoints = points;
                mLinePaint.setColor(mLineColor);
                invalidate();
            }
        }
    }

    /**
     * set points
     *
     * @param values values
     */
    public void setPoints(float[] values) {
        // Needs at least eight values, read as four x,y pairs. inMatrix.mapPoints rewrites the
        // caller's array in place, even when no drawable is set, and each value is truncated to
        // int.
        if (ArrayUtils.isEmpty(values)) {
            return;
        }
        if (inMatrix != null) {
            inMatrix.mapPoints(values);
        }
        if (getDrawable() != null) {
            // An existing array is reused rather than replaced, so anyone holding it sees the new
            // corners.
            if (cropPoints == null) {
                cropPoints = new Point[4];
            }
            cropPoints[0] = new Point((int) values[0], (int) values[1]);
            cropPoints[1] = new Point((int) values[2], (int) values[3]);
            cropPoints[2] = new Point((int) values[4], (int) values[5]);
            cropPoints[3] = new Point((int) values[6], (int) values[7]);
            confirmPoints = copyPoints(cropPoints);
            invalidate();
        }
    }

    private void initResources(Context context) {
        // Builds the mask paint from a color resource and records the real screen size when the
        // context is an Activity, leaving [0, 0] otherwise.
        int grayBackground = context.getResources().getColor(R.color.color_gray_for_mask);

        mMaskPaint = new Paint();
        mMaskPaint.setColor(grayBackground);
        mScreenSize = new int[2];
        if (context instanceof Activity) {
            mScreenSize = ScreenUtil.getRealScreenSize((Activity) context);
        }
    }

    // Receives the confirmed corners after a drag ends, as produced by getScaledPoints.
    public interface PointsChangeCallback {
        /**
         * pointChange callback
         *
         * @param points points
         */
        void onPointsChanged(Point[] points);
    }

    /**
     * setPointsChangeCallBack
     *
     * @param callback callback
     */
    public void setPointsChangeCallBack(PointsChangeCallback callback) {
        this.pointsChangeCallback = callback;
    }

    // Needs confirmPoints to be set. Returns new Points, mapped through outMatrix when it is set
    // and then truncated to int.
    public final Point[] getScaledPoints() {
        Point[] copiedPoints = copyPoints(confirmPoints);
        if (outMatrix != null) {
            float[] floatPoints = toFloatArray(copiedPoints);
            outMatrix.mapPoints(floatPoints);
            return toPointArray(floatPoints);
        }
        return copiedPoints;
    }

    public final Point[] toPointArray(float[] values) {
        // Pairs values back into points; an odd trailing value is dropped and fractions truncate
        // toward zero, so [1.9, 2.2, 3.0] gives the single point (1, 2).
        Point[] points = new Point[values.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point((int) values[i * 2], (int) values[i * 2 + 1]);
        }
        return points;
    }

    public float[] getConfirmCoordarray() {
        // Returns an empty array when there are no confirmed corners; otherwise interleaved x,y
        // values mapped through outMatrix when it is set.
        if (ArrayUtils.isEmpty(confirmPoints)) {
            return new float[0];
        }
        float[] points = toFloatArray(confirmPoints);
        if (outMatrix != null) {
            outMatrix.mapPoints(points);
        }
        return points;
    }

    // Works like getConfirmCoordarray but reads the live corners, which include a drag still in
    // progress.
    public float[] getCropCoordarray() {
        if (ArrayUtils.isEmpty(cropPoints)) {
            return new float[0];
        }
        float[] points = toFloatArray(cropPoints);
        if (outMatrix != null) {
            outMatrix.mapPoints(points);
        }
        return points;
    }

    // Returns the live array itself, so the caller's changes to it show up in the view.
    public Point[] getCropPoints() {
        return cropPoints;
    }

    public Matrix getInMatrix() {
        return inMatrix;
    }

    public Matrix getOutMatrix() {
        return outMatrix;
    }

    // Sets the image first and then the matrices; if either matrix is null, both previous ones
    // stay.
    public void setImageWithMatrices(Bitmap bitmap, Matrix inMatrix, Matrix outMatrix) {
        setImageBitmap(bitmap);
        setMatrices(inMatrix, outMatrix);
    }

    /**
     * Drops the corners and any drag in progress, so a new image starts without a selection.
     */
    public void reset() {
        selectedPoint = null;
        cropPoints = null;
        confirmPoints = null;
        invalidate();
    }

    /**
     * Leaves rectify mode: drops the corners, the matrices and the image.
     */
    public void resetRectify() {
        reset();
        inMatrix = null;
        outMatrix = null;
        setImageDrawable(null);
    }

    /**
     * Takes the corners now shown as the confirmed ones and redraws them.
     */
    public void updatePoints() {
        if (isValidPoints(cropPoints)) {
            confirmPoints = copyPoints(cropPoints);
        }
        // The outline is recoloured even when the corners were not four and nothing was copied.
        updateLineColor();
        invalidate();
    }

    public final void initMagnifier() {
        // Built from the attribute values; changing those fields later does not affect the built
        // magnifier.
        Magnifier.Builder magnifierBuilder = new Magnifier.Builder(DocumentImageView.this);
        magnifierBuilder.setSize((int) mMagnifierWidth, (int) mMagnifierHeight);
        magnifierBuilder.setCornerRadius(mMagnifierRadius);
        magnifierBuilder.setDefaultSourceToMagnifierOffset(
            (int) mMagnifierOffsetX,
            (int) mMagnifierOffsetY
        );
        magnifierBuilder.setInitialZoom(mMagnifierZoom);
        mMagnifier = magnifierBuilder.build();
    }

    public final void showMagnifier(float touchingViewX, float touchingViewY) {
        // A show posted during a move does nothing if the finger has lifted by the time it runs.
        if (mTouchAction == MotionEvent.ACTION_MOVE) {
            mMagnifier.show(touchingViewX, touchingViewY);
            mMagnifierShowing = true;
        }
    }

    public final void showMagnifierRotated90(float touchingViewX, float touchingViewY,
        float magnifierX, float magnifierY) {
        if (mTouchAction == MotionEvent.ACTION_MOVE) {
            mMagnifier.show(touchingViewX, touchingViewY, magnifierX, magnifierY);
            mMagnifierShowing = true;
        }
    }

    public final void showMagnifierRotated180(float touchingViewX, float touchingViewY,
        float magnifierX, float magnifierY) {
        if (mTouchAction == MotionEvent.ACTION_MOVE) {
            mMagnifier.show(touchingViewX, touchingViewY, magnifierX, magnifierY);
            mMagnifierShowing = true;
        }
    }

    public final void postMagnifier(int angle, float touchingViewX, float touchingViewY,
        float magnifierX, float magnifierY) {
        // The first show in a drag is posted 20 ms later through a helper that checks the touch
        // action; once showing, later moves update the magnifier directly. Quarter turns, and half
        // turns on tablets, pass an explicit magnifier position; other angles use the default
        // offset.
        if (angle == 90 || angle == 270) {
            if (!mMagnifierShowing) {
                postDelayed(
                    () -> showMagnifierRotated90(
                        touchingViewX, touchingViewY, magnifierX, magnifierY
                    ), 20
                );
            } else {
                mMagnifier.show(touchingViewX, touchingViewY, magnifierX, magnifierY);
            }
        } else if (DeviceUtil2.isTablet() && angle == 180) {
            if (!mMagnifierShowing) {
                postDelayed(
                    () -> showMagnifierRotated180(
                        touchingViewX, touchingViewY, magnifierX, magnifierY
                    ), 20
                );
            } else {
                mMagnifier.show(touchingViewX, touchingViewY, magnifierX, magnifierY);
            }
        } else {
            if (!mMagnifierShowing) {
                postDelayed(() -> showMagnifier(touchingViewX, touchingViewY), 20);
            } else {
                mMagnifier.show(touchingViewX, touchingViewY);
            }

        }
    }

    private int getDegrees() {
        // Maps the rotation to the one that undoes it: 90 gives 270, 270 gives 90, 180 stays 180,
        // and anything else gives 0.
        return mRotateAngle == 270 ? 90
            : mRotateAngle == 90 ? 270 : mRotateAngle == 180 ? 180 : 0;
    }

    /**
     * Set the Angle from 0° to 270° rotation
     *
     * @param rotateAngle rotateAngle
     */
    public void setRotateAngle(int rotateAngle) {
        // Takes effect on the next drag; values other than 0, 90, 180 and 270 act like 0 there.
        this.mRotateAngle = rotateAngle;
    }
}
