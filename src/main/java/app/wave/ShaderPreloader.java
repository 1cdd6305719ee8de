package app.wave;

import android.graphics.RuntimeShader;
import android.os.Build;

/**
 * Compiles the wave shader once ahead of the first drag, so the first wave frame does not pay for it.
 */
public final class ShaderPreloader {
    private static volatile boolean preloaded;

    private ShaderPreloader() {
    }

    /**
     * Compiles {@link ShaderSource#getSource()} once per process; later calls return at once.
     */
    public static void preload() {
        if (preloaded || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        synchronized (ShaderPreloader.class) {
            if (!preloaded) {
                new RuntimeShader(ShaderSource.getSource());
                preloaded = true;
            }
        }
    }
}
