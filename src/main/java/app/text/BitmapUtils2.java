package app.text;

import android.graphics.Bitmap;

/**
 * Checks on pictures handed to the overlays.
 */
public final class BitmapUtils2 {
    private BitmapUtils2() {
    }

    /**
     * @param bitmap picture
     * @return true for a picture that is neither null, recycled nor empty
     */
    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
