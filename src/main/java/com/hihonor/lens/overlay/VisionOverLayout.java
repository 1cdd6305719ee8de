/*
 * A frame layout that lays a segmentation result over an image. It holds a SegmentOverlayView
 * child and a loading view, darkens the area outside the segment outlines with maskAnimColor, and
 * places a segment menu and a tip bubble. Data comes in through applyData or setMaskedData, which
 * store the VisionData, rebuild clipPath and forward to the overlay. drawMatrix maps data
 * coordinates to view coordinates and is read by hit tests, menu placement and bubble placement.
 * Drag events switch the dragging flag, which hides selected segments and the menu until the drag
 * ends, when they are restored and the mask is re-applied.
 */
package com.hihonor.lens.overlay;

import segment.Overlay;
import overlay.SegmentSelectedListener;

import app.overlay.SegmentMenu;

import app.wave.WaveDragShadow;

import hittest.HitTester;
import hittest.MaskHitTester;
import hittest.SegmentHitTester;

import com.dorbebex.hnphotoeffect.CutoutPaths.PathState;

import anim.AnimatorFactory;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.overlay.data.VisionData;
import com.hihonor.lens.overlay.entity.SegmentObj;
import com.hihonor.lens.overlay.entity.VisionObj;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;

import java.util.ArrayList;
import java.util.List;

public class VisionOverLayout extends FrameLayout {

    /**
     * Default tester in hitTestAt for unselected SegmentObj items when the caller passes no
     * tester.
     */
    public final HitTester segmentHitTester = new SegmentHitTester();

    /**
     * Default tester in hitTestAt for selected items when the caller passes no tester.
     */
    public final HitTester maskHitTest = new MaskHitTester();

    /**
     * Read only when onAttachedToWindow creates the animator, and passed by value, so a later
     * setMaskColor reaches only an animator created after a detach and re-attach.
     */
    public int maskColor = Color.parseColor("#4D000000");

    /**
     * The color drawMask fills; it stays 0 until setMaskAnimColor is called.
     */
    public int maskAnimColor;

    public boolean drawHighlightEnable = true;

    /**
     * True from ACTION_DRAG_STARTED until the drop or drag end; while true, refreshSegmentMenu
     * hides the menu and showSegmentMenu will not show it.
     */
    public boolean dragging = false;

    public boolean selectAllMenuEnable = false;

    public boolean segmentMenuEnable = true;

    /**
     * Null until setDrawMatrix; showSegmentTip returns false while it is null.
     */
    public Matrix drawMatrix;

    public VisionData visionData;

    public SegmentOverlayView segmentOverlay;

    public View loadingView;

    public Overlay segmentMenu;

    public WaveDragShadow dragShadow;

    public ObjectAnimator loadingAnimator;

    /**
     * Bounds of the combined outline in data coordinates, filled by buildClipPath and passed to
     * refreshSegmentMenu on every dispatchDraw.
     */
    public final RectF bounds = new RectF();

    public final Path clipOutline = new Path();

    /**
     * Copy of clipOutline that drawMask cuts out of the mask fill.
     */
    public final Path clipPath = new Path();

    public HnBubbleView bubbleView;

    /**
     * Object the bubble points at; dispatchDraw re-anchors to it so the bubble follows matrix
     * changes.
     */
    public VisionObj anchorObj;

    public VisionOverLayout(@NonNull Context context) {
        this(context, null);
    }

