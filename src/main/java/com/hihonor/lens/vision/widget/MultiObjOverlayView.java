package com.hihonor.lens.vision.widget;

import SYLELIA.IntentParams;

import app.tellaren.TellaRen;
import app.vision.VisionBottomSheetWrap;

import detect.DetectResult2;

import geometry.GeometryMapper;

import logging.Logger2;

import overlay.DetectedObject;
import overlay.MultiObjectInfo;

import panel.Boundary;

import share.ImageShareHelper;

import view.QrCodeView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.vision.presenter.MultiObjPresenter;
import com.hihonor.lens.vision.presenter.QrCodePresenter;
import com.hihonor.lens.vision.view.VisionBaseView;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the objects and codes found in the image: a mark at the center of each object and
 * code, the selected ("light") object outlined. A tap on an object mark selects it and tells the
 * listener; a tap on a code opens the code's route. Object and code geometry is in bitmap
 * coordinates and drawn through the draw matrix.
 */
public class MultiObjOverlayView extends VisionBaseView implements QrCodeView {
    private static final String TAG = "VisionConfig";

    public final MultiObjPresenter multiObjPresenter;
    public final QrCodePresenter qrCodePresenter;
    public final ImageShareHelper imageShareHelper = new ImageShareHelper();

    public List<MultiObjectInfo> multiObjPojoList = new ArrayList<>();
    public List<DetectedObject> qrCodeLabelPojoList = new ArrayList<>();

    /**
     * The selected object, outlined and cut out of the mask.
     */
    public MultiObjectInfo lightObj;

    /**
     * The object under the finger while a touch is in progress.
     */
    public MultiObjectInfo touchObj;

    public SelectObjListener selectObjListener;
    public boolean objViewsVisible = true;
    public boolean cloudDetect;
    public Bitmap bitmap;

    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float downX;
    public float downY;
    public float translateX;
    public float translateY;

    /**
     * Hears object selections.
     */
    public interface SelectObjListener {
        /**
         * An object was tapped and selected.
         *
         * @param multiObjectInfo the object
         */
        void onObjSelected(MultiObjectInfo multiObjectInfo);

        /**
         * The selection changed: whether an object is selected, and the panel it opens.
         *
         * @param selected true when an object is selected
         * @param boundary panel of the selection, or null
         */
        void onSelectResult(boolean selected, @Nullable Boundary boundary);
    }

    public MultiObjOverlayView(Context context) {
        this(context, null);
    }

