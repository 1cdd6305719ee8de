package loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A spinning arc centred in its bounds, drawn while the shutter waits for a result.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1000L;
    private static final float SWEEP = 90f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private int size;
    private float startAngle;

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(TURN_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    public LoadingDrawable setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        return this;
    }

    /**
     * Diameter of the arc in pixels; 0 fills the bounds.
     */
    public LoadingDrawable setSize(int size) {
        this.size = size;
        return this;
    }

    public LoadingDrawable setColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float diameter = size > 0 ? size : Math.min(bounds.width(), bounds.height());
        float half = (diameter - paint.getStrokeWidth()) / 2f;
        arcBounds.set(bounds.exactCenterX() - half, bounds.exactCenterY() - half,
                bounds.exactCenterX() + half, bounds.exactCenterY() + half);
        canvas.drawArc(arcBounds, startAngle, SWEEP, false, paint);
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    /**
     * Stops the spinner and clears it.
     */
    public void stopLoading() {
        stop();
        startAngle = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
