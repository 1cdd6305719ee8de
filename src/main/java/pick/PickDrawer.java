package pick;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.lens.photoviewex.PhotoViewEx;

import java.util.function.BiConsumer;

/**
 * Free-hand pick on a recognition picture: a one-finger stroke drawn over the photo is traced on
 * the overlay, and when the finger lifts the closed stroke and its bounds (in overlay coordinates)
 * go to the listener, which selects that area.
 */
public class PickDrawer implements PhotoViewEx.OnPickListener {
    private static final float STROKE_WIDTH = 6f;

    private static final float MIN_MOVE = 10f;

    private final View overlay;

    private final BiConsumer<Path, RectF> listener;

    private final Path path = new Path();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX;

    private float downY;

    private boolean drawing;

    /**
     * Creates the drawer.
     *
     * @param overlay the overlay the stroke is drawn on
     * @param listener gets the closed stroke and its bounds
     */
    public PickDrawer(View overlay, BiConsumer<Path, RectF> listener) {
        this.overlay = overlay;
        this.listener = listener;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.WHITE);
    }

    @Override
    public boolean onPick(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                drawing = false;
                path.reset();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    // A stroke starts only once the finger really moves, so taps and long presses
                    // still reach the photo view.
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) < MIN_MOVE) {
                        return false;
                    }
                    drawing = true;
                    path.moveTo(downX, downY);
                }
                path.lineTo(event.getX(), event.getY());
                overlay.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return false;
                }
                drawing = false;
                path.close();
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                Path picked = new Path(path);
                path.reset();
                overlay.invalidate();
                if (listener != null) {
                    listener.accept(picked, bounds);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                boolean wasDrawing = drawing;
                drawing = false;
                path.reset();
                overlay.invalidate();
                return wasDrawing;
            default:
                return drawing;
        }
    }

    /**
     * Draws the stroke in progress on the overlay.
     *
     * @param canvas the overlay's canvas
     */
    public void draw(Canvas canvas) {
        if (drawing && !path.isEmpty()) {
            canvas.drawPath(path, paint);
        }
    }
}
