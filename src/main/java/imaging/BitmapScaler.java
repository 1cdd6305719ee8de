package imaging;

import android.content.Context;
import android.graphics.Bitmap;

import geometry.BitmapUtils2;

import java.util.Optional;

/**
 * Scales pictures by a ratio for display and translation.
 */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    /**
     * Scales the picture by the ratio, keeping its aspect. For example 0.6 turns 1000x5000 into
     * 600x3000.
     *
     * @param context context
     * @param bitmap picture
     * @param ratio scale ratio, above 0
     * @return the scaled picture; empty for a null or recycled picture, a call without context or a
     *     ratio of 0 or less
     */
    public static Optional<Bitmap> scaleBitmap(Context context, Bitmap bitmap, float ratio) {
        if (context == null || BitmapUtils2.isInvalid(bitmap) || ratio <= 0) {
            return Optional.empty();
        }
        return Optional.of(BitmapUtils2.scale(bitmap, ratio, true));
    }
}
