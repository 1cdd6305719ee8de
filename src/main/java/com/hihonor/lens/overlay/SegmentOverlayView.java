/*
 * Draws segmentation outlines over an image and turns user-selected segments into drag-shadow
 * data. updateData takes a VisionData and a mask bitmap, turns its non-hidden SegmentObj entries
 * into CutoutPath objects for the CutoutEffectsView base, and registers mSegmentObserver on the
 * objects so that selection changes reach onObjectChanged. onObjectChanged switches path states
 * and forwards the event to the listener. Stroke widths depend on the largest segment, the
 * mask-to-view fit scale and the draw matrix, so updateStrokeWidth and setDrawMatrix both feed
 * updateScale. computeSelectionInfo crops the chosen segments from a higher-resolution bitmap,
 * masks them, and fills in the shadow's offset, scale, path and alpha.
 */
package com.hihonor.lens.overlay;

import app.wave.WaveDragShadow;

import geometry.BitmapUtils2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.UiThread;

import com.hihonor.lens.overlay.data.VisionData;
import com.hihonor.lens.overlay.entity.SegmentObj;
import com.hihonor.lens.overlay.entity.VisionObj;
import com.dorbebex.hnphotoeffect.CutoutEffectsView;
import com.dorbebex.hnphotoeffect.CutoutPaths;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SegmentOverlayView extends CutoutEffectsView {
    /**
     * Upper cap that getSolidStrokeWidth applies to the solid outline width, however large the
     * draw matrix scale gets.
     */
    public final float MAX_STROKE_WIDTH = 8.0f;

    /**
     * Segment sizes, converted by toPixels, between which updateStrokeWidth interpolates the
     * stroke multiplier. When a conversion yields 0, the value times 3 is used instead.
     */
    private static final float MAX_SOURCE_WIDTH = 240.0f;

    private static final float MIN_SOURCE_WIDTH = 60.0f;

    public final float DEFAULT_STROKE_WIDTH = 1.5f;

    /**
     * Multiplier used once the largest segment exceeds the MAX_SOURCE_WIDTH threshold.
     * MIN_STROKE_WIDTH is the multiplier below the lower threshold, and also the reference the
     * dash width is scaled against.
     */
    private static final float MAX_STROKE_WIDTH_MUL = 2.2f;

    private static final float MIN_STROKE_WIDTH = 1.5f;

    private static final String TAG = "Vision_tag";

    public boolean mGlowingEffectEnabled = true;

    public VisionData mVisionData;

    /**
     * Mask in whose pixel space the segment paths and bounds are expressed. It is recycled in
     * onDetachedFromWindow, so after updateData this view owns it.
     */
    public Bitmap mMaskBitmap;

    public Matrix mDrawMatrix;

    /**
     * Stroke multiplier already divided by the mask-to-view fit scale. It stays 0 until
     * updateStrokeWidth runs, and setDrawMatrix treats 0 as "no data yet".
     */
    public float mEdgeStrokeScale;

    public callback.SegmentSelectedListener mSegmentSelectedListener;

    /**
     * A single observer instance is kept, so deleteObserver can remove the same reference that
     * addObservers registered.
     */
    public final Observer mSegmentObserver = (observable, object) -> onObjectChanged(observable, object);

    public SegmentOverlayView(Context context) {
        super(context);
    }

    public SegmentOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();

        // Recycling frees the mask's pixel memory, and clearing the field drops the view's
        // reference to it.
        if (BitmapUtils2.isValid(mMaskBitmap)) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }

        // Only the observers are detached here. mVisionData itself stays referenced.
        if (mVisionData != null) {
            removeObservers(mVisionData.getObjects());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // buildEdgeList returns early while the view has zero size, so rebuilding here creates the
        // paths once real dimensions exist. The fit scale from createFitMatrix also depends on
        // view size, which is why the stroke widths are recomputed.
        if (mVisionData != null && BitmapUtils2.isValid(mMaskBitmap)) {
            applyStickyData(mVisionData.getObjects(), mMaskBitmap);
            setMVPMatrix(mDrawMatrix);
            updateStrokeWidth(mVisionData.getObjects(), mMaskBitmap);
        }
    }

    @UiThread
    public void setDrawMatrix(Matrix drawMatrix) {
        mDrawMatrix = drawMatrix;
        setMVPMatrix(drawMatrix);
        // 更新边缘线条的宽度
        float solidWidth = getSolidStrokeWidth();
        // The value read at index 0 of the mask-to-view fit matrix is the scale used below. A zero
        // result falls back to 1 so that the division does not collapse.
        float maskToNormalScale = ViewUtils.DimenUtils.getMatrixValue(createFitMatrix(mMaskBitmap), 0);
        if (maskToNormalScale == 0) {
            maskToNormalScale = 1.0f;
        }
        // Without data the stroke scale is unknown; updateStrokeWidth applies it once data arrives.
        if (mEdgeStrokeScale == 0) {
            return;
        }
        // With mEdgeStrokeScale 0.925, fit scale 2 and solid width 1.85, the divisor is
        // 0.925*2/1.5 ≈ 1.233. That gives a dash width of 1.5, so the dash width cancels the
        // segment-size multiplier that the solid width carries.
        float dashWidth = solidWidth / (mEdgeStrokeScale * maskToNormalScale / MIN_STROKE_WIDTH);
        updateScale(solidWidth, dashWidth);
    }

    @UiThread
    public final void showStreamingSegment(SegmentObj segment) {
        setPathState(segment.getPathId(), CutoutPaths.PathState.VISIBLE_STREAM);
    }

    @UiThread
    public void showSolidSegment(SegmentObj segment) {
        setPathState(segment.getPathId(), CutoutPaths.PathState.VISIBLE_SOLID_WITH_FADE_IN);
    }

    /**
     * Sets the vision data and its mask bitmap
     *
     * @param data data
     */
    @UiThread
    public void updateData(VisionData data, Bitmap maskBitmap, boolean stickyData) {
        Log.i(TAG, "setData isStick = " + stickyData);
        if (data == null || !BitmapUtils2.isValid(maskBitmap)) {
            Log.e(TAG, "setData error: invalid parameter");
            return;
        }

        // Sticky data rebuilds every path and re-registers observers. Otherwise only the states of
        // the already built paths are refreshed by pathId.
        if (stickyData) {
            applyStickyData(data.getObjects(), maskBitmap);
        } else {
            applyObjectVisibility(data.getObjects());
        }

        // Assigned only after applyStickyData has run, so that method still sees the previous data
        // and can remove its observers.
        mVisionData = data;
        mMaskBitmap = maskBitmap;
        updateStrokeWidth(data.getObjects(), maskBitmap);
    }

    /**
     * Set whether to enable segment glowing effect
     *
     * @param enabled true to enable, false to disable
     */
    public void setGlowingEffectEnable(boolean enabled) {
        this.mGlowingEffectEnabled = enabled;
    }

    /**
     * Builds the drag shadow info for the segments selected by the user
     *
     * @param selectList segments
     * @param dragX drag x
     * @param dragY drag y
     * @param maskBitmap mask bitmap
     */
    public WaveDragShadow.ShadowBuilder computeSelectionInfo(List<VisionObj> selectList, float dragX, float dragY,
            Bitmap maskBitmap) {
        // 手指按下的当前view中的坐标（不包含旋转）
        float[] realPoint = ViewUtils.DimenUtils.mapPoint(dragX, dragY, mDrawMatrix, true);
        WaveDragShadow.ShadowBuilder selectInfo = new WaveDragShadow.ShadowBuilder();
        // Each of these cases returns an empty builder with no bitmap. mMaskBitmap is the
        // low-resolution mask; maskBitmap is the larger image that gets cropped.
        if (selectList.isEmpty() || !BitmapUtils2.isValid(mMaskBitmap) || getDrawMatrix() == null
                || !BitmapUtils2.isValid(maskBitmap)) {
            return selectInfo;
        }

        // 这里计算Path的Bounds
        // 计算完成的矩形坐标是以mMaskBitmapRect为参考系
        Path dragPath = new Path();
        RectF boundsRect = new RectF();
        for (VisionObj visionObj : selectList) {
            if (visionObj instanceof SegmentObj) {
                dragPath.addPath(((SegmentObj) visionObj).getPath());
            }
        }
        // The union bounds of all selected segment paths are in mask pixel space, so boundsRect
        // and the later crop share one coordinate system.
        dragPath.computeBounds(boundsRect, true);

        // 计算比例
        float drawMatrixScale = ViewUtils.DimenUtils.getMatrixValue(getDrawMatrix(), 0);

        Matrix maskToBitmapMatrix = new Matrix();
        RectF maskBitmapRect = new RectF(0, 0, mMaskBitmap.getWidth(), mMaskBitmap.getHeight());
        RectF sourceBitmapRect = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        maskToBitmapMatrix.setRectToRect(sourceBitmapRect, maskBitmapRect, Matrix.ScaleToFit.START);
        maskToBitmapMatrix.postConcat(getDrawMatrix());

        // mask to sourceBitmap scale
        Matrix maskScaleMatrix = new Matrix();
        // START keeps the aspect ratio and uses the smaller ratio. For example, a 512x384 mask and
        // a 2048x1536 image give maskScale 4, which converts mask pixels to image pixels.
        maskScaleMatrix.setRectToRect(maskBitmapRect, sourceBitmapRect, Matrix.ScaleToFit.START);
        float maskScale = ViewUtils.DimenUtils.getMatrixValue(maskScaleMatrix, 0);
        float sourceRectScale = ViewUtils.DimenUtils.getMatrixValue(maskToBitmapMatrix, 0);
        // 按任务窗口的缩放比例调整
        if (getContext() instanceof Activity) {
            float scale = ViewUtils.DimenUtils.getTaskScale(((Activity) getContext()).getTaskId());
            sourceRectScale *= scale;
            drawMatrixScale *= scale;
        }

        selectInfo.setBitmap(createDragBitmap(selectList, maskBitmap, boundsRect));
        // The touch point is subtracted from the bounds centre, so both must be in mask space. The
        // difference is then multiplied by maskScale to express the offset in the cropped image's
        // pixels, for example (150-120)*4 = 120.
        selectInfo.setOffsetX((boundsRect.centerX() - realPoint[0]) * maskScale);
        selectInfo.setOffsetY((boundsRect.centerY() - realPoint[1]) * maskScale);

        // 设置带缩放的bounds目标矩形
        selectInfo.setScale(sourceRectScale);

        // The matrix moves boundsRect to the origin and scales it by maskScale. This makes the
        // path line up with the drag bitmap, whose size is the bounds mapped into image space.
        Matrix dragMatrix = new Matrix();
        // 因为offsetX、offsetY、sourceRectScale均是在sourceBitmap坐标系内的计算缩放后的结果
        // 相当于重新建立了一个坐标系和画了一张原始sourceBitmap--就是dragShadow显示的那张图
        // 所以，这里重新构造坐标变换矩阵得匹配这个新坐标系
        dragMatrix.setRectToRect(boundsRect, new RectF(0f, 0f, boundsRect.width() * maskScale,
                        boundsRect.height() * maskScale), Matrix.ScaleToFit.START);

        // 通过变换矩阵转换后的Path是缩放了后的drag Shadow时的坐标系
        Path scalePath = new Path();
        dragPath.transform(dragMatrix, scalePath);

        selectInfo.setPath(scalePath);

        int screenWidth = ViewUtils.DimenUtils.getScreenWidth(getContext());
        int screenHeight = ViewUtils.DimenUtils.getScreenHeight(getContext());
        // Alpha is derived from how large the selection appears on screen (bounds times the draw
        // scale and any task scale) relative to the screen size.
        selectInfo.setAlpha(AnimatorFactory.AnimatorHelper.computeAlpha(boundsRect.width() * drawMatrixScale,
                boundsRect.height() * drawMatrixScale, screenWidth, screenHeight));
        return selectInfo;
    }

    public final void onObjectChanged(Observable o, Object selected) {
        if (!(o instanceof SegmentObj)) {
            return;
        }
        // Events from hidden objects change nothing on screen and are not forwarded to the
        // listener.
        boolean isVisible = ((SegmentObj) o).isVisible();
        Log.i(TAG, "Data " + o.hashCode() + " selected: " + selected + " visible = " + isVisible);
        if (!isVisible) {
            return;
        }
        SegmentObj segment = (SegmentObj) o;
        List<SegmentObj> selectedList = this.getSelectedSegmentList();
        boolean isSelected = (boolean) selected;
        // Every selected segment, possibly including this one, is first reset to plain solid. The
        // state set for this segment below then overrides that reset, so only the changed segment
        // gets the highlight.
        for (SegmentObj selectedSegment : selectedList) {
            // 把点选的呼吸效果或者高亮颜色设置成普通蒙层颜色
            setPathState(selectedSegment.getPathId(), CutoutPaths.PathState.VISIBLE_SOLID);
        }
        if (isSelected) {
            // 点选高亮
            if (mGlowingEffectEnabled) {
                // 呼吸效果
                showStreamingSegment(segment);
            } else {
                // 边缘高亮效果
                showSolidSegment(segment);
            }
        } else {
            setPathState(segment.getPathId(), CutoutPaths.PathState.VISIBLE_DASH);
        }
        if (mSegmentSelectedListener != null) {
            // The listener is called after the path states are updated, and only for visible
            // segments.
            mSegmentSelectedListener.onSegmentSelected((VisionObj) o, (boolean) selected);
        }
    }

    public final void applyObjectVisibility(List<VisionObj> visionObjects) {
        if (visionObjects == null) {
            return;
        }
        for (VisionObj object : visionObjects) {
            // Hidden objects are left in whatever state they had. notifyObservers then re-delivers
            // the current selection through onObjectChanged.
            if (!object.isHidden()) {
                setPathState(object.getPathId(),
                        object.isVisible() ? CutoutPaths.PathState.VISIBLE : CutoutPaths.PathState.INVISIBLE);
                object.notifyObservers(object.isSelected());
            }
        }
    }

    public final void applyStickyData(List<VisionObj> visionObjects, Bitmap maskBitmap) {
        buildEdgeList(visionObjects, maskBitmap);

        if (mVisionData != null) {
            // 把旧数据的观察者去掉
            removeObservers(mVisionData.getObjects());
        }

        // 新数据添加新的观察者
        addObservers(visionObjects);
    }

    public final Matrix createFitMatrix(Bitmap maskBitmap) {
        if (!BitmapUtils2.isValid(maskBitmap)) {
            return null;
        }
        Matrix matrix = new Matrix();
        RectF sourceRect = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        RectF targetRect = new RectF(0, 0, getWidth(), getHeight());
        matrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /**
     * remove data's observers
     *
     * @param edges vision objects
     */
    public final void removeObservers(List<VisionObj> edges) {
        if (edges != null) {
            for (VisionObj object : edges) {
                object.deleteObserver(mSegmentObserver);
            }
        }
    }

    public final void buildEdgeList(List<VisionObj> visionObjects, Bitmap maskBitmap) {
        // A zero-sized view is skipped without changing the existing paths; onSizeChanged calls
        // this again once the size is known.
        if (getWidth() == 0 || getHeight() == 0 || visionObjects == null || visionObjects.isEmpty()) {
            return;
        }
        List<CutoutPaths.CutoutPath> cutoutEdges = new ArrayList<>();
        for (VisionObj visionObj : visionObjects) {
            // 把隐藏的分割对象过滤掉
            if (visionObj.isHidden()) {
                continue;
            }
            // The index stored is the position in cutoutEdges, which counts only non-hidden
            // segments. It is not the position in visionObjects.
            if (visionObj instanceof SegmentObj) {
                // 给对象加多一个index属性，存放对应的在轮廓线列表中的索引
                visionObj.setIndex(cutoutEdges.size());
                CutoutPaths.CutoutPath edge = new CutoutPaths.CutoutPath(visionObj.getPathId(),
                        new Path(((SegmentObj) visionObj).getPath()));
                edge.setStyle(visionObj.isSelected() ? CutoutPaths.PathStyle.SOLID : CutoutPaths.PathStyle.DASH);
                // Hidden objects were already skipped, so this effectively marks visible segments
                // as selected. The path was copied above, so later edits to the segment's own path
                // do not reach the edge.
                edge.setSelected(!visionObj.isHidden() && visionObj.isVisible());
                cutoutEdges.add(edge);
            }
        }
        // The mask dimensions are passed with the paths because the paths are expressed in mask
        // pixels.
        setPaths(cutoutEdges, maskBitmap.getWidth(), maskBitmap.getHeight());
    }

    /**
     * add data's observers
     *
     * @param visionObjects vision objects
     */
    public final void addObservers(List<VisionObj> visionObjects) {
        if (visionObjects != null) {
            for (VisionObj object : visionObjects) {
                if (!object.isHidden()) {
                    // Registering before notifying lets the new observer receive the object's
                    // current selection straight away.
                    object.addObserver(mSegmentObserver);
                    object.notifyObservers(object.isSelected());
                }
            }
        }
    }

    /**
     * 获取拖拽的Segment的原始图片
     *
     * @param selectList   用户选中的Segment
     * @param sourceBitmap 原图
     * @param baseEdge     用户选中的Segment组合成的矩形坐标
     * @return 对于baseEdge指明的矩形坐标获取的bitmap
     */
    public final Bitmap createDragBitmap(List<VisionObj> selectList, Bitmap sourceBitmap, RectF baseEdge) {
        Log.i(TAG, "getObjDragBitmap start");
        try {
            if (!BitmapUtils2.isValid(sourceBitmap)) {
                return null;
            }
            // 未选中边缘
            if (selectList.isEmpty()) {
                // error state
                return null;
            }
            if (!BitmapUtils2.isValid(mMaskBitmap)) {
                return null;
            }

            Matrix sourceScaleMatrix = new Matrix();
            RectF maskRect = new RectF(0, 0, mMaskBitmap.getWidth(), mMaskBitmap.getHeight());
            RectF sourceRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            sourceScaleMatrix.setRectToRect(maskRect, sourceRect, Matrix.ScaleToFit.START);

            // 将baseEdge从低分辨率的的坐标体系映射到高分辨的坐标，让拖拽的时候按sourceBitmap的分辨率拖
            RectF applyRect = new RectF();
            // For example, baseEdge (100,50,200,150) in a mask with maskScale 4 maps to
            // (400,200,800,600) in the source. The int casts below truncate these to whole pixels.
            sourceScaleMatrix.mapRect(applyRect, baseEdge);

            // get object bitmap from source bitmap
            Bitmap result = Bitmap.createBitmap(
                    sourceBitmap,
                    (int) applyRect.left,
                    (int) applyRect.top,
                    (int) applyRect.width(),
                    (int) applyRect.height());
            // A full-size subset may be the source itself; draw into a separate mutable copy.
            if (result == sourceBitmap) {
                result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            // convert base edge to apply bitmap size
            Matrix transMatrix = new Matrix();
            RectF normalizeRect = new RectF(0, 0, applyRect.width(), applyRect.height());
            // This maps baseEdge onto the origin of the cropped bitmap, so mask point (100,50)
            // lands at (0,0) and one mask pixel spans maskScale result pixels.
            transMatrix.setRectToRect(baseEdge, normalizeRect, Matrix.ScaleToFit.START);

            // object shadow drawing
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setAntiAlias(true);

            // object drawing
            // draw alpha
            BitmapShader bitmapShader = new BitmapShader(mMaskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(transMatrix);
            paint.setShader(bitmapShader);
            // DST_IN keeps the cropped pixels weighted by the mask's alpha under them. CLAMP
            // repeats the mask's edge pixels for any area outside it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
            paint.setXfermode(null);
            paint.setShader(null);

            return result;
        } catch (IllegalArgumentException e) {
            // Bitmap.createBitmap throws IllegalArgumentException when the crop rectangle leaves
            // the source or has zero size. Such cases end with a null return.
            Log.i(TAG, "getObjDragBitmap IllegalArgumentException");
        } finally {
            Log.i(TAG, "getObjDragBitmap end");
        }

        return null;
    }

    /**
     * 获取需要边缘展示的Segment的ARGB8888原始图片
     *
     * @param selectList   用户选中的Segment
     * @param sourceBitmap 原图
     * @param path         根据用户选中的Segment结合到的Path
     * @param baseEdge     用户选中的Segment组合成的矩形坐标
     * @return 对于baseEdge指明的矩形坐标获取的边缘展示的bitmap
     */
    public Bitmap createEdgeBitmap(List<VisionObj> selectList, Bitmap sourceBitmap, Path path, RectF baseEdge) {
        Log.i(TAG, "getObjEdgeBitmapInSource start");
        try {
            if (!BitmapUtils2.isValid(sourceBitmap)) {
                return null;
            }
            // 未选中边缘
            if (selectList.isEmpty()) {
                // error state
                return null;
            }
            if (!BitmapUtils2.isValid(mMaskBitmap)) {
                return null;
            }

            Matrix sourceScaleMatrix = new Matrix();
            RectF maskRect = new RectF(0, 0, mMaskBitmap.getWidth(), mMaskBitmap.getHeight());
            RectF sourceRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            sourceScaleMatrix.setRectToRect(maskRect, sourceRect, Matrix.ScaleToFit.START);

            // 将baseEdge从低分辨率的的坐标体系映射到高分辨的坐标，让拖拽的时候按sourceBitmap的分辨率拖
            RectF applyRect = new RectF();
            // Unlike createDragBitmap, a new blank ARGB_8888 bitmap of the mapped size is used
            // here, and the source region is drawn into it.
            sourceScaleMatrix.mapRect(applyRect, baseEdge);

            // get object bitmap from source bitmap
            Bitmap result = Bitmap.createBitmap((int) applyRect.width(), (int) applyRect.height(),
                    Bitmap.Config.ARGB_8888);

            // convert base edge to apply bitmap size
            Matrix transMatrix = new Matrix();
            RectF normalizeRect = new RectF(0, 0, applyRect.width(), applyRect.height());
            transMatrix.setRectToRect(baseEdge, normalizeRect, Matrix.ScaleToFit.START);

            // turn base path to apply path
            Path applyPath = new Path();
            // path must be in the same mask space as baseEdge, so the transform used for the
            // shader also fits the path to the result bitmap.
            path.transform(transMatrix, applyPath);

            // object shadow drawing
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setAntiAlias(true);

            // object drawing
            // draw path
            canvas.clipPath(applyPath);
            canvas.drawBitmap(sourceBitmap,
                    new Rect((int) applyRect.left, (int) applyRect.top, (int) applyRect.right,
                            (int) applyRect.bottom), normalizeRect, paint);

            // draw alpha
            BitmapShader bitmapShader = new BitmapShader(mMaskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(transMatrix);
            paint.setShader(bitmapShader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
            paint.setXfermode(null);
            paint.setShader(null);

            return result;
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "getObjEdgeBitmapInSource IllegalArgumentException");
        } finally {
            Log.i(TAG, "getObjEdgeBitmapInSource end");
        }

        return null;
    }

    public final void updateStrokeWidth(List<VisionObj> visionObject, Bitmap mask) {
        // 按当前view尺寸计算轮廓线的缩放系数
        if (visionObject == null || !BitmapUtils2.isValid(mask)) {
            return;
        }

        // Holds the largest width or height among the SegmentObj bounds, in mask pixels. It stays
        // 0 when there are none, which falls into the minimum-width case.
        float width = 0;
        for (VisionObj visionObj : visionObject) {
            if (visionObj instanceof SegmentObj) {
                RectF boundsRect = visionObj.getBounds();
                float widthHeightMax = Math.max(boundsRect.width(), boundsRect.height());
                width = Math.max(widthHeightMax, width);
            }
        }
        float maskToNormalScale = ViewUtils.DimenUtils.getMatrixValue(createFitMatrix(mask), 0);
        if (maskToNormalScale == 0) {
            maskToNormalScale = 1.0f;
        }
        float maxWidth = width * maskToNormalScale;
        int minSourceWidth = ViewUtils.DimenUtils.toPixels(getContext(), MIN_SOURCE_WIDTH);
        int maxSourceWidth = ViewUtils.DimenUtils.toPixels(getContext(), MAX_SOURCE_WIDTH);
        // 异常容错处理
        if (minSourceWidth == 0) {
            minSourceWidth = (int) (MIN_SOURCE_WIDTH * 3.0f);
        }
        if (maxSourceWidth == 0) {
            maxSourceWidth = (int) (MAX_SOURCE_WIDTH * 3.0f);
        }
        float widthRange = maxSourceWidth - minSourceWidth;
        // If toPixels gives 180 and 720 and maxWidth is 450, then (450-180)/540 = 0.5 and
        // 0.5*0.7+1.5 = 1.85, which is divided by the fit scale. Below 180 the value is 1.5, and
        // above 720 it is 2.2.
        if (maxWidth < minSourceWidth) {
            // 宽度小于最低标准，保持边缘线的默认宽度为原来的宽度
            mEdgeStrokeScale = MIN_STROKE_WIDTH / maskToNormalScale;
        } else {
            if (maxWidth > maxSourceWidth) {
                // 宽度大于最大标准，保持边缘线的默认宽度为原来的m倍
                mEdgeStrokeScale = MAX_STROKE_WIDTH_MUL / maskToNormalScale;
            } else {
                // 宽度在阈值范围内，保持边缘线的默认宽度动态变化
                mEdgeStrokeScale = ((maxWidth - minSourceWidth) / widthRange
                        * (MAX_STROKE_WIDTH_MUL - MIN_STROKE_WIDTH) + MIN_STROKE_WIDTH)
                        / maskToNormalScale;
            }
        }
        // 根据不同的宽度动态调整边缘线的宽度
        float solidWidth = getSolidStrokeWidth();
        // Same dash derivation as setDrawMatrix. solidWidth grows with the segment-size
        // multiplier, while dashWidth stays at the value it would have with the minimum
        // multiplier.
        float dashWidth = solidWidth / (mEdgeStrokeScale * maskToNormalScale / MIN_STROKE_WIDTH);
        updateScale(solidWidth, dashWidth);
        Log.i(TAG, "callEdgeStrokeWidth maskToNormalScale = " + maskToNormalScale
                + " solidWidth = " + solidWidth
                + " dashWidth = " + dashWidth);
    }

    public final float getSolidStrokeWidth() {
        final float tMaxStrokeWidth = MAX_STROKE_WIDTH;
        // 根据设置的缩放比例，计算出边缘线的宽度
        float drawMatrixScale = ViewUtils.DimenUtils.getMatrixValue(this.getDrawMatrix(), 0);
        // The fit scale divided out of mEdgeStrokeScale is replaced by the draw matrix scale. The
        // result is then capped at 8.
        float adjustedWidth = drawMatrixScale * mEdgeStrokeScale;

        return Math.min(adjustedWidth, tMaxStrokeWidth);
    }

    public List<SegmentObj> getSelectedSegmentList() {
        // Returns a new list on every call, empty when no data is set. Callers can iterate it
        // while path states change.
        List<SegmentObj> selectedList = new ArrayList<>();
        if (mVisionData != null && mVisionData.getObjects() != null) {
            for (VisionObj obj : mVisionData.getObjects()) {
                if (obj instanceof SegmentObj && obj.isSelected()) {
                    selectedList.add((SegmentObj) obj);
                }
            }
        }
        return selectedList;
    }

    public Matrix getDrawMatrix() {
        // When no matrix has been set, a fresh identity matrix is returned. Changes to that
        // fallback matrix are not kept by the view.
        return mDrawMatrix == null ? new Matrix() : mDrawMatrix;
    }

    public Bitmap getMaskBitmap() {
        return mMaskBitmap;
    }

    public VisionData getVisionData() {
        return mVisionData;
    }

    public void setSegmentSelectedListener(callback.SegmentSelectedListener listener) {
        mSegmentSelectedListener = listener;
    }
}
