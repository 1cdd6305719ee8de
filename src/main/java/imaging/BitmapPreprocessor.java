package imaging;

import android.graphics.Bitmap;

import geometry.BitmapUtils2;

/**
 * Prepares a picture for the translation pages: a copy in ARGB_8888 whose longer edge is at most
 * {@link #MAX_EDGE} pixels, so the picture stays within what the translation accepts.
 */
public final class BitmapPreprocessor {
    /**
     * Upper bound for the longer edge, in pixels.
     */
    public static final int MAX_EDGE = 2048;

    private BitmapPreprocessor() {
    }

    /**
     * Scales the picture down when its longer edge is over {@link #MAX_EDGE} and converts it to
     * ARGB_8888. A 4096x3072 picture becomes 2048x1536; a small ARGB_8888 one comes back as is.
     *
     * @param bitmap the picture; null or recycled gives null
     * @param recycleSource whether the source may be recycled once a new bitmap was made
     * @return the prepared picture
     */
    public static Bitmap preprocess(Bitmap bitmap, boolean recycleSource) {
        if (BitmapUtils2.isInvalid(bitmap)) {
            return null;
        }
        Bitmap result = BitmapUtils2.scale(bitmap, MAX_EDGE, 0);
        if (result.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap converted = result.copy(Bitmap.Config.ARGB_8888, false);
            if (result != bitmap) {
                result.recycle();
            }
            result = converted;
        }
        if (recycleSource && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
