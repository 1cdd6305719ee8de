package com.hihonor.lens.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import erase.EraseBean;
import erase.EraseStep;

import java.util.Stack;

/**
 * Shows an exam paper page and lets the user wipe handwriting off it by hand: each finger stroke
 * paints paper white over the page. Strokes can be undone and redone; the page's history is handed
 * to the listener after each change, and applyErase paints the same strokes onto the full image.
 */
@SuppressLint("AppCompatCustomView")
public class PaperEraseView extends ImageView {
    /**
     * Stroke width as a fraction of the shorter side of the shown page.
     */
    private static final float STROKE_WIDTH_RATIO = 0.04f;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF pageRect = new RectF();

    private Stack<EraseStep> undoStack = new Stack<>();

    private Stack<EraseStep> redoStack = new Stack<>();

    private EraseStep currentStep;

    private OnPathUpdateListener pathUpdateListener;

    public PaperEraseView(Context context) {
        this(context, null);
    }

    public PaperEraseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        erasePaint.setColor(Color.WHITE);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Tells of every change of the erase history.
     */
    public interface OnPathUpdateListener {
        /**
         * @param undoStack strokes done, latest on top
         * @param redoStack strokes undone, latest undone on top
         */
        void onUpdatePath(Stack<EraseStep> undoStack, Stack<EraseStep> redoStack);
    }

    public void setOnOcrResultListener(OnPathUpdateListener listener) {
        pathUpdateListener = listener;
    }

    /**
     * Shows a page with the history it had.
     *
     * @param bitmap page as shown (already rotated)
     * @param eraseBean the page's history, null for none
     */
    public void setEraseBitmap(Bitmap bitmap, @Nullable EraseBean eraseBean) {
        setImageBitmap(bitmap);
        undoStack = new Stack<>();
        redoStack = new Stack<>();
        if (eraseBean != null) {
            undoStack.addAll(eraseBean.getUndoStack());
            redoStack.addAll(eraseBean.getRedoStack());
        }
        currentStep = null;
        invalidate();
    }

    /**
     * @return number of strokes that apply
     */
    public int getPathCount() {
        return undoStack.size();
    }

    public void undo() {
        endEdit();
        if (!undoStack.empty()) {
            redoStack.push(undoStack.pop());
            notifyPathUpdate();
        }
    }

    /**
     * Puts the last undone stroke back (the redo button).
     */
    public void preview() {
        endEdit();
        if (!redoStack.empty()) {
            undoStack.push(redoStack.pop());
            notifyPathUpdate();
        }
    }

    /**
     * Ends a stroke still being drawn, so the history is final.
     */
    public void endEdit() {
        if (currentStep != null) {
            undoStack.push(currentStep);
            currentStep = null;
            redoStack.clear();
            notifyPathUpdate();
        }
    }

    /**
     * Drops all strokes and tells the listener.
     */
    public void clearPaths() {
        currentStep = null;
        undoStack.clear();
        redoStack.clear();
        notifyPathUpdate();
    }

    /**
     * Drops all strokes without telling the listener.
     */
    public void resetErase() {
        currentStep = null;
        undoStack = new Stack<>();
        redoStack = new Stack<>();
        invalidate();
    }

    /**
     * Paints the page's strokes onto the full image.
     *
     * @param source the page image as stored (not rotated)
     * @param eraseBean the page's strokes, made on the page shown rotated by rotation
     * @param rotation clockwise degrees the page is shown rotated by
     * @return a new image with the strokes painted; the source when there is nothing to paint
     */
    public Bitmap applyErase(Bitmap source, @Nullable EraseBean eraseBean, int rotation) {
        if (source == null || eraseBean == null || eraseBean.getStrokes().empty()) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        boolean isQuarterTurn = rotation % 180 != 0;
        float shownWidth = isQuarterTurn ? source.getHeight() : source.getWidth();
        float shownHeight = isQuarterTurn ? source.getWidth() : source.getHeight();
        // Maps the shown (rotated) page back onto the stored image.
        Matrix toSource = new Matrix();
        toSource.postTranslate(-shownWidth / 2f, -shownHeight / 2f);
        toSource.postRotate(-rotation);
        toSource.postTranslate(source.getWidth() / 2f, source.getHeight() / 2f);
        Canvas canvas = new Canvas(result);
        canvas.concat(toSource);
        drawSteps(canvas, eraseBean.getStrokes(), shownWidth, shownHeight);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updatePageRect()) {
            return;
        }
        canvas.save();
        canvas.translate(pageRect.left, pageRect.top);
        canvas.clipRect(0, 0, pageRect.width(), pageRect.height());
        drawSteps(canvas, undoStack, pageRect.width(), pageRect.height());
        if (currentStep != null) {
            drawStep(canvas, currentStep, pageRect.width(), pageRect.height());
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !updatePageRect()) {
            return super.onTouchEvent(event);
        }
        float x = (event.getX() - pageRect.left) / pageRect.width();
        float y = (event.getY() - pageRect.top) / pageRect.height();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStep = new EraseStep(STROKE_WIDTH_RATIO);
                currentStep.addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStep != null) {
                    currentStep.addPoint(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                endEdit();
                break;
            case MotionEvent.ACTION_CANCEL:
                currentStep = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private boolean updatePageRect() {
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0
                || getDrawable().getIntrinsicHeight() <= 0) {
            return false;
        }
        pageRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(pageRect);
        pageRect.offset(getPaddingLeft(), getPaddingTop());
        return pageRect.width() > 0 && pageRect.height() > 0;
    }

    private void drawSteps(Canvas canvas, Stack<EraseStep> steps, float width, float height) {
        for (EraseStep step : steps) {
            drawStep(canvas, step, width, height);
        }
    }

    private void drawStep(Canvas canvas, EraseStep step, float width, float height) {
        erasePaint.setStrokeWidth(step.getWidthRatio() * Math.min(width, height));
        canvas.drawPath(step.toPath(width, height), erasePaint);
    }

    private void notifyPathUpdate() {
        invalidate();
        if (pathUpdateListener != null) {
            pathUpdateListener.onUpdatePath(undoStack, redoStack);
        }
    }
}
