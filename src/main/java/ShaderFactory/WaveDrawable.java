package ShaderFactory;

import android.graphics.Canvas;

/**
 * A sound-level wave drawn over a view.
 */
public interface WaveDrawable {
    /**
     * Draws the wave for the current level.
     *
     * @param canvas the host view's canvas
     */
    void draw(Canvas canvas);

    /**
     * Sets the sound level the wave follows.
     *
     * @param level sound level, 0 (silence) to 100
     */
    void setLevel(int level);
}
