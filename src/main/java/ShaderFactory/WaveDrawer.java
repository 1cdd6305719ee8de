/*
 * Draws a translucent filled sine wave up from the host view's bottom edge. setLevel clamps the
 * target to 0..100 and requests a frame. Each draw eases the shown level toward the target, sizes
 * the wave by it, and requests the next frame while it moves.
 */
package ShaderFactory;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.View;

/**
 * Draws a sine wave along the bottom edge of its host view whose height follows the sound level,
 * easing toward each new level frame by frame.
 */
public class WaveDrawer implements WaveDrawable {
    private static final int MAX_LEVEL = 100;

    private static final float EASING = 0.2f;

    private static final float WAVE_LENGTH_RATIO = 0.5f;

    private final View host;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    private float targetLevel;

    private float shownLevel;

    public WaveDrawer(View host) {
        this.host = host;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x66, 0x25, 0x6F, 0xFF));
    }

    @Override
    public void setLevel(int level) {
        targetLevel = Math.max(0, Math.min(MAX_LEVEL, level));
        host.postInvalidateOnAnimation();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = host.getWidth();
        int height = host.getHeight();
        // Easing is per frame: a target of 100 starting from 0 shows 20, then 36, then 48.8.
        shownLevel += (targetLevel - shownLevel) * EASING;
        if (width == 0 || height == 0 || shownLevel < 1f) {
            return;
        }
        // Height 400 at level 50 gives amplitude 50, so the peaks reach 100 pixels up from the
        // bottom.
        float amplitude = height * 0.25f * shownLevel / MAX_LEVEL;
        float waveLength = width * WAVE_LENGTH_RATIO;
        // One full cycle per second of uptime makes the wave scroll.
        float phase = (SystemClock.uptimeMillis() % 1000L) / 1000f * (float) (2 * Math.PI);
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            float y = height - amplitude - amplitude * (float) Math.sin(2 * Math.PI * x / waveLength + phase);
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
        // Frames continue while easing is unfinished or any sound remains.
        if (Math.abs(targetLevel - shownLevel) >= 1f || targetLevel > 0) {
            host.postInvalidateOnAnimation();
        }
    }
}
