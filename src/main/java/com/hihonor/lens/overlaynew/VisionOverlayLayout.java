/*
 * Hosts two full-size overlay children stacked over an image: a segment view for visual objects
 * and an OCR view for recognized text, with the OCR view added second so it draws on top.
 * Selection requests such as a user-drawn rectangle, a tapped object, drags and touches come into
 * this layout and are routed to one or both children, and it chooses which of them draws. The
 * layout paints a translucent mask over the image, cut out around the current selection. A single
 * draw matrix maps bitmap coordinates to view coordinates and is shared with both children.
 * Outside listeners get scale gestures, mask changes and a post-draw hook.
 */
package com.hihonor.lens.overlaynew;

import gesture.OnScaleChangeListener;

import app.drag.WaveDragShadowBuilder;

import hittest.HitFilter;

import app.text.TextModel.OcrItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.hihonor.lens.overlaynew.entity.VisionObj;

import java.util.List;

public class VisionOverlayLayout extends FrameLayout {
    /**
     * Reused on each mask draw to join the segment and OCR highlight paths, so drawing does not
     * allocate a new path every frame.
     */
    public Path clipPath = new Path();
    /**
     * Image bounds in bitmap coordinates; the mask is clipped to this rect after the draw matrix
     * is applied, so it never covers area outside the image.
     */
    public RectF bitmapRect = new RectF();
    public Matrix drawMatrix = new Matrix();
    /**
     * Non-null only while a drag is in progress; while it is set, the mask is drawn without
     * cut-outs and drag events are forwarded to it.
     */
    public WaveDragShadowBuilder dragShadow;
    public ScaleGestureDetector scaleGestureDetector;
    public boolean drawMaskEnable = false;
    public SegmentOverlayView segmentView;
    public OcrOverlayView ocrOverlayView;
    public DrawListener drawListener;
    public OnScaleChangeListener onScaleChangeListener;
    /**
     * ARGB black with alpha 0x4D (77 of 255, about 30% opacity), so the image stays visible under
     * the mask.
     */
    public int maskColor = Color.parseColor("#4D000000");

    public VisionOverlayLayout(@NonNull Context context) {
        this(context, null);
    }

    public VisionOverlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisionOverlayLayout(@NonNull Context context, @Nullable
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs last in the full constructor, which the other two constructors reach, so both
        // children and the scale detector exist before any public method can use them.
        initViews();
    }

    /**
     * 分割视图是否绘制裁剪线
     *
     * @return true表示绘制
     */
    public boolean hasSelectedSegment() {
        return segmentView.isDrawCropLine();
    }

