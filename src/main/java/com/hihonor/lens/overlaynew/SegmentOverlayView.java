/*
 * Draws an overlay above a displayed bitmap that marks segment and QR-code objects, lets the user
 * select and resize one box, and cuts image regions for export and drag. Objects from setData hold
 * content coordinates; drawMatrix maps them into the view, and bitmapRect bounds the box edits.
 * updateAdjustObj and handleTouch build and edit adjustObj, the single selection, which
 * dispatchDraw masks and a child CropLineView outlines in crop-line mode. Menu calls depend on the
 * matrix snapshot and position taken at ACTION_DOWN. buildMaskedBitmap, buildSegmentInfo and
 * buildDragBitmap map shapes from content coordinates into the pixels of a source bitmap.
 */
package com.hihonor.lens.overlaynew;

import overlay.AdjustRectChangeListener;
import overlay.MenuView;

import app.anim.AnimatorFactory;

import hittest.HitFilter;
import objfilter.PrimaryObjFilter;

import app.drag.WaveDragShadowBuilder;

import com.hihonor.lens.comp.aolens.RouteAction;
import model.TouchLocation;
import views.TextBlock2.VisionObjType;

import style.OverlayStyle;

import geometry.BitmapUtils2;
import app.text.CoordinateMapper;
import app.text.DisplayUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.hihonor.lens.overlaynew.entity.QrCodeObj;
import com.hihonor.lens.overlaynew.entity.VisionObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分割主页面
 */
public class SegmentOverlayView extends FrameLayout {

    /**
     * 遮罩颜色
     */
    public static final int MASK_COLOR = Color.parseColor("#33FFFFFF");

    /**
     * Child view added in the constructor that shows the contour paths of the selection; it gets
     * the same drawMatrix and bitmapRect, and updateCropLine shows, hides or resets it.
     */
    public CropLineView cropLineView;

    /**
     * Supplies the touch radius, corner radius and mask drawing; minSize and the handle hit test
     * both derive from its touch radius.
     */
    @NonNull
    public final OverlayStyle styleConfig;

    /**
     * Only fed events from handleTouch while an ADJUST_SEGMENT selection exists; a double tap
     * schedules the menu check 200 ms later.
     */
    public final GestureDetector gestureDetector;

    /**
     * Notified with adjustObj when a handle or inner drag ends after real movement.
     */
    public AdjustRectChangeListener adjustRectListener;
    /**
     * 变换矩阵
     */
    public Matrix drawMatrix = new Matrix();

    /**
     * Snapshot of drawMatrix taken at ACTION_DOWN. Comparing the two at MOVE and UP tells a zoom
     * or pan apart from a plain touch; an identity snapshot, as left by reset(), turns that menu
     * logic off until the next ACTION_DOWN.
     */
    public final Matrix startMatrix = new Matrix();

    /**
     * bitmap显示区域
     */
    public final RectF bitmapRect = new RectF();

    /**
     * Reused for both indicator circles; its color is set before each circle is drawn.
     */
    public final Paint maskPaint = new Paint();

    /**
     * 上次点击的位置
     */
    public float lastTouchX;
    /**
     * Last processed touch position; each MOVE applies only the delta since this point and then
     * updates it.
     */
    public float lastTouchY;
    /**
     * Position at ACTION_DOWN, used for total-movement checks through hasMovedBeyondSlop.
     */
    public float touchDownX;
    public float touchDownY;

    /**
     * 最小尺寸，为触摸半径的两倍
     */
    public final int minSize;

    /**
     * Default hit test used by findObjAt when the caller passes a null filter.
     */
    public final HitFilter hitTester = new PrimaryObjFilter();

    /**
     * 需要画的内容
     */
    @Nullable
    public List<VisionObj> dataList;
    /**
     * 需要调整的区域，可能为空
     */
    @Nullable
    public VisionObj adjustObj;

    /**
     * 需要画裁剪线
     */
    public boolean drawCropLine;

    /**
     * 二维码标记的半径
     */
    public int labelMarkRadius;

    /**
     * Pixel radius of the white indicator dot; divided by the matrix scale when drawn so it keeps
     * its screen size under zoom.
     */
    public final int indicatorInnerRadius;

    /**
     * Pixel radius of the translucent ring drawn under the dot, scaled the same way.
     */
    public final int indicatorOuterRadius;

    /**
     * 需要画分割点
     */
    public boolean drawIndicatorEnabled;

    /**
     * 需要框出分割区域
     */
    public boolean drawObjEnabled;

    /**
     * May be null; every menu call checks it first.
     */
    public MenuView menuView;

    /**
     * Handle or body region grabbed at ACTION_DOWN; null means no box edit. Cleared by a second
     * pointer and by setDrawCropLine, and left as is after ACTION_UP.
     */
    public TouchLocation touchLocation;

    public SegmentOverlayView(Context context) {
        this(context, null);
    }

