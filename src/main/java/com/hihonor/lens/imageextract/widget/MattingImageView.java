/*
 * Turns a list of outline points into closed region paths over the shown image and keeps the
 * larger regions. The user picks a region by tapping its dot; the view then animates a glowing
 * stroke around it, shows a shadowed cut-out, and on a long press inside it starts a global
 * drag-and-drop of a PNG. setSegmentPoints feeds buildRingData, filterSmallRings and copyRingData,
 * and taps, drawing and cropping all read the resulting ringList. onDraw layers the mask, shadow,
 * cut-out, animated stroke, border and dots in that order, using the shared progress, strokeAlpha,
 * maskColor and isDragging state that the animators and drag callbacks set. Sharing takes three
 * hops: the UI thread crops, a HandlerThread writes the file, and a post back to the UI thread
 * starts the drag.
 */
package com.hihonor.lens.imageextract.widget;

import geometry.BitmapUtils2;

import SYLELIA.BitmapFileUtils;
import SYLELIA.HapticUtils;
import SYLELIA.ImageDragShadowBuilder;
import SYLELIA.ScreenUtil;

import listener.OnMatrixChangeListener;
import listener.OnScaleChangeListener;
import listener.OnSingleFlingListener;
import listener.OnViewDragListener;
import listener.OnViewTapListener;

import anim.InterpolatorUtils;
import app.channel.CommonIntentParams;
import logging.Logger2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.lens.comp.imagesegment.IDraggingCallback;
import com.hihonor.lens.imageextract.R;
import com.hihonor.lens.photoview.PhotoView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Region paths and centres are kept in bitmap pixel coordinates. Each hit test and draw maps them
 * through getImageMatrix at the time of use.
 */
