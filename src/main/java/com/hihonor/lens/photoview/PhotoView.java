/*
 * Three matrices stay in step: a base matrix rebuilt from the drawable, the padded view size and
 * the pending scale type; a supplementary matrix that gestures scale and translate; and a draw
 * matrix rebuilt as their product whenever it is read. Touches go first to an optional listener,
 * then to the scale detector (only while zoomable) and the gesture detector, whose callbacks
 * change the supplementary matrix. Most changes then run checkBounds, which adds a translation to
 * the supplementary matrix, and applyMatrix, which installs a copy on the view and reports the new
 * display rectangle. A new drawable clears the user's zoom; a size change keeps it and refits only
 * the base.
 */
package com.hihonor.lens.photoview;

import listener.OnMatrixChangeListener;
import listener.OnScaleChangeListener;
import listener.OnSingleFlingListener;
import listener.OnViewDragListener;
import listener.OnViewTapListener;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Image view that fits its image by a scale type and lets the user zoom (pinch, double tap), drag
 * the zoomed image and tap it. The view's matrix is the fit matrix times a supplementary matrix of
 * the user's zoom and pan; listeners are told of taps, long presses, zoom, drags, flings and each
 * change of the displayed rectangle.
 */
public class PhotoView extends ImageView {
    /**
     * Zoom limits of the supplementary matrix: a pinch is clamped between 1 and 4, and a double
     * tap toggles between 2 and 1.
     */
    private static final float MIN_SCALE = 1.0f;

    private static final float MID_SCALE = 2.0f;

    private static final float MAX_SCALE = 4.0f;

    /**
     * Fit of the drawable into the padded view; updateBaseMatrix resets and rebuilds it from
     * scratch.
     */
    private final Matrix baseMatrix = new Matrix();

    /**
     * User zoom and pan, applied after the base; getScale reads its scale, and checkBounds adds
     * its corrections here.
     */
    private final Matrix suppMatrix = new Matrix();

    /**
     * Scratch product that each getDrawMatrix call overwrites; anything kept must be copied.
     */
    private final Matrix drawMatrix = new Matrix();

    private final RectF displayRect = new RectF();

    /**
     * Scratch array for getScale, overwritten on each call.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Scale type reported by getScaleType and used for the fit; it is never MATRIX, while the
     * image view itself is forced to MATRIX.
     */
    private ScaleType pendingScaleType = ScaleType.FIT_CENTER;

    private boolean zoomable = true;

    private GestureDetector gestureDetector;

    private ScaleGestureDetector scaleDetector;

    private OnViewTapListener viewTapListener;

    private OnMatrixChangeListener matrixChangeListener;

    private OnScaleChangeListener scaleChangeListener;

    private OnViewDragListener viewDragListener;

    private OnSingleFlingListener singleFlingListener;

    private OnLongPressListener longPressListener;

    private View.OnTouchListener touchEventListener;

