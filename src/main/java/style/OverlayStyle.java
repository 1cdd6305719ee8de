package style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * Sizes and the dimming of the adjustable box on the picture overlay.
 */
public class OverlayStyle {
    /**
     * Dim color around the box.
     */
    public static final int MASK_COLOR = Color.parseColor("#66000000");

    public final int touchRadius;
    public final int cornerRadius;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayStyle(Context context) {
        touchRadius = dp(context, 24);
        cornerRadius = dp(context, 8);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(context, 2));
    }

    /**
     * Radius around a handle within which a touch grabs it, in view pixels.
     */
    public int getTouchRadius() {
        return touchRadius;
    }

    /**
     * Corner radius of the box, in view pixels.
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Dims everything outside the box and outlines it. The canvas draws in picture coordinates
     * (the draw matrix is set), so the radius and stroke are divided by the matrix scale to keep
     * their size on screen.
     *
     * @param canvas canvas in picture coordinates
     * @param rect box in picture coordinates
     * @param matrix draw matrix
     */
    public void drawMask(Canvas canvas, RectF rect, Matrix matrix) {
        if (rect == null || rect.isEmpty()) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X] == 0 ? 1f : Math.abs(values[Matrix.MSCALE_X]);
        canvas.save();
        canvas.clipOutRect(rect);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
        Paint paint = new Paint(borderPaint);
        paint.setStrokeWidth(borderPaint.getStrokeWidth() / scale);
        float radius = cornerRadius / scale;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
