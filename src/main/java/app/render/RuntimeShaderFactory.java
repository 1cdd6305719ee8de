package app.render;

import android.graphics.RuntimeShader;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Creates the AGSL shaders of the drag effects.
 */
public final class RuntimeShaderFactory {
    private RuntimeShaderFactory() {
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static RuntimeShader create(String source) {
        return new RuntimeShader(source);
    }
}
