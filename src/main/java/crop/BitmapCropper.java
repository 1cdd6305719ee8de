package crop;

import android.graphics.Bitmap;
import android.graphics.Rect;

import geometry.BitmapUtils2;

/**
 * Cuts a rect out of a bitmap.
 */
public final class BitmapCropper {
    private BitmapCropper() {
    }

    /**
     * The part of bitmap inside rect, the rect first clipped to the bitmap; null when the bitmap
     * is invalid or nothing of the rect lies on it.
     */
    public static Bitmap crop(Bitmap bitmap, Rect rect) {
        if (BitmapUtils2.isInvalid(bitmap) || rect == null) {
            return null;
        }
        Rect clipped = new Rect(rect);
        if (!clipped.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || clipped.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, clipped.left, clipped.top, clipped.width(), clipped.height());
    }
}
