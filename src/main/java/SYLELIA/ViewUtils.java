package SYLELIA;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.view.View;
import android.view.WindowManager;

/**
 * Background blur of floating buttons and chips: on when the system allows blur across windows,
 * else the plain backgrounds are used.
 */
public final class ViewUtils {
    /**
     * Blur radius, in pixels, of a blurred control background.
     */
    private static final float BLUR_RADIUS = 20f;

    private static final int DARK_TINT = Color.argb(0x99, 0x20, 0x20, 0x20);
    private static final int LIGHT_TINT = Color.argb(0x99, 0xF5, 0xF5, 0xF5);

    private ViewUtils() {
    }

    /**
     * True when the system has blur across windows switched on.
     */
    public static boolean isBlurSupported(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager manager = context.getSystemService(WindowManager.class);
        return manager != null && manager.isCrossWindowBlurEnabled();
    }

    public static boolean isBlurEnabled(Context context) {
        return isBlurSupported(context);
    }

    public static boolean isBlurMode(Context context) {
        return isBlurSupported(context);
    }

    /**
     * Blurs what the view draws when blur is on; clears it otherwise.
     */
    public static void applyBlur(View view) {
        if (view == null) {
            return;
        }
        view.setRenderEffect(isBlurSupported(view.getContext())
                ? RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP) : null);
    }

    public static void setupBlur(View view) {
        applyBlur(view);
    }

    public static void applyStyle(View view) {
        applyBlur(view);
    }

    /**
     * Tints the view's background dark in dark mode and light otherwise.
     */
    public static void applyDarkModeTint(View view, boolean darkMode) {
        if (view != null) {
            view.setBackgroundTintList(ColorStateList.valueOf(darkMode ? DARK_TINT : LIGHT_TINT));
        }
    }
}
