package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Prepares cut-out bitmaps for saving and sharing.
 */
public final class BitmapProcessor {
    private BitmapProcessor() {
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * Puts a transparent margin around a bitmap.
     *
     * @param bitmap the bitmap
     * @param margin margin on each side, in px
     * @return a new bitmap, or the given one when it is invalid or the margin is not positive
     */
    public static Bitmap addMargin(Bitmap bitmap, int margin) {
        if (!isValid(bitmap) || margin <= 0) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * margin, bitmap.getHeight() + 2 * margin,
                Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, margin, margin, null);
        return result;
    }
}