    public VisionOverLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisionOverLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews adds segmentOverlay before loadingView, so the loading view sits above the
        // overlay in child order.
        initViews();
    }

    /**
     * Only SegmentMenu instances get the update; any other Overlay type ignores the call.
     */
    private void setSelectAllMenuVisibility(boolean visibility) {
        if (segmentMenu instanceof SegmentMenu) {
            ((SegmentMenu) segmentMenu).updateSelectAllVisibility(visibility);
        }
    }

    /**
     * Changes the path state only for SegmentObj items that are enabled, selected and visible; a
     * selected but disabled segment is left as it is.
     */
    private void setSelectedObjVisibility(boolean visibility) {
        if (visionData == null) {
            return;
        }

        for (VisionObj object : visionData.getObjects()) {
            if (!(object instanceof SegmentObj)
                || object.isDisabled()
                || !object.isSelected()
                || !object.isVisible()) {
                continue;
            }

            segmentOverlay.setPathState(object.getId(),
                    visibility ? PathState.VISIBLE : PathState.INVISIBLE);
        }
    }

    public final void initViews() {
        segmentOverlay = new SegmentOverlayView(getContext());
        addView(segmentOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Inflated without a root, so the layout params come from the addView call below.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, null);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * find the first enabled object that is hit at the given draw coordinates
     *
     * @param x        drawX locate the x of touch event
     * @param y        drawY locate the y of touch event
     * @param tester a HitTester used for test which segment drawX or y locate at
     */
    public VisionObj hitTestAt(float x, float y, @Nullable HitTester tester) {
        // Returns null with no data; otherwise the first hit in list order wins.
        if (visionData == null) {
            return null;
        }

        for (VisionObj item : visionData.getObjects()) {
            if (item.isDisabled()) {
                continue;
            }
            boolean hit = false;
            // A supplied tester is used for every enabled item. Without one, selected items use
            // the mask tester, unselected SegmentObj items use the segment tester, and unselected
            // non-segment items can never be hit.
            if (tester != null) {
                hit = tester.hitTest(this, item, x, y);
            } else if (item.isSelected()) {
                hit = maskHitTest.hitTest(this, item, x, y);
            } else if (item instanceof SegmentObj) {
                hit = segmentHitTester.hitTest(this, item, x, y);
            }

            if (hit) {
                return item;
            }
        }

        return null;
    }

    @UiThread
    public final void updateSegmentMenu(RectF bounds) {
        if (segmentMenu != null) {
            segmentMenu.setBounds(bounds);
        }
    }

    @UiThread
    public void onDrag(View view, DragEvent event) {
        // The shadow is optional: each branch checks dragShadow for null, so with no shadow only
        // the flag, visibility, menu and mask change.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.i("Vision_tag", "handleOnDrag STARTED");

                // Selected segments go INVISIBLE and the menu is hidden for the whole drag;
                // invalidate redraws the mask under the new dragging state.
                dragging = true;
                setSelectedObjVisibility(false);
                if (segmentMenu != null) {
                    segmentMenu.hide();
                }

                if (dragShadow != null) {
                    dragShadow.beginDrag(view, event.getX(), event.getY());
                }

                invalidate();
                break;

            case DragEvent.ACTION_DRAG_LOCATION:

                Log.d("Vision_tag", "handleOnDrag LOCATION");
                if (dragShadow != null) {
                    dragShadow.onDragMove(view, event.getX(), event.getY());
                }
                break;

            case DragEvent.ACTION_DRAG_ENTERED:

                break;

            case DragEvent.ACTION_DRAG_EXITED:

                Log.i("Vision_tag", "handleOnDrag EXITED");
                // Shadow animations are cancelled on exit only if the shadow's own drag has not
                // started.
                if (dragShadow != null && !dragShadow.isDragStarted()) {
                    dragShadow.cancelAllAnimations();
                }
                break;

            case DragEvent.ACTION_DROP:

                Log.i("Vision_tag", "handleOnDrag DROP");
                if (dragShadow != null) {
                    // If the shadow never started its drag, dragging is cleared here; otherwise it
                    // stays true until ACTION_DRAG_ENDED.
                    if (!dragShadow.isDragStarted()) {
                        dragging = false;
                        invalidate();
                    }
                    dragShadow.onDragEnd(view, event.getX(), event.getY());
                }

                break;

            case DragEvent.ACTION_DRAG_ENDED:

                Log.i("Vision_tag", "handleOnDrag ENDED");
                // Frees the snapshot, clears the flag and makes selected segments visible again.
                // It then drops the shadow, so the next drag needs setDragShadow again, and
                // finally clearSelectedSegments runs before refreshMask re-applies the data.
                if (dragShadow != null) {
                    dragShadow.recycleSnapshot();
                }
                dragging = false;

                setSelectedObjVisibility(true);

                dragShadow = null;
                clearSelectedSegments();
                refreshMask();

                break;
            default:
                break;
        }
    }

    @UiThread
    public final void drawMask(Canvas canvas) {
        if (visionData == null) {
            return;
        }

        // The save and restore pair keeps the matrix and clips from reaching the children drawn
        // later by super.dispatchDraw.
        canvas.save();
        canvas.concat(getDrawMatrix());

        // With a rect, the fill is limited to it; without one, the whole canvas in data space can
        // be covered.
        if (visionData.getRect() != null) {
            canvas.clipRect(visionData.getRect());
        }

        // keep the segment outlines uncovered unless a drag is in progress
        if (dragShadow == null || !dragging) {
            canvas.clipOutPath(clipPath);
        }
        // Fills only what the clips leave: inside the data rect and, when the outline clip
        // applies, outside the segment outlines.
        canvas.drawColor(maskAnimColor);
        canvas.restore();
    }

    @UiThread
    public final void applyData(VisionData data, Bitmap bitmap, boolean masked) {
        // Null data is logged and ignored, and the previous data stays in place.
        if (data == null) {
            Log.e("Vision_tag", "setData error: invalid parameter");
            return;
        }

        this.visionData = data;
        // The clip path is rebuilt before invalidate, so the next draw uses the new outlines.
        buildClipPath(data);
        invalidate();

        segmentOverlay.updateData(visionData, bitmap, masked);
    }

    /**
     * Returns true only when the bubble was shown. The bubble is created once and reused until
     * dismissBubble; it can be created even when the data is missing and the method then returns
     * false.
     */
    public boolean showSegmentTip() {
        if (drawMatrix == null) {
            return false;
        }
        if (bubbleView == null) {
            bubbleView = new HnBubbleView(getContext(), 258);
            bubbleView.setAnchorView(this)
                    .setMessage(getContext().getString(R.string.segment_bubble_tip));
            bubbleView.setArrowInCenter(false);
            bubbleView.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
        }
        if (visionData == null || visionData.getObjects() == null) {
            return false;
        }
        // The anchor is the first unselected SegmentObj in list order.
        for (VisionObj obj : visionData.getObjects()) {
            if (obj instanceof SegmentObj && !obj.isSelected()) {
                anchorObj = obj;
                anchorBubbleTo(anchorObj);
                bubbleView.show();
                return true;
            }
        }
        return false;
    }

    /**
     * True when there is no data or every SegmentObj is disabled or already selected; one enabled,
     * unselected segment makes it false.
     */
    public boolean isNoSegmentSelectable() {
        if (visionData == null || visionData.getObjects() == null) {
            return true;
        }
        for (VisionObj obj : visionData.getObjects()) {
            if (obj instanceof SegmentObj && !obj.isDisabled() && !obj.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the start point of the segment path, maps it through drawMatrix and adds this view's
     * screen position. It measures the bubble at its current width, then raises Y to at least
     * bubble height plus twice the edge space, plus the status bar in portrait. For example,
     * height 120, edge space 16 and status bar 80 give a minimum Y of 232, so an anchor at Y 100
     * becomes 232. The cast expects a SegmentObj, which is what showSegmentTip picks.
     */
    public final void anchorBubbleTo(VisionObj obj) {
        if (obj == null || bubbleView == null) {
            return;
        }
        PathMeasure measure = new PathMeasure(((SegmentObj) obj).getPath(), false);
        float[] pathPoints = {0, 0};
        measure.getPosTan(0, pathPoints, null);
        drawMatrix.mapPoints(pathPoints);
        int[] overlayLocation = new int[2];
        getLocationOnScreen(overlayLocation);
        int bubbleLocationX = (int) (pathPoints[0] + overlayLocation[0]);
        int bubbleLocationY = (int) (pathPoints[1] + overlayLocation[1]);
        bubbleView.measure(
                View.MeasureSpec.makeMeasureSpec(bubbleView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bubbleLocationY = Math.max(bubbleLocationY,
                bubbleView.getMeasuredHeight()
                        + ViewUtils.DimenUtils.getDimenPx(getContext(), R.dimen.hnbubble_bubble_edge_space) * 2
                        + (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        ? ViewUtils.DimenUtils.getStatusBarHeight(getContext())
                        : 0));

        bubbleView.setAnchorLocation(bubbleLocationX, bubbleLocationY);
    }

    /**
     * Called on every touch; nulling the bubble makes the next showSegmentTip build a new one.
     */
    public void dismissBubble() {
        if (bubbleView != null) {
            bubbleView.dismiss();
            bubbleView = null;
            anchorObj = null;
        }
    }

    /**
     * The menu bounds are updated even during a drag, but the menu is shown only when no drag is
     * active.
     */
    public final void showSegmentMenu(RectF rect) {
        updateSegmentMenu(rect);
        if (!dragging) {
            segmentMenu.show();
        }
    }

    /**
     * build a nonCritical color Path & compute corresponding bounds according to param VisionData
     *
     * @param data {@link VisionData}
     */
    @UiThread
    public final void buildClipPath(VisionData data) {
        // The builder fills clipOutline and bounds from data; the reset keeps clipPath from piling
        // up outlines from earlier data.
        ViewUtils.PathBuilder.build(data, clipOutline, bounds);
        if (!clipPath.isEmpty()) {
            clipPath.reset();
        }
        clipPath.addPath(clipOutline);
    }

    /**
     * let the segment overlay render the given objects into a bitmap
     */
    @WorkerThread
    public final Bitmap renderMask(List<VisionObj> selectedObjs, Bitmap srcBitmap, Path segPathClip, RectF combinedBounds) {
        return segmentOverlay.createEdgeBitmap(selectedObjs, srcBitmap, segPathClip, combinedBounds);
    }

    /**
     * render bitmap with original image & the all selected segments
     *
     * @return a result bitmap with rendered mask color
     */
    @WorkerThread
    public Bitmap createMaskBitmap(List<VisionObj> selectedObjs, Bitmap srcBitmap) {
        // Joins the paths of every SegmentObj; other objects are still passed to renderMask but
        // add no outline. An empty list gives an empty path and empty bounds.
        Path segPathClip = new Path();
        RectF combinedBounds = new RectF();
        // combine the outlines of all segment objects
        for (VisionObj obj : selectedObjs) {
            if (obj instanceof SegmentObj) {
                segPathClip.addPath(((SegmentObj) obj).getPath());
            }
        }
        // exact=true measures the real curve extent rather than the control points.
        segPathClip.computeBounds(combinedBounds, true);
        return renderMask(selectedObjs, srcBitmap, segPathClip, combinedBounds);
    }

    /**
     * show every selected segment as a solid segment again
     */
    public final void clearSelectedSegments() {
        // getSelectedSegmentList returns a new list, so the overlay can change state while this
        // loop runs.
        for (VisionObj selected : getSelectedSegmentList()) {
            if (selected instanceof SegmentObj) {
                segmentOverlay.showSolidSegment((SegmentObj) selected);
            }
        }
    }

    public VisionObj findVisionObjAt(float x, float y, @Nullable HitTester tester) {
        // Touch coordinates are in view space; they are mapped to data space before the hit test.
        float[] drawPoint = ViewUtils.DimenUtils.mapToDrawPoint(x, y, getDrawMatrix(), true);
        return hitTestAt(drawPoint[0], drawPoint[1], tester);
    }

    /**
     * check if current segment menu is required to show or refresh
     *
     * @param rect a {@link RectF} to define the bounds of selected segment
     */
    @UiThread
    public final void refreshSegmentMenu(@NonNull RectF rect) {
        // Runs on every dispatchDraw and returns early when no menu is set.
        if (segmentMenu == null) {
            return;
        }
        // The menu is hidden for an empty selection, during a drag, or when the menu is disabled.
        if (rect.isEmpty() || dragging || !segmentMenuEnable) {
            if (segmentMenu.isShowing()) {
                segmentMenu.hide();
            }
        } else {
            RectF viewBounds = new RectF();
            getDrawMatrix().mapRect(viewBounds, rect);
            // intersect clips viewBounds to the view and returns false when they do not overlap.
            // For example, (-50,100,200,300) in a 1080-wide view becomes (0,100,200,300) and the
            // menu is shown there, while a rect fully off-screen hides it.
            if (viewBounds.intersect(0, 0, getWidth(), getHeight())) {
                setSelectAllMenuVisibility(selectAllMenuEnable && !isNoSegmentSelectable());
                // Posted so the menu is shown after the current draw pass and not from inside it.
                post(() -> showSegmentMenu(viewBounds));
            } else {
                if (segmentMenu.isShowing()) {
                    segmentMenu.hide();
                }
            }
        }
    }

    /**
     * re-apply the current data with the mask bitmap of the segment overlay
     */
    @UiThread
    public void refreshMask() {
        if (visionData != null) {
            // Re-applies the current data with the overlay's own mask bitmap and masked=false,
            // which also rebuilds the clip path.
            applyData(visionData, segmentOverlay.getMaskBitmap(), false);
        }
    }

    @UiThread
    public void setMaskedData(VisionData visionData, Bitmap maskedBitmap) {
        // Same path as applyData, with masked=true.
        applyData(visionData, maskedBitmap, true);
    }

    /**
     * get a {@link WaveDragShadow} for drawable preview when dragging
     */
    @NonNull
    public WaveDragShadow.ShadowBuilder buildDragShadow(List<VisionObj> selectedObjs,
                                                        float centerX, float centerY, Bitmap snapshot) {
        return segmentOverlay.computeSelectionInfo(selectedObjs, centerX, centerY, snapshot);
    }

    /**
     * called when view to be draw, drawMask will be call when drawHighlightEnable is true
     *
     * @param canvas the canvas on which the background will be drawn
     */
    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // The mask is drawn before super.dispatchDraw, so the overlay and loading view are drawn
        // on top of it; the menu and bubble are re-placed each frame from the current matrix.
        if (drawHighlightEnable) {
            drawMask(canvas);
        }
        refreshSegmentMenu(bounds);
        if (bubbleView != null && bubbleView.isShowing()) {
            anchorBubbleTo(anchorObj);
            bubbleView.updateBubble();
        }
        super.dispatchDraw(canvas);
    }

    @UiThread
    public void setDrawHighlightEnable(boolean drawHighlightEnable) {
        Log.d("Vision_tag", "setDrawHighlightEnable enable = " + drawHighlightEnable);
        this.drawHighlightEnable = drawHighlightEnable;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch dismisses the tip bubble before normal dispatch.
        dismissBubble();
        return super.dispatchTouchEvent(ev);
    }

    @NonNull
    @UiThread
    public Matrix getDrawMatrix() {
        return drawMatrix;
    }

    /**
     * sets current matrix from parent view, any datasets renders with original image size
     *
     * @param drawMatrix a {@link Matrix} used to map the data onto this view
     */
    @UiThread
    public void setDrawMatrix(Matrix drawMatrix) {
        this.drawMatrix = drawMatrix;
        // dispatch draw will call refreshSegmentMenu() refer to current drawMatrix update to keep menu
        // item in correct position
        invalidate();
        // The overlay gets the same Matrix instance, not a copy.
        segmentOverlay.setDrawMatrix(drawMatrix);
    }

    public void setDragShadow(WaveDragShadow dragShadow) {
        this.dragShadow = dragShadow;
    }

    @NonNull
    public List<VisionObj> getSelectedSegmentList() {
        List<VisionObj> selectedObjs = new ArrayList<>();
        if (visionData != null) {
            // Builds a new list each call; with no data it is empty even if the overlay still
            // holds selections.
            selectedObjs.addAll(segmentOverlay.getSelectedSegmentList());
        }
        return selectedObjs;
    }

    @UiThread
    public VisionData getVisionData() {
        return visionData;
    }

    public void setGlowingEffectEnable(boolean enable) {
        Log.d("Vision_tag", "setGlowingEffectEnable enable = " + enable);
        segmentOverlay.setGlowingEffectEnable(enable);
    }

    @UiThread
    public void setLoadingVisibility(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        loadingView.setVisibility(visibility);
    }

    @UiThread
    public void setMaskAnimColor(int maskAnimColor) {
        this.maskAnimColor = maskAnimColor;
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setSegmentMenu(Overlay segmentMenu) {
        this.segmentMenu = segmentMenu;
    }

    @UiThread
    public void setSegmentMenuEnable(boolean segmentMenuEnable) {
        Log.d("Vision_tag", "setSegmentMenuEnable enable = " + segmentMenuEnable);
        // No invalidate here, so the change applies at the next refreshSegmentMenu in
        // dispatchDraw.
        this.segmentMenuEnable = segmentMenuEnable;
    }

    public void setSegmentSelectedListener(SegmentSelectedListener listener) {
        segmentOverlay.setSegmentSelectedListener(listener);
    }

    public void setSelectAllMenuEnable(boolean selectAllMenuEnable) {
        // Read at the next refreshSegmentMenu, when the select-all item's visibility is set.
        this.selectAllMenuEnable = selectAllMenuEnable;
    }

    public Bitmap getMaskBitmap() {
        return segmentOverlay.getMaskBitmap();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check creates and starts at most one animator per attach.
        if (loadingAnimator == null) {
            loadingAnimator = AnimatorFactory.createAnimator(this, maskColor);
            loadingAnimator.start();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is cancelled and cleared, so the next attach creates a new one with the
        // current maskColor.
        Animator animator = loadingAnimator;
        if (animator != null) {
            animator.cancel();
            loadingAnimator = null;
        }
    }
}
