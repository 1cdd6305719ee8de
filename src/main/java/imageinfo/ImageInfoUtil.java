package imageinfo;

import logging.Logger2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bounds and size checks of a picked image, without decoding its pixels.
 */
public final class ImageInfoUtil {
    /**
     * checkImageSize results.
     */
    public static final int SIZE_OK = 0;
    public static final int SIZE_TOO_BIG = 1;
    public static final int SIZE_TOO_SMALL = 2;
    public static final int SIZE_UNKNOWN = 3;

    private static final String TAG = "ImageInfoUtil";

    private ImageInfoUtil() {
    }

    /**
     * Reads size and MIME type of the image behind the uri.
     *
     * @return the options with outWidth, outHeight and outMimeType, or null when it cannot be read
     */
    public static BitmapFactory.Options decodeBounds(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            return options;
        } catch (IOException | SecurityException e) {
            Logger2.error(TAG, "decode bounds failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The shorter side must be at least 240, the longer at most 20000, the side ratio at most 5
     * and the pixel count at most 225,000,000. Sizes of -1 (undecodable) give SIZE_UNKNOWN.
     *
     * @return SIZE_OK, SIZE_TOO_BIG, SIZE_TOO_SMALL or SIZE_UNKNOWN
     */
    public static int checkImageSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return SIZE_UNKNOWN;
        }
        if (Math.min(width, height) < 240) {
            return SIZE_TOO_SMALL;
        }
        if (Math.max(width, height) > 20000) {
            return SIZE_TOO_BIG;
        }
        if (Math.max((float) height / width, (float) width / height) > 5.0f) {
            return SIZE_TOO_BIG;
        }
        if ((long) width * height > 225000000L) {
            return SIZE_TOO_BIG;
        }
        return SIZE_OK;
    }
}