    /**
     * 解析指定矩形框内的视觉智能对象或文字识别数据
     *
     * @param targetRect 目标框
     * @param callback 回调
     * @param hasCrop 是否有裁剪
     */
    public void showMenuInRect(RectF targetRect, menu.MenuCallback callback, boolean hasCrop) {
        // Both lookups use the same 0.5 overlap ratio against the rect, so a text run or object
        // only counts if it overlaps the selection enough.
        VisionObj qrCodeInRect = segmentView.findSegmentByOverlap(targetRect, 0.5f);
        Pair<OcrItem, OcrItem> ocrDataInRect = ocrOverlayView
                .getSlideSelectRegion(targetRect, 0.5f);
        Log.i("VisionOverlayLayout", "ocrDataInRect = " + ocrDataInRect
                + " visionObjInRect = " + qrCodeInRect);
        // Earlier selection state is cleared in both children before either branch runs, so the
        // new selection never merges with an old one.
        setDrawMaskEnable(true);
        segmentView.clearAdjustObj();
        ocrOverlayView.resetSelection();
        // Text-only mode is chosen only when text overlaps and no object does; any overlapping
        // object, or no text at all, goes to the object branch.
        if (ocrDataInRect != null && qrCodeInRect == null) {
            // 说明框选的文字不为空
            ocrOverlayView.setDrawOcrEnable(true);
            segmentView.setDrawObjEnable(false);
            if (callback != null) {
                callback.onTextSelected();
            }
            // The selection runs from the first OCR item to the second OCR item of the pair, and
            // the OCR view then shows its own menu instead of the callback menu.
            ocrOverlayView.selectRange(ocrDataInRect.first, ocrDataInRect.second);
            ocrOverlayView.showMenu();
        } else {
            // 说明框选的范围包含视觉对象或不包含文字
            ocrOverlayView.setDrawOcrEnable(false);
            segmentView.setDrawObjEnable(true);
            if (ocrDataInRect != null) {
                // 说明包含文字
                if (callback != null) {
                    // With text present the array has five fixed items, plus a cutout item at
                    // index 5 when hasCrop is true; for example, hasCrop false gives things,
                    // shopping, text extract, save, share. The text-extract item carries the OCR
                    // pair so the handler knows which range to extract.
                    menu.MenuItem[] menuData = new menu
                            .MenuItem[hasCrop ? 6 : 5];
                    menuData[0] = new menu.MenuItem(menu
                            .MenuIds.ID_THINGS, getResources().getString(R.string
                            .recognize_things));
                    menuData[1] = new menu.MenuItem(menu
                            .MenuIds.ID_SHOPPING, getResources().getString(R.string
                            .shopping_mode_title));
                    menuData[2] = new menu.OcrMenuItem(menu
                            .MenuIds.ID_TEXT_EXTRACT, getResources().getString(R
                            .string.text_extraction), ocrDataInRect);
                    menuData[3] = new menu.MenuItem(menu
                            .MenuIds.ID_SAVE, getResources().getString(R.string
                            .save));
                    menuData[4] = new menu.MenuItem(menu
                            .MenuIds.ID_SHARE, getResources().getString(R.string
                            .text_id_share));
                    if (hasCrop) {
                        menuData[5] = new menu.MenuItem(menu
                                .MenuIds.ID_CROP, getResources()
                                .getString(R.string.cutout_mode_title));
                    }
                    callback.showMenu(menuData);
                }
            } else {
                // 说明不包含文字
                if (callback != null) {
                    // Without text the text-extract item is dropped and save and share use the
                    // object-specific IDs, so the length is 4, or 5 with cutout as the last item.
                    int length = hasCrop ? 5 : 4;
                    menu.MenuItem[] menuData = new menu.MenuItem[length];
                    menuData[0] = new menu.MenuItem(menu.MenuIds.ID_THINGS,
                            getResources().getString(R.string.recognize_things));
                    menuData[1] = new menu.MenuItem(menu.MenuIds.ID_SHOPPING,
                            getResources().getString(R.string.shopping_mode_title));
                    menuData[2] = new menu.MenuItem(menu.MenuIds.ID_SAVE_OBJ,
                            getResources().getString(R.string.save));
                    menuData[3] = new menu.MenuItem(menu.MenuIds.ID_SHARE_OBJ,
                            getResources().getString(R.string.text_id_share));
                    if (hasCrop) {
                        menuData[4] = new menu.MenuItem(menu.MenuIds.ID_CROP,
                                getResources().getString(R.string.cutout_mode_title));
                    }
                    callback.showMenu(menuData);
                }
            }
            // Runs in both object-branch cases; a null object is passed through with the rect.
            segmentView.showObjectMenu(qrCodeInRect, targetRect);
        }
    }

    /**
     * 选择视觉智能对象
     *
     * @param target 视觉智能对象
     */
    public void selectObject(VisionObj target) {
        // A null target is ignored and leaves the current selection, mask and menus unchanged.
        if (target != null) {
            setDrawMaskEnable(true);
            segmentView.clearAdjustObj();
            ocrOverlayView.resetSelection();
            ocrOverlayView.setDrawOcrEnable(false);
            segmentView.setDrawObjEnable(true);
            segmentView.showObjectMenu(target, null);
        }
    }

    /**
     * 取消视觉智能对象的选中：撤销 {@link #selectObject(VisionObj)} 的遮罩、调整对象和菜单
     */
    public void clearSelection() {
        // Only the segment side is reset here; OCR selection and the OCR drawing flag keep their
        // current values.
        setDrawMaskEnable(false);
        segmentView.clearAdjustObj();
        segmentView.hideMenu();
    }