    public MultiObjOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        IntentParams intentParams = context instanceof Activity
                ? new IntentParams(((Activity) context).getIntent()) : null;
        multiObjPresenter = new MultiObjPresenter(context, intentParams);
        qrCodePresenter = new QrCodePresenter(context, getVisionConfig());
        bindPresenter(qrCodePresenter, this);
        markPaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.FILL);
        markStrokePaint.setColor(Color.parseColor("#4D000000"));
        markStrokePaint.setStyle(Paint.Style.STROKE);
        markStrokePaint.setStrokeWidth(2.0F);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(6.0F);
    }

    public void setSelectObjListener(SelectObjListener selectObjListener) {
        this.selectObjListener = selectObjListener;
    }

    @Override
    public ImageShareHelper getImageShareHelper() {
        return imageShareHelper;
    }

    /**
     * Runs the object detector on the bitmap with the page's recognize parameters.
     */
    @WorkerThread
    public DetectResult2<List<MultiObjectInfo>> detectObjects(Bitmap bitmap) {
        this.bitmap = bitmap;
        DetectResult2<List<MultiObjectInfo>> result = multiObjPresenter.detect(getContext(), bitmap,
                getVisionConfig().multiObjParams);
        cloudDetect = result != null && result.isCloud();
        return result;
    }

    /**
     * Decodes the codes of the bitmap.
     */
    @WorkerThread
    public List<DetectedObject> detectQrCodes(Bitmap bitmap) {
        return qrCodePresenter.recognize(getContext(), bitmap, getVisionConfig().multiObjParams);
    }

    public boolean isCloudDetect() {
        return cloudDetect;
    }

    public void setBitmapInMultiObjPresenter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMultiObjPojoList(List<MultiObjectInfo> list) {
        multiObjPojoList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void setQrCodeLabelPojoList(List<DetectedObject> list) {
        qrCodeLabelPojoList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public int getMultiObjPojoSize() {
        return multiObjPojoList.size();
    }

    /**
     * Shows the marks of the given objects.
     */
    public void updateObjViews(List<MultiObjectInfo> list) {
        setMultiObjPojoList(list);
        invalidate();
    }

    /**
     * Shows the marks of the given codes.
     */
    public void showQrCodeLabels(List<DetectedObject> list) {
        setQrCodeLabelPojoList(list);
        invalidate();
    }

    /**
     * Puts the max object first, so it is the one chosen when nothing else is selected.
     */
    public void prepareMaxObj() {
        for (int i = 0; i < multiObjPojoList.size(); i++) {
            if (multiObjPojoList.get(i).isMaxObjRect()) {
                multiObjPojoList.add(0, multiObjPojoList.remove(i));
                return;
            }
        }
    }

    public void refreshObjViews() {
        for (MultiObjectInfo info : multiObjPojoList) {
            info.setNeedHighlight(info == lightObj);
        }
        invalidate();
    }

    /**
     * Selects the object: it is outlined and cut out of the mask, and the listener hears the panel
     * it opens (THING unless the caller names another).
     *
     * @param obj the object, null clears the selection
     * @param highlight whether the object stays highlighted
     * @param boundary panel to open, or null for THING
     */
    public void selectObj(@Nullable MultiObjectInfo obj, boolean highlight, @Nullable Boundary boundary) {
        lightObj = obj;
        if (obj != null) {
            obj.setNeedHighlight(highlight || obj.isMaxObjRect());
        }
        refreshObjViews();
        refreshOverlay();
        if (selectObjListener != null) {
            selectObjListener.onSelectResult(obj != null, obj == null ? null
                    : (boundary != null ? boundary : Boundary.THING));
        }
    }

    public void setObjViewsVisible(boolean visible) {
        objViewsVisible = visible;
        invalidate();
    }

    public void resetTouchState() {
        touchObj = null;
    }

    public void clearSelection() {
        lightObj = null;
        touchObj = null;
        refreshObjViews();
        refreshOverlay();
    }

    /**
     * Drops all objects, codes and the selection.
     */
    public void resetOverlay() {
        multiObjPojoList.clear();
        qrCodeLabelPojoList.clear();
        lightObj = null;
        touchObj = null;
        invalidate();
    }

    @Nullable
    public MultiObjectInfo getLightObj() {
        return lightObj;
    }

    @NonNull
    public Path getLightObjPath() {
        return pathOf(lightObj);
    }

    @NonNull
    public Path getTouchObjPath() {
        return pathOf(touchObj);
    }

    /**
     * Outline of the object in bitmap coordinates: its own path, or else the polygon of its region
     * points.
     */
    @NonNull
    public static Path pathOf(@Nullable MultiObjectInfo info) {
        Path path = new Path();
        if (info == null) {
            return path;
        }
        if (info.getPath() != null && !info.getPath().isEmpty()) {
            path.set(info.getPath());
            return path;
        }
        List<Point> points = info.getRegionPoints();
        if (points == null || points.size() < 3) {
            return path;
        }
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.close();
        return path;
    }

    /**
     * Object taps: a tap (no move beyond the touch slop) on an object mark or inside an object
     * selects it, on a code shows the code's route. Returns true when the tap was used.
     */
    public boolean handleTouch(View view, MotionEvent event) {
        if (!objViewsVisible || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchObj = findObjAt(event.getX(), event.getY());
                return false;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    touchObj = null;
                    return false;
                }
                return handleTap(view, event.getX(), event.getY());
            case MotionEvent.ACTION_CANCEL:
                touchObj = null;
                return false;
            default:
                return false;
        }
    }

    /**
     * Touch events the overlay layout hands on when no view consumed them.
     */
    public boolean processTouch(MotionEvent event) {
        return handleTouch(this, event);
    }

    private boolean handleTap(View view, float x, float y) {
        DetectedObject code = findCodeAt(x, y);
        if (code != null) {
            Point bitmapPoint = GeometryMapper.mapPoint(new Point((int) x, (int) y), getDrawMatrix(), true);
            qrCodePresenter.showTouchRoute(getContext(), view, bitmapPoint, code, false, null);
            return true;
        }
        MultiObjectInfo obj = findObjAt(x, y);
        touchObj = null;
        if (obj == null) {
            return false;
        }
        selectObj(obj, true, null);
        if (selectObjListener != null) {
            selectObjListener.onObjSelected(obj);
        }
        // The page's result panel identifies the object cut out of the image.
        Rect box = obj.getBoundingRect();
        if (getContext() instanceof TellaRen && bitmap != null
                && box.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            ((TellaRen) getContext()).showCapture(getVisionConfig().sceneType != null ? getVisionConfig().sceneType
                    : Boundary.THING, Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height()), 0);
        }
        return true;
    }

    /**
     * The object whose mark is within twice the mark radius of the point, or else the smallest
     * object whose outline holds it (view coordinates in).
     */
    @Nullable
    public MultiObjectInfo findObjAt(float x, float y) {
        Point point = GeometryMapper.mapPoint(new Point((int) (x - translateX), (int) (y - translateY)),
                getDrawMatrix(), true);
        int touchRadius = Math.max(getMarkRadiusInBitmap(), markRadius) * 2;
        for (MultiObjectInfo info : multiObjPojoList) {
            Point center = info.getCenterPoint();
            if (center != null && Math.hypot(center.x - point.x, center.y - point.y) <= touchRadius) {
                return info;
            }
        }
        MultiObjectInfo found = null;
        float foundArea = Float.MAX_VALUE;
        for (MultiObjectInfo info : multiObjPojoList) {
            RectF bounds = new RectF();
            pathOf(info).computeBounds(bounds, true);
            if (bounds.contains(point.x, point.y) && bounds.width() * bounds.height() < foundArea) {
                found = info;
                foundArea = bounds.width() * bounds.height();
            }
        }
        return found;
    }

    @Nullable
    private DetectedObject findCodeAt(float x, float y) {
        Point point = GeometryMapper.mapPoint(new Point((int) (x - translateX), (int) (y - translateY)),
                getDrawMatrix(), true);
        for (DetectedObject code : qrCodeLabelPojoList) {
            if (code.getBounds() != null && code.getBounds().contains(point.x, point.y)) {
                return code;
            }
        }
        return null;
    }

    /**
     * A hidden sheet drops the object selection so the whole image is shown again.
     */
    public void onSheetStateChanged(VisionBottomSheetWrap sheetWrap, View view,
            HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
        if (newState == HwBottomSheet.SheetState.HIDDEN && lightObj != null) {
            Logger2.debug(TAG, "sheet hidden, clear the object selection");
            clearSelection();
        }
    }

    /**
     * Lets the detectors go once all detection tasks are done.
     */
    public void releaseDetectors() {
        multiObjPresenter.detachView();
        qrCodePresenter.releaseDetector();
    }

    public void translateBy(float dx, float dy) {
        translateX += dx;
        translateY += dy;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (!objViewsVisible) {
            return;
        }
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.concat(getDrawMatrix());
        float radius = getMarkRadiusInBitmap() > 0 ? getMarkRadiusInBitmap() : markRadius;
        if (lightObj != null) {
            canvas.drawPath(pathOf(lightObj), outlinePaint);
        }
        for (MultiObjectInfo info : multiObjPojoList) {
            Point center = info.getCenterPoint();
            if (center != null && info != lightObj) {
                canvas.drawCircle(center.x, center.y, radius, markPaint);
                canvas.drawCircle(center.x, center.y, radius, markStrokePaint);
            }
        }
        for (DetectedObject code : qrCodeLabelPojoList) {
            Point center = code.getCenter();
            if (center != null) {
                canvas.drawCircle(center.x, center.y, radius, markPaint);
                canvas.drawCircle(center.x, center.y, radius, markStrokePaint);
            }
        }
        canvas.restore();
    }
}
