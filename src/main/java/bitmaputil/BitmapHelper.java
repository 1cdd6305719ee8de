package bitmaputil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Turns drawables into bitmaps for views that draw them on a canvas themselves.
 */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    /**
     * Draws the drawable, with its tint, at its intrinsic size (1 px when it has none) into a new bitmap.
     *
     * @param drawable drawable, may be null
     * @return the bitmap, or null for a null drawable
     */
    @Nullable
    public static Bitmap toBitmap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
