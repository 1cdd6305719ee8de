/*
 * Keeps contour paths in picture coordinates and maps them to the screen only at draw time through
 * drawMatrix, clipped to bitmapRect. The stroke width is divided by the matrix's x scale so the
 * line keeps its on-screen width at any zoom. setData replaces the paths and shows the view, while
 * reset clears them without changing visibility.
 */
package com.hihonor.lens.overlaynew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Child view of SegmentOverlayView that draws the outline of the cut-out subject (one path per
 * contour, in picture coordinates) through the draw matrix, clipped to the picture.
 */
public class CropLineView extends View {
    public final List<Path> paths = new ArrayList<>();
    public final RectF bitmapRect = new RectF();
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Held by reference, not copied, so changes made to the passed matrix show up on the next
     * redraw.
     */
    public Matrix drawMatrix = new Matrix();

    public CropLineView(Context context) {
        super(context);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        // Three dp converted to pixels; for example, density 3 gives a 9 px stroke.
        linePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setDrawMatrix(Matrix matrix) {
        drawMatrix = matrix;
        invalidate();
    }

    public void setBitmapRect(RectF rectF) {
        // Copies the values, and an empty rect turns clipping off in onDraw.
        bitmapRect.set(rectF);
    }

    /**
     * Shows the given contours.
     */
    public void setData(List<Path> contours) {
        paths.clear();
        if (contours != null) {
            paths.addAll(contours);
        }
        // The view is made visible even for an empty or null list, and onDraw then draws nothing.
        setVisibility(true);
        invalidate();
    }

    /**
     * Drops the contours.
     */
    public void reset() {
        paths.clear();
        invalidate();
    }

    /**
     * Overloads View.setVisibility(int). false maps to GONE, which also removes the view from
     * layout.
     */
    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // With no paths, the canvas is left untouched.
        if (paths.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.concat(drawMatrix);
        if (!bitmapRect.isEmpty()) {
            canvas.clipRect(bitmapRect);
        }
        float[] values = new float[9];
        drawMatrix.getValues(values);
        // A zero scale is treated as 1 to avoid dividing by zero. For example, scale 2 turns a 9
        // px stroke into 4.5 picture units, which draws as 9 px on screen.
        float scale = values[Matrix.MSCALE_X] == 0 ? 1f : Math.abs(values[Matrix.MSCALE_X]);
        // Drawing uses a copy so that linePaint keeps its base width between draws.
        Paint paint = new Paint(linePaint);
        paint.setStrokeWidth(linePaint.getStrokeWidth() / scale);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        // Undoes the concat and the clip so the rest of the drawing is not affected.
        canvas.restore();
    }
}