public class MattingImageView extends PhotoView implements OnViewTapListener, OnViewDragListener,
        OnScaleChangeListener, OnMatrixChangeListener, OnSingleFlingListener, View.OnLongClickListener,
        View.OnTouchListener {
    private static final String TAG = "MattingImageView";

    public static final int shadowColor = Color.parseColor("#4D000000");

    /**
     * Milliseconds for both the show and border alpha animations.
     */
    private static final int dragAnimaDuration = 150;

    /**
     * A color resource id, not a color; resetAnimations and startMaskFadeAnimation resolve it with
     * getColor.
     */
    public final int defaultMaskColor = com.hihonor.lens.imageextract.R.color.image_extract_color_gray_for_mask;

    /**
     * Receives every outline run from buildRingData, including runs too short to become a region.
     */
    public final Path segmentPath = new Path();

    /**
     * The selected region's path in view coordinates, rebuilt by updatePathTransform at the start
     * of each onDraw; stays empty when nothing is selected.
     */
    public final Path selectedPath = new Path();

    /**
     * Scratch path reused for each angle-split piece of the gradient stroke.
     */
    public final Path tempSegmentPath = new Path();

    /**
     * Scratch path for drawMaskLayer: the view rectangle plus selectedPath, filled even-odd.
     */
    public final Path maskPath = new Path();

    public Paint maskFillPaint;

    /**
     * Cut-out of the selected region made by generateShadow; cleared on every tap so an old image
     * is not drawn for a new selection.
     */
    public Bitmap segmentBitmap;

    public Bitmap shadowBitmap;

    public Paint shadowPaint = new Paint();

    public Paint dotPaint;

    public Paint strokePaint;

    public List<Point> segmentPoints;

    public int innerRadius;

    public int outerRadius;

    public int innerDotColor;

    public int outerDotColor;

    /**
     * Scratch buffer for drawDots, so drawing a dot needs no allocation.
     */
    public float[] mappedPoint = new float[2];

    /**
     * Alpha for the white stroke, driven between 0 and 180 by the show and border animators.
     */
    public int strokeAlpha = 180;

    public int maskColor;

    /**
     * Fraction from 0 to 1 of the way round the outline; the bright point of the gradient stroke
     * sits at progress times the path length.
     */
    public float progress;

    /**
     * Last touch position in view coordinates, recorded by onTouch so onLongClick can tell whether
     * the press is inside the selection.
     */
    public float touchX;

    public float touchY;

    /**
     * Scratch buffers shared by splitSegmentsByAngle and the gradient drawers.
     * splitSegmentsByAngle overwrites startPosBuffer and tanBuffer, so the drawers fill and read
     * them only after it returns.
     */
    public float[] startPosBuffer = new float[2];

    public float[] tanBuffer = new float[2];

    public float[] endPosBuffer = new float[2];

    public float[] endTanBuffer = new float[2];

    public ValueAnimator progressAnimator;

    /**
     * Regions from buildRingData after filterSmallRings, largest first. ringList holds clones of
     * these, and taps, drawing and cropping use ringList.
     */
    public ArrayList<RingDataBean> ringDataBeans = new ArrayList<>();

    public ArrayList<RingDataBean> ringList = new ArrayList<>();

    /**
     * Source image for non-group crops in cropSelectedBitmap; regions are cut from it at their own
     * bitmap coordinates.
     */
    public Bitmap cropBitmap;

    public IDraggingCallback draggingCallback;

    public boolean isDragging;

    /**
     * Cache refreshed by getBitmapSize and replaced only when the dimensions change.
     */
    public Size bitmapSize;

    public ValueAnimator maskFadeAnimator;

    public ValueAnimator showAnimator;

    public ValueAnimator borderAnimator;

    /**
     * Six decimals let onScale treat any scale that rounds to exactly one as no change.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.000000");

    /**
     * Rectangle reported by onMatrixChanged. It is the target of the fit-center mapping in
     * getImageMatrix and the outer rectangle of the mask.
     */
    public RectF viewBounds = new RectF();

    public RectF bitmapRect;

    /**
     * Share URIs keyed by the string form of a region's bounds; a hit lets prepareShareData skip
     * writing a file.
     */
    public Map<String, Uri> tempUriMap = new HashMap<>();

    /**
     * Measures the view-space pieces in the gradient drawers. Those methods' pathMeasure parameter
     * shadows this field, so the code tells the two apart with this.
     */
    public PathMeasure pathMeasure = new PathMeasure();

    /**
     * Background looper for file writing during drag sharing, created lazily by getWorkHandler.
     */
    public Handler workHandler;

    public HandlerThread workThread;

    /**
     * Written by extractAlpha with the blurred shadow's top-left offset relative to the cut-out,
     * in bitmap pixels.
     */
    public int[] shadowOffset = new int[2];

    /**
     * Assigned in each constructor because the field is final; it reports the current selection
     * index to onSelectPositionChanged.
     */
    public final Runnable updateSelectPositionRunnable;

    /**
     * Each constructor sets the final runnable and then calls initView, which creates the paints
     * that onDraw uses.
     */
    public MattingImageView(Context context) {
        super(context);
        updateSelectPositionRunnable = this::updateSelectPosition;
        initView();
    }

    public MattingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSelectPositionRunnable = this::updateSelectPosition;
        initView();
    }

    public MattingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateSelectPositionRunnable = this::updateSelectPosition;
        initView();
    }

    /**
     * Called when progressAnimator ends, including through cancel, and starts the cross-fade from
     * the moving stroke to the static border.
     */
    public static void onProgressAnimationEnd(MattingImageView mattingImageView) {
        mattingImageView.startBorderAnimation();
    }

    /**
     * Called when progressAnimator starts, so the stroke fades in to alpha 180 during the first
     * 150 ms of the 5000 ms run.
     */
    public static void onProgressAnimationStart(MattingImageView mattingImageView) {
        mattingImageView.startShowAnimation();
    }

    /**
     * Returns a live handler. It creates the thread on first use and replaces it when the old
     * thread is no longer alive, so posts do not go to a looper whose thread has ended.
     */
    private Handler getWorkHandler() {
        if (workHandler == null || workThread == null) {
            Logger2.d(TAG, "getWorkHandler startWorkThread");
            startWorkThread();
        } else if (!workThread.isAlive()) {
            Logger2.d(TAG, "getWorkHandler mWorkHandlerThread.isAlive() = false, restart workThread");
            stopWorkThread();
            startWorkThread();
        }
        return workHandler;
    }

    public final void updateSelectPosition() {
        onSelectPositionChanged(getSelectPosition());
    }

    /**
     * Update listener of progressAnimator; each frame stores the fraction and repaints.
     */
    public final void onProgressUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Sorts largest first (compareTo is descending by area), marks the largest as selected, then
     * drops regions below a tenth of its area, with the limit set by integer division. Example:
     * areas 5000, 600 and 400 give a limit of 500, so only 400 is removed. The largest is never
     * removed because its area is at least the limit. The list must not be empty because get(0) is
     * read; setSegmentPoints checks this first.
     */
    public final void filterSmallRings(List<RingDataBean> ringDataBeans) {
        Collections.sort(ringDataBeans);
        RingDataBean max = ringDataBeans.get(0);
        max.setSelected(true);
        int limit = max.getArea() / 10;

        // 过滤面积小于最大区域十分之一的区域
        for (int i = ringDataBeans.size() - 1; i >= 0; i--) {
            // Iterating from the end lets remove(i) run without shifting items that are still to
            // be checked.
            if (ringDataBeans.get(i).getArea() < limit) {
                ringDataBeans.remove(i);
            }
        }
    }

    /**
     * Clones are shallow copies, so each ringList item shares path, bounds, measure and bitmap
     * with its source but has its own selected flag. The largest region's flag was set before
     * cloning, so its clone starts selected.
     */
    public final void copyRingData() {
        ringList.clear();
        for (MattingImageView.RingDataBean item : ringDataBeans) {
            ringList.add(item.clone());
        }
    }

    public final void onSelectPositionChanged(int selectPosition) {

    }

    /**
     * 起始点终点 index
     */
    public final Map<Integer, Integer> splitSegmentsByAngle(PathMeasure pathMeasure, int startIndex, int endIndex) {
        // Steps one length unit at a time from startIndex to endIndex. It starts a new piece when
        // the tangent angle differs by more than 45 degrees from the angle at the start of the
        // current piece, and returns a map from piece start to piece end. Example: angles 0, 10,
        // 30 and 50 at distances 0 to 3 with end 4 give {0: 3, 3: 4}. When startIndex is not below
        // endIndex the result is just {startIndex: endIndex}. The map is a HashMap, so pieces come
        // back in no set order.
        Map<Integer, Integer> segmentIndices = new HashMap<>();

        float previousAngle = 0;
        int currentIndex = startIndex;

        for (int i = startIndex; i < endIndex; i++) {
            pathMeasure.getPosTan(i, startPosBuffer, tanBuffer);
            float angle = (float) Math.toDegrees(Math.atan2(tanBuffer[1], tanBuffer[0]));

            if (i != startIndex) {
                // atan2 gives angles from -180 to 180, so a tangent crossing the negative x axis,
                // such as 179 to -179, counts as a 358 degree change and splits there.
                float deltaAngle = Math.abs(angle - previousAngle);

                // 角度变化不超过 45 度时继续沿用当前分段
                if (!(deltaAngle > 45)) {
                    continue;
                }
                segmentIndices.put(currentIndex, i);
                currentIndex = i;
            }

            // Reached only at the first step or after a split, so previousAngle holds the angle
            // where the current piece began, not the previous step's angle.
            previousAngle = angle;
        }

        // Closes the last open piece, which runs to endIndex even when no split happened.
        segmentIndices.put(currentIndex, endIndex);
        return segmentIndices;
    }

    public final void onImageChanged() {

    }

    /**
     * Runs strokeAlpha from 0 to 180. While it runs, drawStroke paints the gradient at 180 minus
     * that value and drawBorder paints the outline at the value, so the moving stroke fades out as
     * the static border fades in.
     */
    public final void startBorderAnimation() {
        borderAnimator = ValueAnimator.ofInt(0, 180);
        Interpolator interpolator = InterpolatorUtils.createInterpolator(getContext(),
                com.hihonor.lens.imageextract.R.anim.cubic_bezier_interpolator_type_33_33);
        borderAnimator.setInterpolator(interpolator);
        borderAnimator.addUpdateListener(this::onBorderAlphaUpdate);
        borderAnimator.setDuration(dragAnimaDuration);
        borderAnimator.start();
    }

    /**
     * Fades maskColor from fully transparent 0 to the resolved default mask color over 150 ms, so
     * the mask darkens in after a new result.
     */
    public final void startMaskFadeAnimation() {
        maskFadeAnimator = ValueAnimator.ofArgb(0, getContext().getColor(defaultMaskColor));
        Interpolator interpolator = new FastOutSlowInInterpolator();
        maskFadeAnimator.setInterpolator(interpolator);
        maskFadeAnimator.addUpdateListener(this::onMaskColorUpdate);
        maskFadeAnimator.setDuration(150);
        maskFadeAnimator.start();
    }

    public final void onMaskColorUpdate(ValueAnimator animation) {
        maskColor = (int) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Restarts instead of stacking: a running show animation is cancelled before a new one drives
     * strokeAlpha from 0 to 180.
     */
    public final void startShowAnimation() {
        if (isAnimatorRunning(showAnimator)) {
            showAnimator.cancel();
        }
        showAnimator = ValueAnimator.ofInt(0, 180);
        Interpolator interpolator = InterpolatorUtils.createInterpolator(getContext(),
                com.hihonor.lens.imageextract.R.anim.cubic_bezier_interpolator_type_33_33);
        showAnimator.setInterpolator(interpolator);
        showAnimator.addUpdateListener(this::onStrokeAlphaUpdate);
        showAnimator.setDuration(dragAnimaDuration);
        showAnimator.start();
    }

    /**
     * This listener and onStrokeAlphaUpdate both feed strokeAlpha; drawStroke and drawBorder
     * decide how the value is applied.
     */
    public final void onBorderAlphaUpdate(ValueAnimator animation) {
        strokeAlpha = (int) animation.getAnimatedValue();
        invalidate();
    }

    public final void onStrokeAlphaUpdate(ValueAnimator animation) {
        strokeAlpha = (int) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * 绘制当前进度前后两段渐变描边
     */
    public final void drawGradientStroke(Canvas canvas, PathMeasure pathMeasure) {
        // The head covers the stretch behind the bright point and the tail the stretch ahead of
        // it, each fading to transparent over tailLengthPx.
        drawGradientHead(canvas, pathMeasure);
        drawGradientTail(canvas, pathMeasure);
    }

    /**
     * Draws the stretch from current minus tailLengthPx up to current, in the source path's length
     * units, with alpha rising linearly to 255 at current. tailLengthPx is 30 percent of the
     * length: for length 1000 it is 600 / 2 = 300, and progress 0.5 gives current 500 and a
     * stretch from 200 to 500. Each angle piece is cut from the source path, mapped to view space
     * and given its own two-stop gradient between its mapped endpoints, so the fade follows the
     * outline round corners.
     */
    public final void drawGradientHead(Canvas canvas, PathMeasure pathMeasure) {
        Matrix matrix = getImageMatrix();

        int tailLengthPx = (int) (pathMeasure.getLength() * 0.6f) / 2;
        int totalLength = (int) pathMeasure.getLength();
        int current = (int) (progress * totalLength);

        int start = 0;
        // Near the start of the path the head would fall below zero, so it is clamped at 0 here;
        // the missing part is drawn from the path's end below.
        if (current >= tailLengthPx) {
            start = current - tailLengthPx;
        }

        int end = current;

        Map<Integer, Integer> segments = splitSegmentsByAngle(pathMeasure, start, end);


        for (Map.Entry<Integer, Integer> entry : segments.entrySet()) {
            Integer segmentStart = entry.getKey();
            Integer segmentEnd = entry.getValue();
            tempSegmentPath.reset();
            pathMeasure.getSegment(segmentStart, segmentEnd, tempSegmentPath, true);
            tempSegmentPath.transform(matrix);
            this.pathMeasure.setPath(tempSegmentPath, false);
            this.pathMeasure.getPosTan(0, startPosBuffer, tanBuffer);
            this.pathMeasure.getPosTan(this.pathMeasure.getLength(), endPosBuffer, endTanBuffer);

            float offsetStart = current - segmentStart;
            float offsetEnd = current - segmentEnd;

            // The factor falls from 1 at current to 0 at tailLengthPx behind it; for the 200 to
            // 500 stretch, 200 gives 1 - 300 / 300 = 0 and 500 gives 1.
            float startAlphaFactor = 1.0f - offsetStart / tailLengthPx;
            float endAlphaFactor = 1.0f - offsetEnd / tailLengthPx;

            // 计算起点和终点的透明度
            int startAlpha = (int) (255 * startAlphaFactor);
            int endAlpha = (int) (255 * endAlphaFactor);

            // 生成带透明度的白色
            startAlpha = ColorUtils.setAlphaComponent(Color.WHITE, startAlpha);
            endAlpha = ColorUtils.setAlphaComponent(Color.WHITE, endAlpha);

            // 创建 LinearGradient，使用两个颜色
            LinearGradient headGradient = new LinearGradient(
                    startPosBuffer[0], startPosBuffer[1], // 开始位置
                    endPosBuffer[0], endPosBuffer[1], // 结束位置
                    startAlpha, endAlpha, // 起点和终点的颜色
                    Shader.TileMode.CLAMP
            );


            strokePaint.setShader(headGradient);
            canvas.drawPath(tempSegmentPath, strokePaint);
            canvas.drawPath(tempSegmentPath, strokePaint);
        }

        // Wrap-around: with current 100 and tail 300, the first loop drew 0 to 100, starting at
        // factor 1 - 100 / 300, about 0.67. This draws the remaining 200 units from 800 to 1000
        // with factors 0 to 0.67, so the fade stays continuous across the path's start.
        if (current < tailLengthPx) {
            start = totalLength - (tailLengthPx - current);
            end = totalLength;
            Map<Integer, Integer> wrappedSegments = splitSegmentsByAngle(pathMeasure, start, end);

            for (Map.Entry<Integer, Integer> entry : wrappedSegments.entrySet()) {
                Integer segmentStart = entry.getKey();
                Integer segmentEnd = entry.getValue();
                tempSegmentPath.reset();
                pathMeasure.getSegment(segmentStart, segmentEnd, tempSegmentPath, true);
                tempSegmentPath.transform(matrix);
                this.pathMeasure.setPath(tempSegmentPath, false);
                this.pathMeasure.getPosTan(0, startPosBuffer, tanBuffer);
                this.pathMeasure.getPosTan(this.pathMeasure.getLength(), endPosBuffer, endTanBuffer);

                float offsetStart = segmentStart - start;
                float offsetEnd = segmentEnd - start;

                float startAlphaFactor = offsetStart / tailLengthPx;
                float endAlphaFactor = offsetEnd / tailLengthPx;

                // 计算起点和终点的透明度
                int startAlpha = (int) (255 * startAlphaFactor);
                int endAlpha = (int) (255 * endAlphaFactor);

                // 生成带透明度的白色
                startAlpha = ColorUtils.setAlphaComponent(Color.WHITE, startAlpha);
                endAlpha = ColorUtils.setAlphaComponent(Color.WHITE, endAlpha);

                // 创建 LinearGradient，使用两个颜色
                LinearGradient headGradient = new LinearGradient(
                        startPosBuffer[0], startPosBuffer[1], // 开始位置
                        endPosBuffer[0], endPosBuffer[1], // 结束位置
                        startAlpha, endAlpha, // 起点和终点的颜色
                        Shader.TileMode.CLAMP
                );

                strokePaint.setShader(headGradient);
                canvas.drawPath(tempSegmentPath, strokePaint);
                canvas.drawPath(tempSegmentPath, strokePaint);
            }
        }
    }

    /**
     * Mirror of drawGradientHead for the stretch ahead of current: alpha is 255 at current and
     * falls to 0 at current plus tailLengthPx. With length 1000 and progress 0.5 the stretch is
     * 500 to 800.
     */
    public final void drawGradientTail(Canvas canvas, PathMeasure pathMeasure) {
        Matrix matrix = getImageMatrix();

        int tailLengthPx = (int) (pathMeasure.getLength() * 0.6f) / 2;
        int totalLength = (int) pathMeasure.getLength();
        int current = (int) (progress * totalLength);

        int start = current;
        int end = totalLength;
        // Clamps the tail at the path end; when fewer than tailLengthPx units remain, the rest is
        // drawn from the path start below.
        if (end - current >= tailLengthPx) {
            end = current + tailLengthPx;
        }

        Map<Integer, Integer> segments = splitSegmentsByAngle(pathMeasure, start, end);

        for (Map.Entry<Integer, Integer> entry : segments.entrySet()) {
            Integer segmentStart = entry.getKey();
            Integer segmentEnd = entry.getValue();
            tempSegmentPath.reset();
            pathMeasure.getSegment(segmentStart, segmentEnd, tempSegmentPath, true);
            tempSegmentPath.transform(matrix);
            this.pathMeasure.setPath(tempSegmentPath, false);
            this.pathMeasure.getPosTan(0, startPosBuffer, tanBuffer);
            this.pathMeasure.getPosTan(this.pathMeasure.getLength(), endPosBuffer, endTanBuffer);

            float offsetStart = segmentStart - current;
            float offsetEnd = segmentEnd - current;

            // The factor is 1 at current and 0 at tailLengthPx ahead; for current 900 and length
            // 1000, the end at 1000 gets 1 - 100 / 300, about 0.67.
            float startAlphaFactor = 1.0f - offsetStart / tailLengthPx;
            float endAlphaFactor = 1.0f - offsetEnd / tailLengthPx;

            // 计算起点和终点的透明度
            int startAlpha = (int) (255 * startAlphaFactor);
            int endAlpha = (int) (255 * endAlphaFactor);

            // 生成带透明度的白色
            startAlpha = ColorUtils.setAlphaComponent(Color.WHITE, startAlpha);
            endAlpha = ColorUtils.setAlphaComponent(Color.WHITE, endAlpha);

            // 创建 LinearGradient，使用两个颜色
            LinearGradient tailGradient = new LinearGradient(
                    startPosBuffer[0], startPosBuffer[1], // 开始位置
                    endPosBuffer[0], endPosBuffer[1], // 结束位置
                    startAlpha, endAlpha, // 起点和终点的颜色
                    Shader.TileMode.CLAMP
            );

            strokePaint.setShader(tailGradient);
            canvas.drawPath(tempSegmentPath, strokePaint);
            canvas.drawPath(tempSegmentPath, strokePaint);
        }

        // Wrap-around: with current 900 the remaining 200 units run from 0 to 200, with factors
        // from (200 - 0) / 300, about 0.67, down to 0 at 200, joining the piece that ended at the
        // path end.
        if (current > totalLength - tailLengthPx) {
            start = 0;
            end = tailLengthPx -
                    (totalLength - current);
            Map<Integer, Integer> wrappedSegments = splitSegmentsByAngle(pathMeasure, start, end);

            for (Map.Entry<Integer, Integer> entry : wrappedSegments.entrySet()) {
                Integer segmentStart = entry.getKey();
                Integer segmentEnd = entry.getValue();
                tempSegmentPath.reset();
                pathMeasure.getSegment(segmentStart, segmentEnd, tempSegmentPath, true);
                tempSegmentPath.transform(matrix);
                this.pathMeasure.setPath(tempSegmentPath, false);
                this.pathMeasure.getPosTan(0, startPosBuffer, tanBuffer);
                this.pathMeasure.getPosTan(this.pathMeasure.getLength(), endPosBuffer, endTanBuffer);

                float offsetStart = end - segmentStart;
                float offsetEnd = end - segmentEnd;

                float endAlphaFactor = offsetEnd / tailLengthPx;
                float startAlphaFactor = offsetStart / tailLengthPx;

                int startAlpha = (int) (255 * startAlphaFactor);
                int endAlpha = (int) (255 * endAlphaFactor);

                startAlpha = ColorUtils.setAlphaComponent(Color.WHITE, startAlpha);
                endAlpha = ColorUtils.setAlphaComponent(Color.WHITE, endAlpha);

                LinearGradient tailGradient = new LinearGradient(
                        startPosBuffer[0], startPosBuffer[1], // 开始位置
                        endPosBuffer[0], endPosBuffer[1], // 结束位置
                        startAlpha, endAlpha, // 起点和终点的颜色
                        Shader.TileMode.CLAMP
                );

                strokePaint.setShader(tailGradient);
                canvas.drawPath(tempSegmentPath, strokePaint);
                canvas.drawPath(tempSegmentPath, strokePaint);
            }
        }
    }

    /**
     * Splits the point list at (-1, -1) markers. Each run is appended to outLinePath, and when it
     * has at least 3 points it is closed and copied into a new region. A region is added only when
     * a marker ends its run, so a final run with no trailing marker reaches outLinePath but not
     * ringDataBeans. Example: A, B, marker, C, D, E, marker yields one region, made from C, D and
     * E.
     */
    public final void buildRingData(List<Point> segmentPoints, List<RingDataBean> ringDataBeans, Path outLinePath) {
        boolean isNewSegment = true;
        int count = 0;
        Path rawSegmentPath = new Path();

        for (Point point : segmentPoints) {
            // (-1, -1) 为分段结束标记
            if (point.x == -1 && point.y == -1) {
                outLinePath.close();
                rawSegmentPath.close();
                isNewSegment = true;
                if (count >= 3) {
                    // Copied because rawSegmentPath is reset and reused for the next run.
                    ringDataBeans.add(new RingDataBean(new Path(rawSegmentPath)));
                }
                continue;
            }

            if (isNewSegment) {
                outLinePath.moveTo(point.x, point.y);
                rawSegmentPath.reset();
                rawSegmentPath.moveTo(point.x, point.y);
                isNewSegment = false;
                // count restarts at 1 on a run's first point, so a run of two points followed by a
                // marker is dropped.
                count = 1;
            } else {
                count++;
                outLinePath.lineTo(point.x, point.y);
                rawSegmentPath.lineTo(point.x, point.y);
            }
        }
    }

    /**
     * The stroke is 8 px wide with 6 px corner rounding, and the dot radii come from 6 dp and 10
     * dp. The view registers itself for tap, drag, fling, scale, long-click, touch and matrix
     * callbacks, so the listener methods below receive those events.
     */
    public final void initView() {
        maskFillPaint = new Paint();
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStrokeWidth(2);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(8);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setPathEffect(new CornerPathEffect(6));

        innerRadius = ScreenUtil.dpToPx(getContext(), 6);
        outerRadius = ScreenUtil.dpToPx(getContext(), 10);
        innerDotColor = Color.WHITE;
        outerDotColor = getContext().getColor(R.color.matting_outRadius);

        setOnViewTapListener(this);
        setOnViewDragListener(this);
        setOnSingleFlingListener(this);
        setOnScaleChangeListener(this);
        setOnLongClickListener(this);
        setOnTouchEventListener(this);
        setOnMatrixChangeListener(this);
    }

    /**
     * Recycles the bitmaps held by regions in ringList. The clones share these objects with
     * ringDataBeans, so the bitmaps in both lists are unusable afterwards.
     */
    public final void recycleBitmaps() {
        if (ringList != null) {
            for (RingDataBean bean : ringList) {
                if (bean.getBitmap() != null) {
                    bean.getBitmap().recycle();
                }
            }
        }
    }

    /**
     * HandlerThread.getLooper waits until the new thread's looper exists, so the handler is ready
     * on return.
     */
    public final void startWorkThread() {
        workThread = new HandlerThread("MattingImageViewWork");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    /**
     * quitSafely lets messages that are already due run before the looper stops; the fields are
     * cleared so getWorkHandler starts a fresh thread next time.
     */
    public final void stopWorkThread() {
        if (workThread != null) {
            workThread.quitSafely();
            workThread = null;
            workHandler = null;
        }
    }

    /**
     * scaleX is rounded to six decimals, so a value such as 0.9999996, which prints as 1.000000,
     * is ignored as no zoom change.
     */
    @Override
    public void onScale(float scaleX, float scaleY, float scale) {
        String format = decimalFormat.format(scaleX);
        if (TextUtils.equals(format, "1.000000")) { // 缩放比例为 1 时忽略
            return;
        }
        onImageChanged();
    }

    /**
     * Ignored while dragging, when there are no regions, or outside the fitted image. A tap inside
     * the selected region or on its dot keeps the current state, and a tap within 24 dp of an
     * unselected dot selects it. Any other tap leaves position at -1 and deselects everything.
     * Either change resets animations and cut-outs, and only a new selection restarts the stroke
     * and shadow.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if (isDragging) {
            return;
        }
        if (ringList.isEmpty()) {
            return;
        }
        if (!isPointInImage(x, y)) {
            Logger2.d(TAG, "Click outside the image");
            return;
        }
        RingDataBean ringDataBean;
        int position = -1;
        // Stops at the first unselected dot hit, so regions after it, including the selected one,
        // are not checked.
        for (int i = 0; i < ringList.size(); i++) {
            ringDataBean = ringList.get(i);
            if (ringDataBean.isSelected()) {
                if (isPointInPath(ringDataBean.getPath(), ringDataBean.getBounds(), (int) x, (int) y)) {
                    return; // 点击选中区域内部，不处理
                }
                if (isTouchNearPoint(ringDataBean.getCenter(), (int) x, (int) y)) {
                    return; // 点击选中区域的圆点，不处理
                }
            } else {
                if (isTouchNearPoint(ringDataBean.getCenter(), (int) x, (int) y)) {
                    position = i;
                    HapticUtils.performHaptic("haptic.common.click_keyboard_2");
                    break;
                }
            }
        }

        Logger2.d(TAG, "touch position = " + position);

        // Applies the result to every region, so at most one stays selected.
        for (int i = 0; i < ringList.size(); i++) {
            ringDataBean = ringList.get(i);
            ringDataBean.setSelected(i == position);
        }

        // The cut-out and shadow are cleared before regeneration, so a deselect leaves nothing to
        // draw.
        resetAnimations();
        segmentBitmap = null;
        shadowBitmap = null;
        onSelectPositionChanged(position);
        if (position != -1) {
            startProgressAnimation();
            generateShadow();
        }
        invalidate();
    }

    /**
     * 重置动画相关的变量
     */
    public final void resetAnimations() {
        // Cancelling progressAnimator runs its end listener, which starts borderAnimator. Checking
        // borderAnimator after progressAnimator lets this same call stop it too.
        if (isAnimatorRunning(progressAnimator)) {
            progressAnimator.cancel();
        }
        if (isAnimatorRunning(maskFadeAnimator)) {
            maskFadeAnimator.cancel();
        }
        if (isAnimatorRunning(showAnimator)) {
            showAnimator.cancel();
        }
        if (isAnimatorRunning(borderAnimator)) {
            borderAnimator.cancel();
        }
        // Returns to the idle look: stroke and progress at zero and the mask at its full default
        // color with no fade.
        progress = 0;
        strokeAlpha = 0;
        maskColor = getContext().getColor(defaultMaskColor);
        progressAnimator = null;
        showAnimator = null;
        maskFadeAnimator = null;
        borderAnimator = null;
    }

    /**
     * Draws a two-circle marker at each unselected region's centre mapped to view space. The 10 dp
     * outer circle is drawn first so the 6 dp inner one lands on top. Nothing is drawn while
     * dragging.
     */
    public final void drawDots(Canvas canvas) {
        if (isDragging) return;
        for (MattingImageView.RingDataBean bean : ringList) {
            Matrix matrix = getImageMatrix();
            if (!bean.isSelected()) {
                float[] mappedPoint = this.mappedPoint; // 复用 float 数组
                matrix.mapPoints(mappedPoint, bean.getCenter());
                dotPaint.setColor(outerDotColor);
                canvas.drawCircle(mappedPoint[0], mappedPoint[1], outerRadius, dotPaint);
                dotPaint.setColor(innerDotColor);
                canvas.drawCircle(mappedPoint[0], mappedPoint[1], innerRadius, dotPaint);
            }
        }

    }

    /**
     * Covers the whole canvas when there are no regions or a drag is running. Otherwise the view
     * rectangle plus selectedPath, filled even-odd, leaves the selected shape uncovered. With
     * nothing selected, selectedPath is empty and the whole rectangle is masked.
     */
    public final void drawMaskLayer(Canvas canvas) {
        if (ringList.isEmpty() || isDragging) {
            canvas.drawColor(maskColor);
        } else {
            maskPath.reset();
            maskPath.addRect(viewBounds, Path.Direction.CW);
            maskPath.addPath(selectedPath);
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            maskFillPaint.setColor(maskColor);
            canvas.drawPath(maskPath, maskFillPaint);
        }
    }

    /**
     * The cut-out appears only after both the progress and border animations have finished, and
     * never during a drag.
     */
    public final void drawSegmentBitmap(Canvas canvas) {
        if (segmentBitmap != null && !isAnimatorRunning(progressAnimator) && !isAnimatorRunning(borderAnimator) && !isDragging) {
            Matrix matrix = getCoverBitmapMatrix();
            if (matrix == null) return;
            canvas.drawBitmap(segmentBitmap, matrix, null);
        }
    }

    /**
     * Crops the displayed bitmap to the selected region and builds a blurred, alpha-only shadow of
     * it. The blur radius is 40 divided by the image scale, in bitmap pixels: at scale 0.5 it is
     * 80, which covers about 40 view pixels once drawn at that scale. Returns early when nothing
     * is selected, the drawable is not a BitmapDrawable, or a bitmap is empty.
     */
    public final void generateShadow() {
        RingDataBean data = getSelectedData();
        Drawable drawable = getDrawable();
        if (data == null || !(drawable instanceof BitmapDrawable)) return;
        Bitmap fullBitmap = ((BitmapDrawable) drawable).getBitmap();
        if (BitmapUtils2.isBitmapEmpty(fullBitmap)) return;
        segmentBitmap = data.cropBitmap(fullBitmap);
        if (BitmapUtils2.isBitmapEmpty(segmentBitmap)) return;

        int shadowRadius = (int) (40 / getScale());
        // 生成阴影
        shadowPaint.setColor(shadowColor);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        if (segmentBitmap != null) {
            // extractAlpha returns a separate bitmap holding the blurred alpha and writes its
            // top-left offset relative to the cut-out into shadowOffset.
            shadowBitmap = segmentBitmap.extractAlpha(shadowPaint, shadowOffset);
        }

    }

    /**
     * Draws the shadow under the cut-out. It reuses the cut-out's cover matrix, then shifts by
     * shadowOffset scaled to view space plus 10 px right and down. It follows the same visibility
     * rules as drawSegmentBitmap.
     */
    public final void drawShadow(Canvas canvas) {
        if (shadowBitmap == null || isAnimatorRunning(progressAnimator) || isAnimatorRunning(borderAnimator) || isDragging) {
            return;
        }
        Matrix matrix = getCoverBitmapMatrix();
        Matrix shadowMatrix = new Matrix(matrix);
        float scale = getScale();
        // 组合整个阴影的偏移量
        shadowMatrix.postTranslate(shadowOffset[0] * scale + 10, shadowOffset[1] * scale + 10);
        if (matrix == null) return;
        canvas.drawBitmap(shadowBitmap, shadowMatrix, shadowPaint);
    }

    /**
     * Paints the travelling gradient only while the progress or border animation runs. During the
     * border cross-fade the alpha is 180 minus strokeAlpha, so it reaches 0 as the border reaches
     * 180. A group region draws one gradient per child outline instead of its own.
     */
    public final void drawStroke(Canvas canvas) {
        if (isAnimatorRunning(progressAnimator) || isAnimatorRunning(borderAnimator)) {
            if (isAnimatorRunning(borderAnimator)) {
                strokePaint.setAlpha(180 - strokeAlpha);
            } else {
                strokePaint.setAlpha(strokeAlpha);
            }
            RingDataBean data = getSelectedData();
            if (data == null) return;

            if (data.isGroup()) {
                List<RingDataBean> children = data.getChildren();
                for (RingDataBean item : children) {
                    PathMeasure pathMeasure = item.getPathMeasure();
                    drawGradientStroke(canvas, pathMeasure);
                }
            } else {
                PathMeasure pathMeasure = data.getPathMeasure();
                drawGradientStroke(canvas, pathMeasure);
            }
        }
    }

    /**
     * Draws the static outline of the selection whenever progressAnimator is not running. The
     * shader is cleared first because the gradient drawers leave their last LinearGradient on
     * strokePaint.
     */
    public final void drawBorder(Canvas canvas) {
        if (!isAnimatorRunning(progressAnimator)) {
            strokePaint.setShader(null);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setAlpha(strokeAlpha);
            canvas.drawPath(selectedPath, strokePaint);
        }
    }

    /**
     * Order matters: the mask comes first, then the shadow beneath the cut-out, then strokes,
     * border and dots on top. updatePathTransform runs first because drawMaskLayer and drawBorder
     * read selectedPath.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ringList.isEmpty()) return;

        updatePathTransform();
        drawMaskLayer(canvas);
        drawShadow(canvas);
        drawSegmentBitmap(canvas);
        drawStroke(canvas);
        drawBorder(canvas);
        drawDots(canvas);
    }

    /**
     * Maps the selected region's path into view space; selectedPath stays empty when nothing is
     * selected.
     */
    public final void updatePathTransform() {
        Matrix matrix = getImageMatrix();
        selectedPath.reset();
        RingDataBean selectedData = getSelectedData();
        if (selectedData == null) return;
        Path path = selectedData.getPath();
        path.transform(matrix, selectedPath);
    }

    /**
     * Tests the touch against a 48 dp square centred on the point's mapped position. Corners are
     * truncated to ints, and Rect.contains excludes the right and bottom edges.
     */
    public final boolean isTouchNearPoint(float[] point, int touchX, int touchY) {
        Matrix matrix = getImageMatrix();
        int mappedRadius = ScreenUtil.dpToPx(getContext(), 24);
        float[] mappedPoint = new float[2];
        matrix.mapPoints(mappedPoint, point);

        float startX = mappedPoint[0] - mappedRadius;
        float startY = mappedPoint[1] - mappedRadius;
        float endX = mappedPoint[0] + mappedRadius;
        float endY = mappedPoint[1] + mappedRadius;
        Rect rect = new Rect((int) startX, (int) startY, (int) endX, (int) endY);
        return rect.contains(touchX, touchY);
    }

    /**
     * Returns the first selected region in ringList, or null.
     */
    @Nullable
    private RingDataBean getSelectedData() {
        for (RingDataBean data : ringList) {
            if (data.isSelected()) {
                return data;
            }
        }
        return null;
    }

    /**
     * 选中区域裁剪图在视图中的绘制矩阵
     */
    @Nullable
    private Matrix getCoverBitmapMatrix() {
        // Reuses the image matrix object but replaces its contents. It translates to the mapped
        // top-left of the selected bounds and scales uniformly about that point, so a bounds-sized
        // cut-out lands over its source area. The next getImageMatrix call rebuilds the contents.
        Matrix matrix = getImageMatrix();
        RingDataBean selectData = getSelectedData();
        if (selectData == null) {
            return null;
        }
        float scale = getScale();
        RectF mappedBounds = new RectF();
        matrix.mapRect(mappedBounds, selectData.getBounds());
        matrix.setTranslate(mappedBounds.left, mappedBounds.top);
        matrix.postScale(scale, scale, mappedBounds.left, mappedBounds.top);
        return matrix;
    }

    /**
     * Looks up a stored share URI by the selected bounds' toString, so regions with identical
     * bounds share an entry. Returns null when nothing is selected or no entry exists.
     */
    @Nullable
    public Uri getSelectedTempUri() {
        RingDataBean selectData = getSelectedData();
        if (selectData == null) {
            return null;
        }
        return tempUriMap.get(selectData.getBounds().toString());
    }

    private Size getBitmapSize() {
        // Read again on each call and replaced when it differs. Falls back to the view size when
        // the drawable is not a usable BitmapDrawable.
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (!BitmapUtils2.isBitmapEmpty(bitmap)) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        }
        // Comparing before replacing keeps the same Size object while the dimensions stay the
        // same.
        if (bitmapSize == null || bitmapSize.getWidth() != width || bitmapSize.getHeight() != height) {
            bitmapSize = new Size(width, height);
        }
        return bitmapSize;
    }

    /**
     * Reads the x scale of the fit-center matrix. This serves as the uniform scale because
     * setRectToRect with CENTER uses equal x and y scale and no rotation.
     */
    @Override
    public float getScale() {
        Matrix matrix = getImageMatrix();

        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Discards whatever the base matrix held: when a bitmap size is known, the matrix is reset and
     * set to fit bitmapRect centred inside viewBounds. Example: a 1000 by 500 bitmap in a 500 by
     * 500 viewBounds at the origin scales by 0.5 to 500 by 250 and shifts down 125. With no size
     * known, the base class matrix is returned unchanged.
     */
    @Override
    public Matrix getImageMatrix() {
        Size bitmapSize = getBitmapSize();
        if (bitmapSize.getWidth() == 0 || bitmapSize.getHeight() == 0) {
            return super.getImageMatrix();
        }
        // Rebuilt whenever the bitmap size changes, otherwise reused.
        if (bitmapRect == null || bitmapRect.width() != bitmapSize.getWidth()
                || bitmapRect.height() != bitmapSize.getHeight()) {
            bitmapRect = new RectF(0, 0, bitmapSize.getWidth(), bitmapSize.getHeight());
        }
        Matrix matrix = super.getImageMatrix();
        matrix.reset();
        matrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /**
     * Maps the whole bitmap rectangle into view space. Returns false when no size is known, which
     * includes before layout, when the fallback view size is 0 by 0.
     */
    public final boolean isPointInImage(float x, float y) {
        Matrix matrix = getImageMatrix();
        Size bitmapSize = getBitmapSize();
        if (bitmapSize.getWidth() == 0 || bitmapSize.getHeight() == 0) {
            return false;
        }
        RectF bitmapRect = new RectF(0, 0, bitmapSize.getWidth(), bitmapSize.getHeight());
        matrix.mapRect(bitmapRect);
        return bitmapRect.contains(x, y);
    }

    /**
     * Returns the four corners of the selected bounds in bitmap coordinates, as x, y pairs running
     * clockwise from top-left; null when nothing is selected.
     */
    @Nullable
    public float[] getCropRegion() {
        RingDataBean selectData = getSelectedData();
        if (selectData == null) return null;
        RectF bounds = selectData.getBounds();
        float[] points = new float[8];
        points[0] = bounds.left;   // 左上角
        points[1] = bounds.top;
        points[2] = bounds.right;  // 右上角
        points[3] = bounds.top;
        points[4] = bounds.right;  // 右下角
        points[5] = bounds.bottom;
        points[6] = bounds.left;   // 左下角
        points[7] = bounds.bottom;
        return points;
    }

    /**
     * Uses the last touch recorded by onTouch. Returns true, consuming the press, whenever it
     * lands inside the selected shape, even if no crop could be made. The display rotation is
     * captured now so dragShareImage can drop the drag if the screen turns in the meantime.
     */
    @Override
    public boolean onLongClick(View v) {
        if (isDragging) {
            return false;
        }

        int rotation = getDisplay().getRotation();
        RingDataBean data = getSelectedData();
        if (data == null) {
            return false;
        }

        if (isPointInPath(data.getPath(), data.getBounds(), (int) touchX, (int) touchY)) {
            Bitmap bitmap = cropSelectedBitmap(data); // 获取选中区域的最新图片
            if (bitmap != null) {
                startDragShare(data.getTopLeft(), bitmap, new Point((int) touchX, (int) touchY), rotation);
            }
            return true;
        }

        return false;
    }

    /**
     * Runs on the UI thread: it maps the crop's top-left into view space, makes the on-screen-size
     * drag image, then hands file writing to the work thread. startTime travels along only for the
     * timing log.
     */
    public final void startDragShare(Point start, Bitmap bitmap, Point touchPoint, int rotation) {
        long startTime = System.currentTimeMillis();
        Matrix matrix = getImageMatrix();
        float[] mappedStart = new float[2];
        mappedStart[0] = start.x;
        mappedStart[1] = start.y;
        matrix.mapPoints(mappedStart);

        // The drag image is the crop scaled by the image matrix so it matches its on-screen size.
        // mappedStart holds the mapped top-left in view coordinates.
        Bitmap dragBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        Uri selectedUri = getSelectedTempUri();
        getWorkHandler().post(() -> prepareShareData(bitmap, rotation, dragBitmap, mappedStart, touchPoint, startTime, selectedUri));
    }

    /**
     * 阻塞操作，但是不影响 UI 线程
     */
    public final void prepareShareData(Bitmap bitmap, int rotation, Bitmap dragBitmap, float[] mappedStart, Point touchPoint, long startTime, @Nullable Uri selectedUri) {
        Context context = getContext();
        Uri uri = selectedUri;

        // Without a stored URI, writes the padded crop as a PNG to a file from
        // BitmapFileUtils.createImageFile and exposes it through the FileProvider authority; with
        // a stored URI, no file is written.
        if (uri == null) {
            File file = BitmapFileUtils.createImageFile(context, CommonIntentParams.getCallingPackage(getContext()), ".png");
            Bitmap paddingBitmap = addPadding(bitmap);
            BitmapFileUtils.saveBitmap(paddingBitmap, file, Bitmap.CompressFormat.PNG);
            uri = FileProvider.getUriForFile(context, "com.hihonor.lens.provider", file);
        }
        ClipData clipData = ClipData.newUri(context.getContentResolver(), "lens", uri);

        Logger2.d(TAG, "ClipData = " + clipData.getItemAt(0).getUri() + "  bitmap = " + bitmap.getWidth() + " X " + bitmap.getHeight());

        // View.post moves the drag start back onto the UI thread.
        post(() -> dragShareImage(rotation, dragBitmap, mappedStart, context, touchPoint, clipData, startTime));
    }

    /**
     * 给图片四周添加边距
     *
     * @param bitmap 裁剪后的图片
     */
    @Nullable
    public final Bitmap addPadding(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // Example: a 100 by 50 crop with 16 px padding becomes 132 by 82, with the crop drawn at
        // (16, 16). The new ARGB_8888 bitmap starts transparent, so the margin stays clear.
        int padding = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.image_extract_outward);
        // 创建一个新的 Bitmap，大小为原图的宽高加上内外边距
        int newWidth = bitmap.getWidth() + padding * 2;
        int newHeight = bitmap.getHeight() + padding * 2;

        // 创建一个新的 Bitmap，尺寸为原图的尺寸加上内外边距
        Bitmap paddedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        // 在新的 Bitmap 上创建一个 Canvas 来绘制原图
        Canvas canvas = new Canvas(paddedBitmap);
        canvas.drawBitmap(bitmap, padding, padding, null);
        return paddedBitmap;
    }

    /**
     * Drops the drag if the rotation changed since the long press, because mappedStart was
     * computed for the earlier layout, or if the drag image is empty. The shadow builder is tied
     * to the activity's decor view when there is one, and its callback reports drag start and end
     * to onDraggingStateChanged. The global flags let other apps receive the drop and read the
     * URI.
     */
    public final void dragShareImage(int rotation, Bitmap dragBitmap, float[] mappedStart, Context context, Point touchPoint, ClipData clipData, long startTime) {
        if (rotation != getDisplay().getRotation()) {
            Logger2.d(TAG, "dragShareImage touchRotation != current Rotation return");
            return;
        }
        if (BitmapUtils2.isBitmapEmpty(dragBitmap)) {
            return;
        }
        if (dragBitmap.getWidth() <= 0 || dragBitmap.getHeight() <= 0) {
            return;
        }
        Point from = new Point((int) mappedStart[0], (int) mappedStart[1]);
        View decor = (context instanceof Activity) ? ((Activity) context).getWindow().getDecorView() : null;
        View view = decor != null ? decor : this;
        ImageDragShadowBuilder builder = new ImageDragShadowBuilder(view, dragBitmap, touchPoint, from, this::onDraggingStateChanged);
        startDragAndDrop(clipData, builder, null, View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ); // 共享标识
        Logger2.d(TAG, "dragShareImage time = " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Tells the external callback first. A drag start sets isDragging and resets animations, which
     * hides dots, shadow and cut-out. A drag end replays the full stroke when dropped, or only
     * fades the border back in when cancelled.
     */
    public final void onDraggingStateChanged(boolean dragging, boolean isCancelled) {
        isDragging = dragging;
        if (draggingCallback != null) {
            draggingCallback.onDragging(dragging, isCancelled);
        }

        // 停止所有动画
        if (dragging) {
            resetAnimations();
            invalidate();
        } else {
            if (isCancelled) {
                startShowAnimation();
            } else {
                startProgressAnimation();
            }
        }
    }

    /**
     * Records every touch position and returns false so the event is not consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return false;
    }

    /**
     * Converts the path into a view-space Region clipped to its mapped bounds, then tests the
     * pixel, so any point outside the bounds tests false.
     */
    public final boolean isPointInPath(Path path, RectF bound, int x, int y) {
        Matrix matrix = getImageMatrix();
        RectF mappedBounds = new RectF();
        matrix.mapRect(mappedBounds, bound);
        Path canvasPath = new Path();
        path.transform(matrix, canvasPath);
        Region region = new Region();
        Region clip = new Region((int) mappedBounds.left, (int) mappedBounds.top, (int) mappedBounds.right, (int) mappedBounds.bottom);
        region.setPath(canvasPath, clip);
        return region.contains(x, y);
    }

    public final boolean isAnimatorRunning(ValueAnimator animator) {
        return animator != null && animator.isRunning();
    }

    /**
     * 加载最新的裁剪图片
     */
    @Nullable
    public final Bitmap cropSelectedBitmap(RingDataBean data) {
        if (data == null) {
            Logger2.d(TAG, "getBitmap showData = null");
            return null;
        }
        long startTime = System.currentTimeMillis();
        Bitmap croppedBitmap;
        // A group region cuts from its own bitmap, shifting its top-left by bitmapOffset into that
        // bitmap's coordinates. A single region cuts its bounds from cropBitmap and then clears
        // everything outside its path.
        if (data.isGroup()) {
            Bitmap oriBitmap = data.getBitmap();
            if (oriBitmap == null) {
                Logger2.d(TAG, "getBitmap showData.getBitmap() == null");
                return null;
            }
            // The origin and size are truncated: bounds from 10.7 to 110.3 give x 10 and width 99.
            croppedBitmap = Bitmap.createBitmap(oriBitmap,
                    data.getTopLeft().x - data.getBitmapOffset().x,
                    data.getTopLeft().y - data.getBitmapOffset().y,
                    (int) data.getBounds().width(),
                    (int) data.getBounds().height(),
                    null,
                    false);
        } else {
            if (BitmapUtils2.isBitmapEmpty(cropBitmap)) {
                Logger2.d(TAG, "getBitmap mCropBitmap = null");
                return null;
            }
            croppedBitmap = Bitmap.createBitmap(cropBitmap,
                    data.getTopLeft().x,
                    data.getTopLeft().y,
                    (int) data.getBounds().width(),
                    (int) data.getBounds().height(),
                    null,
                    false);
            clipBitmapByPath(croppedBitmap, data);
        }
        Logger2.d(TAG, "getBitmap time = " + (System.currentTimeMillis() - startTime));
        return croppedBitmap;
    }

    /**
     * Null or empty input is ignored, and the current regions stay. Otherwise old region bitmaps
     * are recycled, regions are rebuilt and filtered, the largest becomes selected, and its shadow
     * is made before animations restart. If no region survives building, ringList is not touched.
     */
    public void setSegmentPoints(List<Point> segmentPoints) {
        if (segmentPoints == null || segmentPoints.isEmpty()) {
            return;
        }

        Logger2.d(TAG, "setSegmentPoints------------------");
        recycleBitmaps();
        this.segmentPoints = segmentPoints;
        segmentPath.reset();
        ringDataBeans.clear();
        buildRingData(this.segmentPoints, ringDataBeans, segmentPath);
        if (ringDataBeans.isEmpty()) {
            return;
        }
        filterSmallRings(ringDataBeans);
        copyRingData();
        onSelectPositionChanged(0); // 选中第一个
        generateShadow();
        HapticUtils.performHaptic("haptic.common.click_keyboard_2");
        Logger2.d(TAG, "ringDataBeans size = " + ringDataBeans.size());
        // resetAnimations runs after generateShadow and does not touch the cut-out, so the new
        // shadow survives. It sets the mask to its full color just before the fade restarts it
        // from transparent.
        resetAnimations();
        startProgressAnimation();
        startMaskFadeAnimation();
        invalidate();
    }

    /**
     * Number of selectable regions after filtering.
     */
    public int getRingDataSize() {
        if (ringList == null) return 0;
        return ringList.size();
    }

    public void setIDraggingCallback(IDraggingCallback callback) {
        this.draggingCallback = callback;
    }

    /**
     * Builds the bounds minus the region path and shifts it so the bounds' top-left becomes the
     * bitmap origin. It then paints that shape with DST_IN and a transparent color, which scales
     * destination pixels by source alpha 0, so pixels outside the region become transparent. The
     * bitmap must be mutable to back the Canvas.
     */
    public final void clipBitmapByPath(Bitmap bitmap, RingDataBean data) {
        Path clipPath = new Path();
        clipPath.addRect(data.getBounds(), Path.Direction.CW);
        clipPath.op(data.getPath(), Path.Op.DIFFERENCE);

        Matrix matrix = new Matrix();
        matrix.setTranslate(-data.getBounds().left, -data.getBounds().top);
        clipPath.transform(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(clipPath, paint);
    }

    public void setSelectChange(OnSelectChangeListener onSelectChangeListener) {

    }

    /**
     * 获取选中区域添加边距后的图片
     */
    public Bitmap getSaveBitmap() {
        // Returns null when nothing is selected or no crop can be made, since addPadding passes
        // null through.
        return addPadding(cropSelectedBitmap(getSelectedData()));
    }

    /**
     * Runs progress linearly from 0 to 1 over 5000 ms, one full lap of the gradient round the
     * outline. Its start listener fades the stroke in, and its end listener, also called on
     * cancel, starts the border cross-fade.
     */
    public final void startProgressAnimation() {
        if (isAnimatorRunning(progressAnimator)) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(0, 1); // 从 0 到 1
        Interpolator interpolator = new LinearInterpolator();
        progressAnimator.setInterpolator(interpolator);
        progressAnimator.addUpdateListener(this::onProgressUpdate);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onProgressAnimationEnd(MattingImageView.this);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onProgressAnimationStart(MattingImageView.this);
            }
        });
        progressAnimator.setDuration(5000);
        progressAnimator.start();
    }

    /**
     * 获取当前选中区域的下标
     *
     * @return 选中区域下标，未选中时为 -1
     */
    public int getSelectPosition() {
        for (int i = 0; i < ringList.size(); i++) {
            if (ringList.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the rectangle reported by the base class. getImageMatrix fits the bitmap into it, so
     * any change to this rectangle reaches drawing and hit tests.
     */
    @Override
    public void onMatrixChanged(RectF rect) {
        viewBounds = rect;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        onImageChanged();
        return false;
    }

    @Override
    public void onViewDrag(float dx, float dy) {
        onImageChanged();
    }

    public interface OnSelectChangeListener {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onImageChanged();
    }

    /**
     * One closed region in bitmap coordinates, with its derived bounds, centre, area and measure,
     * ordered largest area first. The selected flag belongs to each instance, while clones share
     * the path and other objects with their source.
     */
    public static class RingDataBean implements Comparable<RingDataBean>, Cloneable {
        //外接矩形面积
        public int area;
        //当前块的路径
        public Path path;
        // 用于绘制描边动画
        public PathMeasure measure;
        //存储当前块路径的边界
        public RectF bounds;
        //判断是否选中块
        public boolean selected;
        //点击显示的中心小圆点
        public float[] center;
        //判断是否是集合
        public boolean group = false;
        //存储当前块路径的集合
        public List<RingDataBean> children;
        //存储当前块路径的左上角位置
        public Point topLeft;
        // 分割的bitmap
        public Bitmap bitmap;
        /**
         * Subtracted from topLeft when a group region cuts from its own bitmap.
         */
        public Point bitmapOffset;

        /**
         * Every derived value comes from the path at construction, so changing the path later does
         * not update bounds, area, centre or topLeft. area is the truncated bounding-box area, not
         * the shape's area: a 100.5 by 40 box gives 4020.
         */
        public RingDataBean(Path path) {
            this.path = path;
            measure = new PathMeasure(path, false);
            bounds = new RectF();
            path.computeBounds(bounds, true); // 计算外接矩形
            topLeft = new Point((int) bounds.left, (int) bounds.top); // 选区左上角
            center = new float[]{bounds.centerX(), bounds.centerY()}; // 原始
            area = (int) (bounds.width() * bounds.height());
        }

        public PathMeasure getPathMeasure() {
            return measure;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public boolean isGroup() {
            return group;
        }

        public Path getPath() {
            return path;
        }

        /**
         * Reverses the area order, so Collections.sort puts the largest first; equal areas compare
         * as 0.
         */
        @Override
        public int compareTo(RingDataBean o) {
            return o.area - area;
        }

        public RectF getBounds() {
            return bounds;
        }

        public int getArea() {
            return area;
        }

        public List<RingDataBean> getChildren() {
            return children;
        }

        /**
         * Makes a shallow copy with Object.clone. If that fails, a fresh bean is built from the
         * same path, which is unselected and has no group, children or bitmap.
         */
        @Override
        public RingDataBean clone() {
            try {
                Object obj = super.clone();
                if (obj instanceof RingDataBean) {
                    return ((RingDataBean) obj);
                }
            } catch (CloneNotSupportedException e) {
                Logger2.e(TAG, "RingDataBean clone CloneNotSupportedException");
            }

            return new RingDataBean(path);
        }

        /**
         * Draws the source through a clip of the path onto a transparent canvas of the same size,
         * so only pixels inside the shape remain. It then cuts out the truncated bounds and
         * recycles the full-size copy. The path must be in the source bitmap's pixel coordinates.
         */
        @Nullable
        public Bitmap cropBitmap(Bitmap oriBitmap) {
            if (BitmapUtils2.isBitmapEmpty(oriBitmap)) {
                return null;
            }
            Bitmap newBitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(newBitmap);

            // 限制画布区域
            // 核心方法:将画布只限定在线条范围内绘制
            canvas.clipPath(path);
            Rect originalRect = new Rect(0, 0, oriBitmap.getWidth(), oriBitmap.getHeight());
            canvas.drawBitmap(oriBitmap, originalRect, originalRect, null);

            Bitmap cropBitmap = Bitmap.createBitmap(newBitmap, (int) bounds.left, (int) bounds.top, (int) bounds.width(), (int) bounds.height());
            newBitmap.recycle();
            return cropBitmap;
        }

        public float[] getCenter() {
            return center;
        }

        public Point getBitmapOffset() {
            return bitmapOffset;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public Point getTopLeft() {
            return topLeft;
        }
    }
}
