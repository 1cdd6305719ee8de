package SYLELIA;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.DragEvent;
import android.view.View;

/**
 * Drag shadow made of a bitmap (the cut-out image), held where the finger touched it. The source
 * view's drag start and end are reported to the listener.
 */
public class ImageDragShadowBuilder extends View.DragShadowBuilder {
    /**
     * Told when the drag starts (dragging true) and ends (dragging false, cancelled when nothing
     * took the drop).
     */
    public interface DragStateListener {
        void onDragStateChanged(boolean dragging, boolean cancelled);
    }

    private final Bitmap bitmap;
    private final Point touchPoint;
    private final Point origin;

    /**
     * @param view       the source view
     * @param bitmap     the shadow image
     * @param touchPoint the touch point in the view
     * @param origin     where the image's top-left corner is in the view
     * @param listener   drag start/end listener, may be null
     */
    public ImageDragShadowBuilder(View view, Bitmap bitmap, Point touchPoint, Point origin,
            DragStateListener listener) {
        super(view);
        this.bitmap = bitmap;
        this.touchPoint = touchPoint != null ? touchPoint : new Point();
        this.origin = origin != null ? origin : new Point();
        if (view != null && listener != null) {
            view.setOnDragListener((v, event) -> {
                if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                    listener.onDragStateChanged(true, false);
                } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    listener.onDragStateChanged(false, !event.getResult());
                    v.setOnDragListener(null);
                }
                return true;
            });
        }
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        if (bitmap == null || bitmap.isRecycled()) {
            super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
            return;
        }
        outShadowSize.set(bitmap.getWidth(), bitmap.getHeight());
        int x = Math.max(0, Math.min(bitmap.getWidth(), touchPoint.x - origin.x));
        int y = Math.max(0, Math.min(bitmap.getHeight(), touchPoint.y - origin.y));
        outShadowTouchPoint.set(x, y);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            super.onDrawShadow(canvas);
            return;
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
