package app.drag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.DragEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Drag of the selected text out of the picture overlay: builds the shadow (the picture cut to the
 * selection outline, at its on-screen size) and follows the drag events.
 */
public class DragHelper {
    /**
     * Last drag event action seen, 0 when no drag is in progress.
     */
    public int lastAction;
    public boolean dragging;

    public void reset() {
        lastAction = 0;
        dragging = false;
    }

    public void onDragEvent(View view, DragEvent event) {
        lastAction = event.getAction();
        if (lastAction == DragEvent.ACTION_DRAG_STARTED) {
            dragging = true;
        } else if (lastAction == DragEvent.ACTION_DRAG_ENDED) {
            dragging = false;
        }
    }

    /**
     * Shadow of the selection: the picture inside the outline (picture coordinates), scaled by
     * the draw matrix, touched at the point where the finger went down (view coordinates).
     */
    public View.DragShadowBuilder buildDragShadow(Path selectPath, Point downPoint, Matrix drawMatrix,
            Bitmap sourceBitmap, View view) {
        RectF bounds = new RectF();
        selectPath.computeBounds(bounds, true);
        RectF viewBounds = new RectF(bounds);
        drawMatrix.mapRect(viewBounds);
        return new View.DragShadowBuilder(view) {
            @Override
            public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                outShadowSize.set(Math.max(1, (int) viewBounds.width()), Math.max(1, (int) viewBounds.height()));
                outShadowTouchPoint.set(Math.max(0, (int) (downPoint.x - viewBounds.left)),
                        Math.max(0, (int) (downPoint.y - viewBounds.top)));
            }

            @Override
            public void onDrawShadow(@NonNull Canvas canvas) {
                if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                    return;
                }
                canvas.translate(-viewBounds.left, -viewBounds.top);
                canvas.concat(drawMatrix);
                canvas.clipPath(selectPath);
                canvas.drawBitmap(sourceBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            }
        };
    }
}