    /**
     * Told of a long press on the image.
     */
    public interface OnLongPressListener {
        /**
         * @return true when the press was handled
         */
        boolean onLongPress(View view, MotionEvent event);
    }

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * ImageView's constructor can apply the layout's scale type before gestureDetector exists;
     * setScaleType then passes it straight to super, so it is read back here.
     */
    public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A scale type from the layout was set on the image view itself while it was built.
        ScaleType layoutScaleType = super.getScaleType();
        if (layoutScaleType != ScaleType.MATRIX) {
            pendingScaleType = layoutScaleType;
        }
        // Only the MATRIX scale type makes the view draw with the image matrix set by applyMatrix.
        super.setScaleType(ScaleType.MATRIX);
        // gestureDetector being non-null marks construction as finished for setScaleType and
        // setImageDrawable.
        gestureDetector = new GestureDetector(context, new GestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Ignoring null and MATRIX keeps pendingScaleType a fit type.
        if (scaleType == null || scaleType == ScaleType.MATRIX) {
            return;
        }
        // The gestures need the matrix scale type; the requested one only decides the fit.
        if (gestureDetector == null) {
            super.setScaleType(scaleType);
            return;
        }
        pendingScaleType = scaleType;
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return pendingScaleType;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (gestureDetector != null) {
            // A new image starts unzoomed, so the old zoom and pan are dropped before the fit is
            // recomputed.
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The supplementary matrix is kept, so the user's zoom survives a resize.
        updateBaseMatrix();
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            // This also drops any centring translation that checkBounds had stored in the
            // supplementary matrix.
            suppMatrix.reset();
            applyMatrix();
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    /**
     * The user's zoom: 1 when the image is fitted.
     */
    public float getScale() {
        // Only the supplementary matrix counts: the length of its x axis, sqrt(scaleX² + skewY²);
        // after postScale(2, 2) on identity this gives 2.
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * The image's rectangle in view coordinates, or null without an image.
     */
    @Nullable
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        // A copy is returned so callers cannot change the reused scratch rectangle.
        return new RectF(displayRect);
    }

    /**
     * The matrix the image is drawn with (fit times zoom), a copy kept by this view: a caller may
     * change it without moving the image.
     */
    @Override
    public Matrix getImageMatrix() {
        // The matrix is recomputed on each call, so a caller's change to it lasts only until the
        // next call.
        return getDrawMatrix();
    }

    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    public boolean setSuppMatrix(Matrix matrix) {
        if (matrix == null) {
            return false;
        }
        // The argument is copied, then shifted back within bounds, so the stored matrix may differ
        // from it by a translation.
        suppMatrix.set(matrix);
        checkBounds();
        applyMatrix();
        return true;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        viewDragListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        singleFlingListener = listener;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        longPressListener = listener;
    }

    /**
     * Sees each touch first; returning true keeps it from the zoom and pan gestures.
     */
    public void setOnTouchEventListener(View.OnTouchListener listener) {
        touchEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view consumes no touches.
            return false;
        }
        if (touchEventListener != null && touchEventListener.onTouch(this, event)) {
            return true;
        }
        // Without zoom, pinches are not fed in, but taps and long presses still are.
        if (zoomable) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // Post-concatenation applies the user's zoom in view coordinates, after the fit, so pinch
        // focus points are view pixels.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        // A fresh copy is passed because drawMatrix is scratch that the next getDrawMatrix call
        // overwrites.
        setImageMatrix(new Matrix(getDrawMatrix()));
        if (matrixChangeListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                matrixChangeListener.onMatrixChanged(rect);
            }
        }
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Without an image or a laid-out size, the base stays identity; applyMatrix still runs so
        // the view and listener see the reset.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            applyMatrix();
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        RectF src = new RectF(0, 0, width, height);
        RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth,
                getPaddingTop() + viewHeight);
        // For a 400x200 image in an 800x800 view: scales 2 and 4; CENTER_CROP uses 4 (1600x800),
        // CENTER_INSIDE uses min(1, 2) = 1, and FIT_CENTER scales by 2 to 800x400.
        float widthScale = viewWidth / width;
        float heightScale = viewHeight / height;
        switch (pendingScaleType) {
            case CENTER:
                baseMatrix.postTranslate(dst.centerX() - width / 2f, dst.centerY() - height / 2f);
                break;
            case CENTER_CROP:
                centerScaled(Math.max(widthScale, heightScale), width, height, dst);
                break;
            case CENTER_INSIDE:
                centerScaled(Math.min(1.0f, Math.min(widthScale, heightScale)), width, height, dst);
                break;
            case FIT_START:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            default:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        // The fit is placed first, then checkBounds folds any correction into the supplementary
        // matrix.
        checkBounds();
        applyMatrix();
    }

    private void centerScaled(float scale, float width, float height, RectF dst) {
        baseMatrix.postScale(scale, scale);
        // Scaling about the origin and then translating puts the image centre on the area centre;
        // 400x200 scaled by 4 in an area centred at (400, 400) is moved by (-400, 0).
        baseMatrix.postTranslate(dst.centerX() - width * scale / 2f, dst.centerY() - height * scale / 2f);
    }

    /**
     * Keeps the zoomed image over the view: an image smaller than the view is centred, a larger one
     * leaves no gap at its edges.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        // The whole view is used here, not the padded area of the fit.
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            // A 400-wide image at left 100 in an 800-wide view gets dx = (800 - 400) / 2 - 100 =
            // 100, so it ends at left 200.
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // The target is an absolute zoom and the factor is relative: from scale 2 to target 1 the
        // factor is 0.5 about the focus point.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
        applyMatrix();
        if (scaleChangeListener != null) {
            // The listener gets the relative factor, not the resulting scale.
            scaleChangeListener.onScale(factor, focusX, focusY);
        }
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // A NaN or infinite factor is dropped and the matrix is left unchanged.
            if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                return false;
            }
            // For example, scale 3.5 times a factor of 1.5 gives 5.25, clamped to 4.
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
            zoomTo(target, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            // GestureDetector reports taps, scrolls and flings only after onDown returns true.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (viewTapListener != null) {
                viewTapListener.onViewTap(PhotoView.this, event.getX(), event.getY());
            }
            // The tap listener runs first, then performClick, so ordinary click listeners fire
            // too.
            return performClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (!zoomable) {
                return false;
            }
            // Below 2 the image zooms to 2 about the tap, otherwise back to 1; from 3 it returns
            // to 1.
            zoomTo(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, event.getX(), event.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // A long click is performed when no listener is set or the listener leaves the press
            // unhandled.
            if (longPressListener == null || !longPressListener.onLongPress(PhotoView.this, event)) {
                performLongClick();
            }
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
            // At the fitted scale or during a pinch, one-finger movement does not pan.
            if (!zoomable || scaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                return false;
            }
            // The detector's distances are old minus new positions, so they are negated to move
            // the image with the finger.
            suppMatrix.postTranslate(-distanceX, -distanceY);
            checkBounds();
            applyMatrix();
            if (viewDragListener != null) {
                viewDragListener.onViewDrag(-distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public boolean onFling(@Nullable MotionEvent first, MotionEvent event, float velocityX, float velocityY) {
            // Flings never move the image; they only reach the listener, whose answer is returned.
            return singleFlingListener != null && singleFlingListener.onFling(first, event, velocityX, velocityY);
        }
    }
}