    public SegmentOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The crop line child is added first, so super.dispatchDraw paints it before the overlay
     * content drawn afterwards.
     */
    public SegmentOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        cropLineView = new CropLineView(context);
        addView(cropLineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        styleConfig = new OverlayStyle(context);
        // Example: a touch radius of 24 gives minSize 48, so a dragged box never shrinks below 48
        // units per side unless the bitmap edge is nearer.
        minSize = styleConfig.getTouchRadius() * 2;
        labelMarkRadius = context.getResources().getDimensionPixelSize(R.dimen.lable_mark_radius);

        indicatorInnerRadius = context.getResources().getDimensionPixelSize(R.dimen.indicator_inner_radius);
        indicatorOuterRadius = context.getResources().getDimensionPixelSize(R.dimen.indicator_outer_radius);


        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Shows the menu over the selection only if drawMatrix now differs from the
            // ACTION_DOWN snapshot. With no selection the rect stays empty and the anchor becomes
            // the mapped origin point.
            public final void showMenuAtTarget() {
                if (menuView != null && !CoordinateMapper.isSameMatrix(startMatrix,
                    drawMatrix)) {
                    RectF rectF = new RectF();
                    if (adjustObj != null) {
                        rectF.set(adjustObj.getRect());
                    }
                    drawMatrix.mapRect(rectF);
                    showMenuAt(rectF);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Runs the check 200 ms later rather than at once; returning true marks the double
                // tap handled.
                postDelayed(this::showMenuAtTarget, 200);
                return true;
            }
        });
    }

    /**
     * Stores the given instance rather than a copy and passes it to cropLineView, then requests a
     * redraw.
     */
    public void setDrawMatrix(Matrix drawMatrix) {
        this.drawMatrix = drawMatrix;
        cropLineView.setDrawMatrix(drawMatrix);
        invalidate();
    }

    /**
     * Only stores the flag; no redraw is requested here.
     */
    public void setDrawIndicatorEnable(boolean drawIndicatorEnable) {
        this.drawIndicatorEnabled = drawIndicatorEnable;
    }

    public void setDrawObjEnable(boolean drawObjEnabled) {
        this.drawObjEnabled = drawObjEnabled;
    }

    public void setMenuView(MenuView anchorView) {
        this.menuView = anchorView;
    }

    /**
     * Keeps the caller's list itself; the finder methods later sort it in place.
     */
    public void setData(List<VisionObj> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    /**
     * Copies the values into the final bitmapRect and forwards the rect to the crop line view; no
     * redraw is requested.
     */
    public void setBitmapRect(RectF rectF) {
        bitmapRect.set(rectF);
        cropLineView.setBitmapRect(rectF);
    }

    public List<VisionObj> getData() {
        return dataList;
    }

    /**
     * Switching mode drops any grabbed handle, so a box edit cannot carry over into the other
     * mode.
     */
    public void setDrawCropLine(boolean drawCropLine) {
        this.drawCropLine = drawCropLine;
        touchLocation = null;
        invalidate();
    }

    /**
     * Euclidean distance, used to find the handle nearest to a touch.
     */
    public final double distance(PointF p1, PointF p2) {
        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    /**
     * Widens a rect narrower than minSize to minSize around its center, staying inside
     * viewBitmapRect. Example with minSize 40 and bounds left 0: width 10 centered at 15 first
     * becomes 0..35, and since left sits on the bound, right grows by 5 to 40. Rects already
     * minSize wide are left untouched.
     */
    public final void clampHorizontal(RectF rectF, RectF viewBitmapRect) {

        float sized = minSize / 2f;

        if (rectF.width() < minSize) {
            float centerX = rectF.centerX();

            rectF.left = Math.max(centerX - sized, viewBitmapRect.left);
            rectF.right = Math.min(centerX + sized, viewBitmapRect.right);

            if (rectF.left == viewBitmapRect.left) {
                rectF.right += minSize - rectF.width();
            }
            if (rectF.right == viewBitmapRect.right) {
                rectF.left -= minSize - rectF.width();
            }
        }
    }

    /**
     * Same rule as clampHorizontal, applied to top and bottom.
     */
    public final void clampVertical(RectF rectF, RectF viewBitmapRect) {
        float sized = minSize / 2f;

        if (rectF.height() < minSize) {
            float centerY = rectF.centerY();
            rectF.top = Math.max(centerY - sized, viewBitmapRect.top);
            rectF.bottom = Math.min(centerY + sized, viewBitmapRect.bottom);

            if (rectF.top == viewBitmapRect.top) {
                rectF.bottom += minSize - rectF.height();
            }
            if (rectF.bottom == viewBitmapRect.bottom) {
                rectF.top -= minSize - rectF.height();
            }
        }
    }

    /**
     * True when every edge differs by at most 1 unit; lets updateAdjustObj keep the exact source
     * rect when clipping only shifted edges by rounding.
     */
    public final boolean nearlyEqualRect(RectF a, RectF b) {
        return Math.abs(a.left - b.left) <= 1
            && Math.abs(a.top - b.top) <= 1
            && Math.abs(a.right - b.right) <= 1
            && Math.abs(a.bottom - b.bottom) <= 1;
    }

    /**
     * Maps the selection into view coordinates and tests the touch against eight handles: four
     * corners, then the left, top, right and bottom edge midpoints. The nearest handle within the
     * touch radius wins, and on equal distance the earlier one is kept because the comparison is
     * strict. Otherwise a point inside the box is INNER; anything else, or a missing selection,
     * gives null.
     */
    public final TouchLocation findTouchLocation(float x, float y) {
        if (adjustObj == null) {
            return null;
        }

        RectF rectF = new RectF();
        drawMatrix.mapRect(rectF, adjustObj.getRect());

        PointF leftTop = new PointF(rectF.left, rectF.top);
        PointF rightBottom = new PointF(rectF.right, rectF.bottom);
        PointF rightTop = new PointF(rectF.right, rectF.top);
        PointF leftBottom = new PointF(rectF.left, rectF.bottom);

        // Midpoints are truncated to int, so edge handles can sit up to one pixel off the exact
        // center.
        int centerX = (int) ((rightTop.x + leftTop.x) / 2);
        int centerY = (int) ((leftBottom.y + leftTop.y) / 2);

        PointF leftLine = new PointF(leftTop.x, centerY);
        PointF topLine = new PointF(centerX, leftTop.y);
        PointF rightLine = new PointF(rightTop.x, centerY);
        PointF bottomLine = new PointF(centerX, rightBottom.y);

        // This order must match the declaration order of the first eight TouchLocation constants,
        // since the winning index is turned into a constant through values().
        int index = 0;
        PointF[] handlePoints = new PointF[8];
        handlePoints[index++] = leftTop;
        handlePoints[index++] = rightTop;
        handlePoints[index++] = rightBottom;
        handlePoints[index++] = leftBottom;
        handlePoints[index++] = leftLine;
        handlePoints[index++] = topLine;
        handlePoints[index++] = rightLine;
        handlePoints[index++] = bottomLine;

        int minIndex = -1;
        double minDis = Double.MAX_VALUE;

        PointF point = new PointF(x, y);

        for (index = 0; index < handlePoints.length; index++) {
            double dis = distance(handlePoints[index], point);

            if (dis < minDis) {
                minDis = dis;
                minIndex = index;
            }
        }

        // Example with touch radius 24: a touch 10 pixels from the left-top corner returns that
        // corner even though it also lies inside the box.
        if (minDis < styleConfig.getTouchRadius()) {
            return TouchLocation.values()[minIndex];
        }

        if (rectF.contains(x, y)) {
            return TouchLocation.INNER;
        }
        return null;
    }

    /**
     * Children paint first on the plain canvas; after that the canvas takes drawMatrix, so mask
     * and indicators are drawn in content coordinates. Nothing is drawn over the children unless
     * drawObjEnabled is set.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.setMatrix(drawMatrix);

        if (drawObjEnabled) {

            // The dim mask around the selection is skipped in crop-line mode, where the child view
            // shows contours instead.
            if (adjustObj != null && !drawCropLine) {
                styleConfig.drawMask(canvas, adjustObj.getRect(), drawMatrix);
            }

            drawQrCodes(canvas);

            if (drawIndicatorEnabled) {
                drawSegmentPoints(canvas);
            }
        }
    }

    /**
     * Drops the selection and hides the crop lines; the menu is left as it is.
     */
    public void clearAdjustObj() {
        adjustObj = null;
        updateCropLine(false, false);
        invalidate();
    }

    public void hideMenu() {
        if (menuView != null) {
            menuView.hide();
        }
    }

    public void showMenu() {
        if (menuView != null) {
            menuView.show();
        }
    }

    /**
     * rectF is used directly as the anchor, so it is expected in view coordinates.
     */
    public void showMenuAt(RectF rectF) {
        if (menuView != null) {
            menuView.setAnchor(rectF);
            menuView.show();
        }
    }

    /**
     * Shows the object menu at the box (view coordinates), or at the object's own box when no box
     * is given; hides it when there is neither.
     */
    public void showObjectMenu(VisionObj obj, RectF rect) {
        // The object's own rect is in content coordinates, so it is mapped through drawMatrix
        // before serving as the anchor.
        RectF anchor = rect;
        if (anchor == null && obj != null && obj.getRect() != null) {
            anchor = new RectF();
            drawMatrix.mapRect(anchor, obj.getRect());
        }
        if (anchor == null) {
            hideMenu();
            return;
        }
        showMenuAt(anchor);
    }

    public void setAdjustRectChangeListener(AdjustRectChangeListener adjustRectChangeListener) {
        this.adjustRectListener = adjustRectChangeListener;
    }

    public VisionObj getAdjustVisionObj() {
        return adjustObj;
    }

    /**
     * Converts the touch point with the flag true, truncating both values to int. The current
     * selection is tested first, so it wins over segments beneath it; then SEGMENT objects are
     * tested in the list's sorted order and the first hit is returned. Other object types are
     * never returned, and null comes back when nothing matches or the list is null.
     */
    public VisionObj findObjAt(float x, float y, HitFilter filter) {
        Point point = CoordinateMapper.mapPoint(new Point((int) x, (int) y), drawMatrix, true);

        if (adjustObj != null) {
            boolean touch = filter == null ? hitTester.matches(drawMatrix, adjustObj, point.x, point.y)
                : filter.matches(drawMatrix, adjustObj, point.x, point.y);

            if (touch) {
                return adjustObj;
            }

        }

        if (dataList != null) {
            // Sorts the caller's list in place by VisionObj's natural order, which decides which
            // of several overlapping segments wins; getData sees the new order too.
            Collections.sort(dataList);

            for (VisionObj visionObj : dataList) {
                if (visionObj.getType() != VisionObjType.SEGMENT) {
                    continue;
                }

                boolean touch = filter == null ? hitTester.matches(drawMatrix, visionObj, point.x, point.y)
                    : filter.matches(drawMatrix, visionObj, point.x, point.y);

                if (touch) {
                    return visionObj;
                }
            }
        }

        return null;
    }

    /**
     * Like findObjAt, but only QRCODE objects count, a plain rect containment test replaces the
     * filter, and the selection is not checked.
     */
    public VisionObj findQrCodeAt(float x, float y) {
        Point point = CoordinateMapper.mapPoint(new Point((int) x, (int) y), drawMatrix, true);

        if (dataList != null) {
            Collections.sort(dataList);

            for (VisionObj visionObj : dataList) {
                if (visionObj.getType() != VisionObjType.QRCODE) {
                    continue;
                }

                RectF rectF = visionObj.getRect();
                // sort() swaps inverted edges of the object's rect in place, so contains() also
                // works for rects stored with left greater than right or top greater than bottom.
                rectF.sort();

                if (rectF.contains(point.x, point.y)) {
                    return visionObj;
                }
            }
        }

        return null;
    }

    /**
     * Turns the selection into a copy of obj, or into a new box built from rectF in view
     * coordinates when obj is null. An existing selection instance is reused and its fields
     * overwritten; its type stays ADJUST_SEGMENT. With a valid mask the path contours go to the
     * crop line view, otherwise the crop lines are hidden.
     */
    public void updateAdjustObj(VisionObj obj, RectF rectF) {
        if (adjustObj == null) {
            adjustObj = new VisionObj();
            adjustObj.setType(VisionObjType.ADJUST_SEGMENT);
        }

        if (obj != null) {
            adjustObj.setId(obj.getId());
            adjustObj.setPriority(obj.getPriority());
            // Path and point list are copied, so later edits to the selection do not reach the
            // source object through them.
            adjustObj.setPath(new Path(obj.getPath()));
            RectF objRect = new RectF(obj.getRect());
            // 防止超出bitmap区域，框选框也画到外面去了
            RectF resultRect = new RectF(objRect);

            // Round trip: convert with the flag false into the space clipToBitmapRect clips in,
            // clip and enforce minSize there, then convert back with the flag true.
            CoordinateMapper.mapRect(resultRect, drawMatrix, false);
            RectF adjustRectF = clipToBitmapRect(resultRect);
            CoordinateMapper.mapRect(adjustRectF, drawMatrix, true);

            // Example: clipping that only moves edges by 0.5 keeps objRect; a box hanging 30 units
            // past the bitmap edge takes the clipped rect.
            adjustObj.setRect(nearlyEqualRect(adjustRectF, objRect) ? objRect : adjustRectF);

            List<Point> points = new ArrayList<>();

            for (Point point : obj.getPoints()) {
                points.add(new Point(point));
            }

            adjustObj.setPoints(points);
            adjustObj.setMaskBitmap(obj.getMaskBitmap());
            // Falls back to the clipped rect when the source has no bitmap rect or an empty one.
            adjustObj.setBitmapRect(obj.getBitmapRect() == null || obj.getBitmapRect().isEmpty() ?
                adjustObj.getRect() : obj.getBitmapRect());

            adjustObj.setConfidence(obj.getConfidence());

            // PathMeasure walks one contour at a time; the do-while copies each contour into its
            // own Path, the first one included before nextContour is called, and getSegment with
            // startWithMoveTo true begins each copy with a move.
            if (BitmapUtils2.isValid(obj.getMaskBitmap())) {
                PathMeasure measure = new PathMeasure(adjustObj.getPath(), false);
                ArrayList<Path> outputPathList = new ArrayList<>();

                do {
                    float len = measure.getLength();
                    Path newPath = new Path();

                    measure.getSegment(0, len, newPath, true);
                    outputPathList.add(newPath);
                } while (measure.nextContour());

                cropLineView.setData(outputPathList);
            } else {
                updateCropLine(false, false);
            }
        } else {
            adjustObj = createAdjustObj(rectF);
            updateCropLine(false, false);
        }
    }

    /**
     * 裁剪到当前截屏图片的区域
     */
    public final RectF clipToBitmapRect(RectF rectF) {
        // Works on copies, so neither the argument nor bitmapRect changes. If the rect lies
        // outside the bounds, intersect returns false and leaves resultRect unchanged, and the
        // clamps below then only enforce the minimum size.
        RectF resultRect = new RectF(rectF);
        RectF viewBitmapRect = new RectF(bitmapRect);

        CoordinateMapper.mapRect(viewBitmapRect, drawMatrix, false);

        resultRect.intersect(viewBitmapRect);

        clampHorizontal(resultRect, viewBitmapRect);
        clampVertical(resultRect, viewBitmapRect);
        return resultRect;
    }

    /**
     * Returns the first SEGMENT, in sorted list order, whose intersection-over-union with rectF,
     * converted with the flag true, exceeds threshold. Example: two 100 by 100 boxes offset by 50
     * horizontally overlap 5000, union 10000 + 10000 - 5000 = 15000, ratio about 0.33, which
     * matches a threshold of 0.3 but not 0.5. Null when none exceeds it.
     */
    public VisionObj findSegmentByOverlap(RectF rectF, float threshold) {
        RectF outRectF = new RectF(rectF);

        CoordinateMapper.mapRect(outRectF, drawMatrix, true);

        VisionObj match = null;

        if (dataList != null) {
            Collections.sort(dataList);

            for (VisionObj visionObj : dataList) {
                if (visionObj.getType() != VisionObjType.SEGMENT) {
                    continue;
                }

                RectF outRectF2 = new RectF(visionObj.getRect());

                // intersect replaces outRectF2 by the overlap only when the rects overlap, so the
                // areas below use the intersection.
                if (outRectF2.intersect(outRectF)) {
                    // 重叠面积比例
                    float overlapRatio = outRectF2.width() * outRectF2.height() / (outRectF.width() * outRectF.height()
                        + visionObj.getRect().width() * visionObj.getRect().height() - outRectF2.width()
                        * outRectF2.height());

                    if (overlapRatio > threshold) {
                        match = visionObj;
                        break;
                    }
                }
            }
        }

        return match;
    }

    /**
     * Builds a plain rectangular selection from a view-space box: clipped and widened to minSize,
     * converted with the flag true, then given a rect path, four integer corner points clockwise
     * from left-top and no mask. Its id is the current list size, 0 for a null list, and its
     * priority is 1000.
     */
    public VisionObj createAdjustObj(RectF rectF) {
        RectF outRectF = new RectF(rectF);
        RectF resultRect = clipToBitmapRect(outRectF);

        CoordinateMapper.mapRect(resultRect, drawMatrix, true);

        VisionObj newAdjustObj = new VisionObj();

        newAdjustObj.setType(VisionObjType.ADJUST_SEGMENT);
        newAdjustObj.setId(dataList == null ? 0 : dataList.size());
        newAdjustObj.setPriority(1000);
        Path path = new Path();
        path.addRect(resultRect, Path.Direction.CW);
        newAdjustObj.setPath(path);
        newAdjustObj.setRect(resultRect);

        List<Point> points = new ArrayList<>();
        points.add(new Point((int) resultRect.left, (int) resultRect.top));
        points.add(new Point((int) resultRect.right, (int) resultRect.top));
        points.add(new Point((int) resultRect.right, (int) resultRect.bottom));
        points.add(new Point((int) resultRect.left, (int) resultRect.bottom));
        newAdjustObj.setPoints(points);

        newAdjustObj.setMaskBitmap(null);
        newAdjustObj.setBitmapRect(resultRect);
        return newAdjustObj;
    }

    /**
     * Draws each QRCODE object that is a QrCodeObj as an icon centered on its mapped rect. The
     * canvas is reset to identity and each rect mapped by hand, so icons keep a screen size of
     * twice labelMarkRadius at any zoom; save and restore put drawMatrix back for the drawing that
     * follows. Codes whose rect overlaps the selection are skipped.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public final void drawQrCodes(Canvas canvas) {
        if (dataList == null) {
            return;
        }
        canvas.save();
        canvas.setMatrix(Matrix.IDENTITY_MATRIX);

        for (VisionObj visionObj : dataList) {
            if (visionObj.getType() != VisionObjType.QRCODE) {
                continue;
            }

            if (!(visionObj instanceof QrCodeObj)) {
                continue;
            }
            QrCodeObj qrCodeObj = (QrCodeObj) visionObj;
            Drawable icon = pickQrIcon(qrCodeObj);

            RectF resultRect = qrCodeObj.getRect();

            RectF objRect = new RectF(visionObj.getRect());
            // 当前调整好的图像
            RectF adjustRect = new RectF();

            // Without a selection the comparison rect stays empty.
            if (adjustObj != null) {
                adjustRect.set(adjustObj.getRect());
            }
            // 求交
            if (objRect.intersect(adjustRect)) {
                continue;
            }

            RectF viewRect = new RectF();
            drawMatrix.mapRect(viewRect, resultRect);

            int left = (int) (viewRect.centerX() - labelMarkRadius);
            int top = (int) (viewRect.centerY() - labelMarkRadius);
            icon.setBounds(left, top, left + labelMarkRadius * 2, top + labelMarkRadius * 2);
            icon.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Chooses the icon by the code's route action: two specific actions get their own drawable,
     * and every other value, null included, keeps the default.
     */
    @NonNull
    public final Drawable pickQrIcon(@NonNull QrCodeObj qrCodeObj) {
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.svg_icon_label_mark_qrcode_default);

        if (qrCodeObj.getQrCodeType() != null) {
            if (qrCodeObj.getQrCodeType() == RouteAction.ALIPAY) {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.svg_icon_label_mark_qrcode_alipay);
            } else if (qrCodeObj.getQrCodeType() == RouteAction.WX_SCANNER) {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.svg_icon_label_mark_qrcode_weixin);
            }
        }

        return icon;
    }

    /**
     * Marks the center of each SEGMENT object with a translucent ring and a white dot, skipping
     * centers inside the selection. The canvas already carries drawMatrix, so radii are divided by
     * its x scale; example: an outer radius of 30 at scale 2 draws 15 content units, which is 30
     * on screen.
     */
    public final void drawSegmentPoints(Canvas canvas) {
        if (dataList == null) {
            return;
        }
        for (VisionObj visionObj : dataList) {
            if (visionObj.getType() != VisionObjType.SEGMENT) {
                continue;
            }

            RectF rectF = visionObj.getRect();
            PointF pointF = new PointF(rectF.centerX(), rectF.centerY());

            if (adjustObj != null && adjustObj.getRect().contains(pointF.x, pointF.y)) {
                continue;
            }

            float scale = CoordinateMapper.getMatrixScale(drawMatrix, Matrix.MSCALE_X);

            maskPaint.setColor(MASK_COLOR);
            canvas.drawCircle(pointF.x, pointF.y, indicatorOuterRadius / scale, maskPaint);

            maskPaint.setColor(Color.WHITE);
            canvas.drawCircle(pointF.x, pointF.y, indicatorInnerRadius / scale, maskPaint);
        }
    }

    /**
     * Only a show with new data resets the crop line view; every other combination just sets its
     * visibility to isShow.
     */
    public void updateCropLine(boolean isShow, boolean isUpdateData) {
        if (isShow && isUpdateData) {
            cropLineView.reset();
        } else {
            cropLineView.setVisibility(isShow);
        }
    }

    public boolean isDrawCropLine() {
        return drawCropLine;
    }

    /**
     * Cuts the union of the objects' shapes out of origin into a bitmap sized to their common
     * bounds in source pixels. In crop-line mode the shapes are the object paths; otherwise
     * rounded rects whose corner radius is divided by the zoom so they match the screen. Returns
     * null for an invalid origin or an empty list.
     */
    @WorkerThread
    public Bitmap buildMaskedBitmap(Bitmap origin, List<VisionObj> objList) {
        if (!BitmapUtils2.isValid(origin) || objList.isEmpty()) {
            return null;
        }

        Path overlayPath = new Path();
        RectF bounds = new RectF();

        for (VisionObj visionObj : objList) {
            if (drawCropLine) {
                overlayPath.addPath(visionObj.getPath());
            } else {
                float scale = CoordinateMapper.getMatrixScale(drawMatrix, Matrix.MSCALE_X);
                int radius = (int) (styleConfig.getCornerRadius() / scale);
                overlayPath.addRoundRect(visionObj.getRect(), radius, radius, Path.Direction.CW);
            }
        }

        overlayPath.computeBounds(bounds, true);

        Matrix mapMatrix = new Matrix();
        RectF srcRect = new RectF(0, 0, origin.getWidth(), origin.getHeight());
        // Maps bitmapRect onto the full pixel size of origin, keeping the aspect ratio and
        // aligning at the top left, so content coordinates become source pixel coordinates.
        // Example: a 540-wide bitmapRect over a 1080-wide origin scales by 2.
        mapMatrix.setRectToRect(bitmapRect, srcRect, Matrix.ScaleToFit.START);

        RectF boundsNew = new RectF();
        mapMatrix.mapRect(boundsNew, bounds);

        Bitmap renderBitmap = Bitmap.createBitmap((int) boundsNew.width(), (int) boundsNew.height(),
            Bitmap.Config.ARGB_8888);

        Matrix boundsToDstMatrix = new Matrix();
        RectF dstRect = new RectF(0, 0, boundsNew.width(), boundsNew.height());
        // Moves the path from content coordinates into the output bitmap, whose top left matches
        // the top left of the bounds.
        boundsToDstMatrix.setRectToRect(bounds, dstRect, Matrix.ScaleToFit.START);
        Path transformedPath = new Path();
        overlayPath.transform(boundsToDstMatrix, transformedPath);

        Canvas canvas = new Canvas(renderBitmap);

        Paint basePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        basePaint.setAntiAlias(true);
        // Clipping to the path before drawing leaves every pixel outside the shapes transparent.
        canvas.clipPath(transformedPath);
        canvas.drawBitmap(origin,
            new Rect((int) boundsNew.left, (int) boundsNew.top, (int) boundsNew.right, (int) boundsNew.bottom),
            dstRect, basePaint);

        boolean isMaskEmpty = true;

        // In crop-line mode the object masks are applied as well: each valid mask is drawn at its
        // bitmap rect offset on a bitmapRect-sized layer, and DST_IN keeps output pixels only
        // where that layer has alpha.
        if (drawCropLine) {
            Bitmap maskBitmap = Bitmap.createBitmap((int) bitmapRect.width(), (int) bitmapRect.height(),
                Bitmap.Config.ARGB_8888);

            Canvas maskCanvas = new Canvas(maskBitmap);

            for (VisionObj obj : objList) {
                if (BitmapUtils2.isValid(obj.getMaskBitmap())) {
                    RectF rectF = obj.getBitmapRect();
                    maskCanvas.drawBitmap(obj.getMaskBitmap(), rectF.left, rectF.top, null);
                    isMaskEmpty = false;
                }
            }

            if (!isMaskEmpty) {
                BitmapShader bitmapShader = new BitmapShader(maskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The shader's local matrix places the mask layer in the same space as the
                // transformed path.
                bitmapShader.setLocalMatrix(boundsToDstMatrix);
                basePaint.setShader(bitmapShader);
                basePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawRect(0, 0, renderBitmap.getWidth(), renderBitmap.getHeight(), basePaint);
                //重置
                basePaint.setXfermode(null);
                basePaint.setShader(null);
            }
        }

        return renderBitmap;
    }

    /**
     * 构建拖拽状态信息（包含拖拽视图）
     */
    public WaveDragShadowBuilder.DragShadowState buildSegmentInfo(
        List<VisionObj> dataList, float touchX, float touchY, Bitmap originBitmap) {

        // 1. 转换触摸坐标到原始图片坐标系
        float[] touchPoint = CoordinateMapper.mapCoordinates(touchX, touchY, drawMatrix, true);
        // A state with nothing set is returned when the list is empty or the source bitmap is
        // invalid.
        WaveDragShadowBuilder.DragShadowState state = new WaveDragShadowBuilder.DragShadowState();

        // 2. 有效性校验
        if (dataList.isEmpty() ||
            bitmapRect == null ||
            drawMatrix == null ||
            !BitmapUtils2.isValid(originBitmap)) {
            return state;
        }

        // 3. 计算主体框边界

        Path overlayPath = new Path();  // 用于存储所有图形（包括路径和矩形）的 Path
        RectF bounds = new RectF();  // 用于存储计算出的边界

        // Same shape union as buildMaskedBitmap; bounds end up in content coordinates.
        for (VisionObj visionObj : dataList) {
            if (drawCropLine) {
                overlayPath.addPath(visionObj.getPath());
            } else {
                float scale = CoordinateMapper.getMatrixScale(drawMatrix, Matrix.MSCALE_X);
                int radius = (int) (styleConfig.getCornerRadius() / scale);
                overlayPath.addRoundRect(visionObj.getRect(), radius, radius, Path.Direction.CW);
            }
        }
        overlayPath.computeBounds(bounds, true);

        // 4. 计算坐标映射参数
        float viewScale = CoordinateMapper.getMatrixScale(drawMatrix, Matrix.MSCALE_X);  // 视图显示缩放

        // 原图坐标->原图显示框坐标->视图坐标
        Matrix originToScreenMatrix = new Matrix();
        // originToScreenMatrix fits the source pixels into a bitmapRect-sized box at the origin
        // and then applies drawMatrix, so its scale is source pixels to screen pixels.
        // viewToOriginMatrix goes the other way without zoom and gives originScale, source pixels
        // per content unit.
        RectF viewRect = new RectF(0, 0, bitmapRect.width(), bitmapRect.height());
        RectF originalBitmapRect = new RectF(0, 0, originBitmap.getWidth(), originBitmap.getHeight());
        originToScreenMatrix.setRectToRect(originalBitmapRect, viewRect, Matrix.ScaleToFit.START);
        originToScreenMatrix.postConcat(drawMatrix);

        Matrix viewToOriginMatrix = new Matrix();
        viewToOriginMatrix.setRectToRect(viewRect, originalBitmapRect, Matrix.ScaleToFit.START);
        float originScale = CoordinateMapper.getMatrixScale(viewToOriginMatrix, Matrix.MSCALE_X);
        // 原图->原图显示框缩放比：原图->原图显示框->视图坐标 （宽高缩放比都一样）
        float originToScreenScale = CoordinateMapper.getMatrixScale(originToScreenMatrix, Matrix.MSCALE_X);

        // Inside an Activity both screen scales are multiplied by the window scale of its task.
        if (getContext() instanceof Activity) {
            float windowScale = DisplayUtils.getWindowScale(((Activity) getContext()).getTaskId());
            originToScreenScale *= windowScale;
            viewScale *= windowScale;
        }

        // 5. 构建拖拽位图（传递original bitmap）
        Bitmap dragBitmap = buildDragBitmap(dataList, originBitmap, bounds);
        state.setBitmap(dragBitmap);

        // 6. 计算触摸点相对于主体框中心的偏移
        float offsetX = (bounds.centerX() - touchPoint[0]) * originScale;
        // Offset from the touch point to the bounds center, in source pixels. Example: center x
        // 200, touch x 150 and originScale 2 give offsetX 100.
        float offsetY = (bounds.centerY() - touchPoint[1]) * originScale;
        state.setOffsetX(offsetX);
        state.setOffsetY(offsetY);

        // 7. 设置视图缩放
        state.setScale(originToScreenScale);

        // 9. 构建原始图片坐标系下的路径，并进行最终缩放
        Matrix closePathMatrix = new Matrix();
        // Scales the outline to source pixel size with its top left at 0,0, matching the pixel
        // grid of the drag bitmap.
        RectF resultBound = new RectF(0, 0, bounds.width() * originScale, bounds.height() * originScale);
        closePathMatrix.setRectToRect(bounds, resultBound, Matrix.ScaleToFit.START);

        Path outlinePath = new Path();
        overlayPath.transform(closePathMatrix, outlinePath);
        state.setOutline(outlinePath);

        // 11. 计算动画缩放比例
        Context context = getContext();
        // Passes the on-screen size of the bounds and the screen size to AnimatorFactory, which
        // derives the animation scale.
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        float currentWidth = bounds.width() * viewScale;
        float currentHeight = bounds.height() * viewScale;
        float animationScale = AnimatorFactory.computeAnimationScale(currentWidth, currentHeight,
            screenWidth, screenHeight);
        state.setAnimationScale(animationScale);
        return state;
    }


    /**
     * 获取分割的图像区域
     */
    public Path getPathInBitmap() {
        // Gives an empty path when there is no selection or overlay drawing is off. In crop-line
        // mode the path from the selection's getPath() is handed out directly; otherwise a new
        // rounded rect with the same zoom-adjusted radius as the masks.
        if (adjustObj == null || !drawObjEnabled) {
            return new Path();
        }

        if (drawCropLine) {
            return adjustObj.getPath();
        } else {
            float scale = CoordinateMapper.getMatrixScale(drawMatrix, Matrix.MSCALE_X);
            int radius = (int) (styleConfig.getCornerRadius() / scale);
            Path path = new Path();
            path.addRoundRect(adjustObj.getRect(), radius, radius, Path.Direction.CW);
            return path;
        }
    }

    /**
     * 生成拖拽时显示的内容
     */
    @Nullable
    public final Bitmap buildDragBitmap(List<VisionObj> dataList, Bitmap originBitmap, @NonNull RectF bounds) {
        // Crops the source-pixel region of bounds out of originBitmap; in crop-line mode the
        // object masks are then applied with DST_IN as in buildMaskedBitmap. Bitmap.createBitmap
        // throws IllegalArgumentException when the region leaves the source or has zero width or
        // height; that is caught here and yields null. Start and end are logged in every case.
        Bitmap dragBitmap = null;
        Log.i("SegmentOverlayView", "getObjDragBitmap start");
        try {
            if (!BitmapUtils2.isValid(originBitmap)
                || dataList.isEmpty()
                || bitmapRect == null) {
                return null;
            }
            Matrix viewToOriginMatrix = new Matrix();
            RectF viewRect = new RectF(0, 0, bitmapRect.width(), bitmapRect.height());
            RectF originRect = new RectF(0, 0, originBitmap.getWidth(), originBitmap.getHeight());
            viewToOriginMatrix.setRectToRect(viewRect, originRect, Matrix.ScaleToFit.START);
            RectF boundsMapped = new RectF();
            viewToOriginMatrix.mapRect(boundsMapped, bounds);

            // 截取主体框对应的原图区域
            dragBitmap = Bitmap.createBitmap(originBitmap, (int) boundsMapped.left, (int) boundsMapped.top,
                (int) boundsMapped.width(), (int) boundsMapped.height());

            if (drawCropLine) {
                Matrix closePathMatrix = new Matrix();
                RectF resultBound = new RectF(0, 0, boundsMapped.width(), boundsMapped.height());
                // Maps content bounds onto the crop's pixel grid and serves as the mask shader's
                // local matrix.
                closePathMatrix.setRectToRect(bounds, resultBound, Matrix.ScaleToFit.START);

                // A cropped bitmap may be immutable and Canvas needs a mutable one, so an
                // ARGB_8888 copy is made when needed.
                if (!dragBitmap.isMutable()) {
                    dragBitmap = dragBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                Canvas canvas = new Canvas(dragBitmap);

                Paint basePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                basePaint.setAntiAlias(true);

                Paint paint = basePaint;

                boolean isMaskEmpty = true;

                Bitmap maskBitmap = Bitmap.createBitmap((int) bitmapRect.width(), (int) bitmapRect.height(),
                    Bitmap.Config.ARGB_8888);

                Canvas maskCanvas = new Canvas(maskBitmap);

                for (VisionObj obj : dataList) {
                    if (BitmapUtils2.isValid(obj.getMaskBitmap())) {
                        RectF rectF = obj.getBitmapRect();
                        maskCanvas.drawBitmap(obj.getMaskBitmap(), rectF.left, rectF.top, null);
                        isMaskEmpty = false;
                    }
                }

                if (!isMaskEmpty) {
                    BitmapShader bitmapShader = new BitmapShader(maskBitmap, Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);
                    bitmapShader.setLocalMatrix(closePathMatrix);
                    paint.setShader(bitmapShader);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawRect(0, 0, dragBitmap.getWidth(), dragBitmap.getHeight(), paint);
                    //重置
                    paint.setXfermode(null);
                    paint.setShader(null);
                }
            }
        } catch (IllegalArgumentException e) {
            Log.i("SegmentOverlayView", "getObjDragBitmap IllegalArgumentException");
            return null;
        } finally {
            Log.i("SegmentOverlayView", "getObjDragBitmap end");
        }

        return dragBitmap;
    }

    /**
     * True once either axis moved at least 1 pixel; example: moves of 0.6 in x and 0.9 in y still
     * count as no movement.
     */
    public final boolean hasMovedBeyondSlop(float startX, float startY, float endX, float endY) {
        return Math.abs(endX - startX) >= 1f || Math.abs(endY - startY) >= 1f;
    }

    /**
     * Returns true only to take over the gesture: at ACTION_DOWN on a handle other than INNER, and
     * at the end of a handle drag that really moved. Events are processed only with overlay
     * drawing on and an ADJUST_SEGMENT selection, otherwise false. rectF is recomputed from the
     * selection in view coordinates on every event.
     */
    public boolean handleTouch(MotionEvent event) {
        if (!drawObjEnabled) {
            return false;
        }

        float screenX = event.getX();
        float screenY = event.getY();

        boolean shouldInterceptEvent = false;

        // 上次握住的区域
        RectF rectF = new RectF();

        if (adjustObj != null && adjustObj.getType() == VisionObjType.ADJUST_SEGMENT) {
            // Fed before the switch so double taps are seen on every event of the gesture.
            gestureDetector.onTouchEvent(event);

            RectF visualRect = adjustObj.getRect();
            drawMatrix.mapRect(rectF, visualRect);

            switch (event.getActionMasked()) {
                // A second finger cancels the box edit, so later moves in this gesture no longer
                // drag a handle.
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.touchLocation = null;
                    break;
                case MotionEvent.ACTION_DOWN:
                    //非裁剪线模式下，按下时判断点中的位置，判断不到就不设置
                    if (!drawCropLine) {
                        // 手指按下的位置在哪个区域，确认好，后面移动才好搭配
                        touchLocation = findTouchLocation(event.getX(), event.getY());
                    }
                    // The snapshot lets UP and MOVE tell whether this gesture changed the zoom or
                    // pan.
                    startMatrix.set(drawMatrix);

                    touchDownX = screenX;
                    touchDownY = screenY;

                    // In crop-line mode no lookup happens and touchLocation stays null, since
                    // setDrawCropLine cleared it.
                    if (touchLocation != null) {
                        // 接管事件
                        shouldInterceptEvent = touchLocation != TouchLocation.INNER;

                        lastTouchX = screenX;
                        lastTouchY = screenY;
                    }
                    break;
                case MotionEvent.ACTION_UP:// 手指抬起
                case MotionEvent.ACTION_CANCEL://由于某些原因触摸被取消
                    // A gesture that moved and changed the matrix since ACTION_DOWN shows the menu
                    // at the box's current view position.
                    if (hasMovedBeyondSlop(touchDownX, touchDownY, screenX, screenY)
                        && !CoordinateMapper.isSameMatrix(
                        drawMatrix,
                        startMatrix
                    )
                        && !startMatrix.isIdentity()) {
                        showMenuAt(rectF);
                    }
                    if (touchLocation != null) {
                        // A tap on a handle returns false without notifying the listener or
                        // resetting startMatrix.
                        if (!hasMovedBeyondSlop(touchDownX, touchDownY, screenX, screenY)) {
                            return false;
                        }
                        // 有拖动触发的
                        showMenuAt(rectF);
                        if (adjustRectListener != null) {
                            adjustRectListener.onAdjustRectChanged(adjustObj);
                        }
                        return true;
                    } else {
                        // Resetting the snapshot to identity makes the matrix-change checks fail
                        // until the next ACTION_DOWN.
                        startMatrix.reset();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (hasMovedBeyondSlop(touchDownX, touchDownY, screenX, screenY)
                        && !CoordinateMapper.isSameMatrix(drawMatrix, startMatrix)
                        && !startMatrix.isIdentity()) {
                        hideMenu();
                    }
                    // Box edits happen only outside crop-line mode; lastTouchX and lastTouchY
                    // advance only here.
                    if (touchLocation != null && !drawCropLine) {
                        //裁剪框模式下不允许拖动
                        float dx = screenX - lastTouchX;
                        float dy = screenY - lastTouchY;

                        RectF bitmapMappedRect = new RectF();
                        drawMatrix.mapRect(bitmapMappedRect, bitmapRect);

                        // INNER moves the whole box, cutting dx and dy so no edge crosses the
                        // mapped bitmap bounds; example: left at 10, bounds left 0 and dx -25 make
                        // dx -10.
                        if (touchLocation == TouchLocation.INNER) {
                            if (rectF.left + dx < bitmapMappedRect.left) {
                                dx = bitmapMappedRect.left - rectF.left;
                            }

                            if (rectF.top + dy < bitmapMappedRect.top) {
                                dy = bitmapMappedRect.top - rectF.top;
                            }

                            if (rectF.right + dx > bitmapMappedRect.right) {
                                dx = bitmapMappedRect.right - rectF.right;
                            }

                            if (rectF.bottom + dy > bitmapMappedRect.bottom) {
                                dy = bitmapMappedRect.bottom - rectF.bottom;
                            }

                            rectF.offset(dx, dy);
                        } else if (touchLocation == TouchLocation.TOP) {
                            // Each edge moves by the delta, is held inside the bitmap bounds, and
                            // is then kept at least minSize from the opposite edge unless the
                            // bitmap edge is nearer. Example with minSize 40: top 100, bottom 300
                            // and dy 250 give 350, then min(350, 260) = 260.
                            rectF.top += dy;
                            rectF.top = Math.max(rectF.top, bitmapMappedRect.top);
                            rectF.top = Math.min(rectF.top, Math.max(rectF.bottom - minSize, bitmapMappedRect.top));
                        } else if (touchLocation == TouchLocation.BOTTOM) {
                            rectF.bottom += dy;
                            rectF.bottom = Math.min(rectF.bottom, bitmapMappedRect.bottom);
                            rectF.bottom = Math.max(rectF.bottom, Math.min(rectF.top + minSize, bitmapMappedRect.bottom));
                        } else if (touchLocation == TouchLocation.RIGHT) {
                            rectF.right += dx;
                            rectF.right = Math.min(rectF.right, bitmapMappedRect.right);
                            rectF.right = Math.max(rectF.right, Math.min(rectF.left + minSize, bitmapMappedRect.right));
                        } else if (touchLocation == TouchLocation.LEFT) {
                            rectF.left += dx;
                            rectF.left = Math.max(rectF.left, bitmapMappedRect.left);
                            rectF.left = Math.min(rectF.left, Math.max(rectF.right - minSize, bitmapMappedRect.left));
                        } else if (touchLocation == TouchLocation.LEFT_TOP) {
                            rectF.left += dx;
                            rectF.left = Math.max(rectF.left, bitmapMappedRect.left);
                            rectF.left = Math.min(rectF.left, Math.max(rectF.right - minSize, bitmapMappedRect.left));

                            rectF.top += dy;
                            rectF.top = Math.max(rectF.top, bitmapMappedRect.top);
                            rectF.top = Math.min(rectF.top, Math.max(rectF.bottom - minSize, bitmapMappedRect.top));
                        } else if (touchLocation == TouchLocation.RIGHT_TOP) {
                            rectF.right += dx;
                            rectF.right = Math.min(rectF.right, bitmapMappedRect.right);
                            rectF.right = Math.max(rectF.right, Math.min(rectF.left + minSize, bitmapMappedRect.right));

                            rectF.top += dy;
                            rectF.top = Math.max(rectF.top, bitmapMappedRect.top);
                            rectF.top = Math.min(rectF.top, Math.max(rectF.bottom - minSize, bitmapMappedRect.top));
                        } else if (touchLocation == TouchLocation.RIGHT_BOTTOM) {
                            rectF.right += dx;
                            rectF.right = Math.min(rectF.right, bitmapMappedRect.right);
                            rectF.right = Math.max(rectF.right, Math.min(rectF.left + minSize, bitmapMappedRect.right));
                            rectF.bottom += dy;
                            rectF.bottom = Math.min(rectF.bottom, bitmapMappedRect.bottom);
                            rectF.bottom = Math.max(rectF.bottom, Math.min(rectF.top + minSize, bitmapMappedRect.bottom));
                        } else if (touchLocation == TouchLocation.LEFT_BOTTOM) {
                            rectF.left += dx;
                            rectF.left = Math.max(rectF.left, bitmapMappedRect.left);
                            rectF.left = Math.min(rectF.left, Math.max(rectF.right - minSize, bitmapMappedRect.left));
                            rectF.bottom += dy;
                            rectF.bottom = Math.min(rectF.bottom, bitmapMappedRect.bottom);
                            rectF.bottom = Math.max(rectF.bottom, Math.min(rectF.top + minSize, bitmapMappedRect.bottom));
                        }

                        lastTouchX = screenX;
                        lastTouchY = screenY;

                        // Writes the edited box back in content coordinates into visualRect, the
                        // RectF returned by adjustObj.getRect().
                        Matrix invertMatrix = new Matrix();
                        drawMatrix.invert(invertMatrix);
                        invertMatrix.mapRect(visualRect, rectF);

                        invalidate();
                        invalidateParent();

                        if (hasMovedBeyondSlop(touchDownX, touchDownY, screenX, screenY)) {
                            hideMenu();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return shouldInterceptEvent;
    }

    /**
     * Also redraws the parent, but only when it is a VisionOverlayLayout.
     */
    public final void invalidateParent() {
        ViewParent viewParent = getParent();
        if (viewParent instanceof VisionOverlayLayout) {
            ((VisionOverlayLayout) viewParent).invalidate();
        }
    }

    /**
     * Returns the region found at the last ACTION_DOWN, which stays set after the gesture ends.
     */
    public TouchLocation getTouchObjLocation() {
        return touchLocation;
    }
}