    /**
     * Final because the constructor calls it, so a subclass cannot override it and run before its
     * own fields are set.
     */
    public final void initViews() {
        segmentView = new SegmentOverlayView(getContext());
        addView(segmentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ocrOverlayView = new OcrOverlayView(getContext());
        addView(ocrOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        scaleGestureDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(@NonNull ScaleGestureDetector detector) {
                        if (onScaleChangeListener != null) {
                            onScaleChangeListener.onScale(detector);
                        }
                        // Returning false tells the Android detector not to treat this event as
                        // handled, so the scale factor keeps building from the last accepted event
                        // and is not reset on every move.
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
                        if (onScaleChangeListener != null) {
                            onScaleChangeListener.onScaleBegin(detector);
                        }
                        // Must return true, or the detector drops the gesture and never calls
                        // onScale or onScaleEnd.
                        return true;
                    }

                    @Override
                    public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
                        if (onScaleChangeListener != null) {
                            onScaleChangeListener.onScaleEnd(detector);
                        }
                    }
                });
    }

    public final void drawMask(Canvas canvas) {
        // save/restore scope the matrix and clips to the mask alone, so the children drawn
        // afterwards in dispatchDraw are not clipped or transformed.
        canvas.save();
        // After concat, bitmapRect and both child paths are read in bitmap coordinates, the same
        // space those values are given in.
        canvas.concat(drawMatrix);
        canvas.clipRect(bitmapRect);
        // Cut-outs are skipped during a drag, so the whole image is dimmed while an object is
        // being dragged.
        if (dragShadow == null) {
            clipPath.reset();
            clipPath.addPath(segmentView.getPathInBitmap());
            clipPath.addPath(ocrOverlayView.getHighlightPath());
            // Clipping out the joined paths leaves the selected segments and highlighted text
            // undimmed while everything else under the mask darkens.
            canvas.clipOutPath(clipPath);
        }
        canvas.drawColor(maskColor);
        canvas.restore();
    }

    /**
     * 查找指定坐标处的视觉智能对象
     *
     * @param x 坐标x
     * @param y 坐标y
     * @return 视觉智能对象
     */
    public VisionObj findVisionObjAt(float x, float y) {
        return segmentView.findQrCodeAt(x, y);
    }

    /**
     * 是否绘制遮罩
     *
     * @return 是否绘制
     */
    public boolean isDrawMaskEnable() {
        return drawMaskEnable;
    }

    /**
     * 清理调整对象
     */
    public void clearAdjustObj() {
        segmentView.clearAdjustObj();
    }

    /**
     * 显示框选区域的菜单，不含抠图项
     *
     * @param targetRect 目标矩形
     * @param callback   回调
     */
    public void showMenuInRectNoCrop(RectF targetRect, menu.MenuCallback callback) {
        showMenuInRect(targetRect, callback, false);
    }

    /**
     * 刷新自身及子视图
     */
    public void invalidateAll() {
        // invalidate on a parent does not redraw children that have their own content, so each
        // child is invalidated here as well.
        invalidate();
        segmentView.invalidate();
        ocrOverlayView.invalidate();
    }

    /**
     * 根据矩形框创建调整对象
     *
     * @param rect 矩形
     * @return 视觉智能对象
     */
    public VisionObj getObjectInRect(RectF rect) {
        return segmentView.createAdjustObj(rect);
    }

    /**
     * 处理拖拽事件
     *
     * @param dragView   拖拽视图
     * @param event      事件
     */
    @UiThread
    public void handleDrag(View dragView, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.i("VisionOverlayLayout", "handleOnDrag STARTED");
                segmentView.hideMenu();
                segmentView.setDrawObjEnable(false);
                // The crop line is hidden for the duration of the drag and brought back on ENDED.
                segmentView.updateCropLine(false, false);
                segmentView.invalidate();
                if (dragShadow != null) {
                    dragShadow.onDragStart(dragView, event.getX(), event.getY());
                }
                invalidate();
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                Log.d("VisionOverlayLayout", "handleOnDrag LOCATION");
                if (dragShadow != null) {
                    dragShadow.onDragMove(dragView, event.getX(), event.getY());
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                Log.i("VisionOverlayLayout", "handleOnDrag EXITED");
                // Animations are cancelled only when the builder reports that the drag has not
                // started.
                if (dragShadow != null && !dragShadow.isDragStarted()) {
                    dragShadow.cancelAnimations();
                }
                break;
            case DragEvent.ACTION_DROP:
                Log.i("VisionOverlayLayout", "handleOnDrag DROP");
                if (dragShadow != null) {
                    if (!dragShadow.isDragStarted()) {
                        invalidate();
                    }
                    dragShadow.onDragEnd(dragView, event.getX(), event.getY());
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                Log.i("VisionOverlayLayout", "handleOnDrag ENDED");
                if (dragShadow != null) {
                    // ENDED arrives for every drag whether or not it was dropped here, so cleanup
                    // happens here and not in DROP.
                    dragShadow.releaseBitmap();
                }
                segmentView.showMenu();
                segmentView.setDrawObjEnable(true);
                // Passes the segment view's current crop-line flag back in, so the line comes back
                // only if it was enabled before the drag.
                segmentView.updateCropLine(segmentView.isDrawCropLine(), false);
                segmentView.invalidate();
                // Clearing the reference brings drawMask back to cut-out mode and stops later drag
                // events from reaching a finished builder.
                dragShadow = null;
                invalidateAll();
                break;
            default:
                break;
        }
    }

    /**
     * 寻找抠图对象
     *
     * @param orderList 视觉智能对象列表
     * @param locationX 位置x
     * @param locationY 位置y
     * @param bitmap    位图
     * @return 抠图对象
     */
    public WaveDragShadowBuilder.DragShadowState findDragTarget(
            List<VisionObj> orderList, float locationX, float locationY, Bitmap bitmap
    ) {
        return segmentView.buildSegmentInfo(orderList, locationX, locationY, bitmap);
    }

    /**
     * 按视觉智能对象生成抠图
     *
     * @param srcBmp 原图
     * @param data   视觉智能对象列表
     * @return 抠图结果
     */
    public Bitmap cropBitmapToObjects(Bitmap srcBmp, List<VisionObj> data) {
        return segmentView.buildMaskedBitmap(srcBmp, data);
    }

    /**
     * 按调整对象映射后的矩形显示菜单
     */
    public void updateAdjustRect() {
        VisionObj adjustVisionObj = segmentView.getAdjustVisionObj();
        // drawMatrix is checked because setDrawMatrix stores whatever it is given, including null.
        if (adjustVisionObj != null && drawMatrix != null) {
            RectF rect = new RectF();
            // Object bounds are in bitmap coordinates; mapping them through the draw matrix gives
            // view coordinates for placing the menu.
            drawMatrix.mapRect(rect, adjustVisionObj.getBounds());
            segmentView.showMenuAt(rect);
        }
    }

    /**
     * 更新高亮区域
     *
     * @param isDrawHighlight 是否绘制
     * @param delay 延迟
     */
    public void setSegmentHighlight(boolean isDrawHighlight, boolean delay) {
        segmentView.updateCropLine(isDrawHighlight, delay);
    }

    /**
     * 查找指定坐标处的视觉智能对象
     *
     * @param x      坐标x
     * @param y      坐标y
     * @param filter 过滤
     * @return 视觉智能对象
     */
    public VisionObj hitTestObject(float x, float y, HitFilter filter) {
        return segmentView.findObjAt(x, y, filter);
    }

    /**
     * 手势事件处理
     *
     * @param event 手势事件
     * @return 是否处理
     */
    public boolean handleTouch(MotionEvent event) {
        // Every event goes to the scale detector first so pinch tracking sees the full stream;
        // only the segment view's result decides whether the event is consumed.
        scaleGestureDetector.onTouchEvent(event);
        return segmentView.handleTouch(event);
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // The mask is painted before the children, so the segment and OCR overlays draw over the
        // dimmed image and not under it.
        if (drawMaskEnable) {
            drawMask(canvas);
        }
        super.dispatchDraw(canvas);
        // 没有触摸对象时回调绘制监听
        if (drawListener != null && segmentView.getTouchObjLocation() == null) {
            drawListener.onDraw(canvas);
        }
    }

    /**
     * 获取当前调整对象
     *
     * @return 视觉智能对象
     */
    public VisionObj getAdjustVisionObj() {
        return segmentView.getAdjustVisionObj();
    }

    /**
     * 获取当前数据
     *
     * @return 视觉智能对象列表
     */
    public List<VisionObj> getData() {
        return segmentView.getData();
    }

    /**
     * 返回绘制图片矩阵
     *
     * @return 图片矩阵
     */
    public Matrix getDrawMatrix() {
        return drawMatrix;
    }

    /**
     * 获取文字识别覆盖视图
     *
     * @return 文字识别覆盖视图
     */
    public OcrOverlayView getOcrOverlayView() {
        return ocrOverlayView;
    }

    /**
     * 设置调整变化监听
     *
     * @param listener 监听器
     */
    public void setAdjustRectChangeListener(overlay.AdjustRectChangeListener listener) {
        segmentView.setAdjustRectChangeListener(listener);
    }

    /**
     * 设置图片矩形
     *
     * @param bitmapRect 图片矩形
     */
    public void setBitmapRect(RectF bitmapRect) {
        // The rect's values are copied into this layout's own instance, while the caller's object
        // itself is handed to the segment view.
        this.bitmapRect.set(bitmapRect);
        segmentView.setBitmapRect(bitmapRect);
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setData(List<VisionObj> data) {
        segmentView.setData(data);
    }

    /**
     * 设置拖影
     *
     * @param dragShadow 拖影
     */
    public void setDragShadow(WaveDragShadowBuilder dragShadow) {
        this.dragShadow = dragShadow;
    }

    /**
     * 是否绘制CropLine
     *
     * @param drawCropLine 是否绘制
     */
    public void setDrawCropLine(boolean drawCropLine) {
        segmentView.setDrawCropLine(drawCropLine);
    }

    /**
     * 设置绘制指示器
     *
     * @param drawIndicatorEnable 是否绘制
     */
    public void setDrawIndicatorEnable(boolean drawIndicatorEnable) {
        segmentView.setDrawIndicatorEnable(drawIndicatorEnable);
    }

    /**
     * 设置绘制参数变化监听
     *
     * @param listener 变更监听器
     */
    public void setDrawListener(DrawListener listener) {
        this.drawListener = listener;
    }

    /**
     * 设置是否绘制遮罩
     *
     * @param drawMaskEnable 是否绘制遮罩
     */
    public void setDrawMaskEnable(boolean drawMaskEnable) {
        // The listener is called only on a real change and gets the new value before the field is
        // updated. Repeated calls with the same value stay silent.
        if (this.drawMaskEnable != drawMaskEnable) {
            if (drawListener != null) {
                drawListener.onMaskChanged(drawMaskEnable);
            }
        }
        this.drawMaskEnable = drawMaskEnable;
    }

    /**
     * 设置绘制图片矩阵
     *
     * @param drawMatrix 图片矩阵
     */
    public void setDrawMatrix(Matrix drawMatrix) {
        // The same Matrix instance is shared by this layout and both children, so changing it
        // later affects all three views at once.
        this.drawMatrix = drawMatrix;
        segmentView.setDrawMatrix(drawMatrix);
        ocrOverlayView.setDrawMatrix(drawMatrix);
        // Only this layout is invalidated here.
        invalidate();
    }

    /**
     * 设置绘制视觉智能对象
     *
     * @param drawObjEnable 是否绘制
     */
    public void setDrawObjEnable(boolean drawObjEnable) {
        segmentView.setDrawObjEnable(drawObjEnable);
    }

    /**
     * 设置菜单显示
     *
     * @param menuView 菜单显示
     */
    public void setObjMenuView(overlay.MenuView menuView) {
        segmentView.setMenuView(menuView);
        // One menu view serves both children, so object menus and text menus use the same view.
        ocrOverlayView.setIMenuView(menuView);
    }

    /**
     * 图片缩放设置
     *
     * @param onScaleChangeListener 缩放监听
     */
    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    /**
     * 绘制参数变化监听
     */
    public interface DrawListener {
        /**
         * 绘制回调
         *
         * @param canvas 画布
         */
        void onDraw(Canvas canvas);

        /**
         * 遮罩变化
         *
         * @param drawMaskEnable 是否绘制
         */
        void onMaskChanged(boolean drawMaskEnable);
    }
}
