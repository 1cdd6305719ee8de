package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import SYLELIA.BitmapFileUtils;

import java.io.File;

/**
 * Shares bitmaps with other apps through the app's file provider.
 */
public final class ImageUriUtils {
    /**
     * Authority of the app's FileProvider.
     */
    public static final String AUTHORITY = "com.hihonor.lens.provider";

    private ImageUriUtils() {
    }

    /**
     * Writes the bitmap to a new JPEG in this package's cache folder and returns its content uri; null when
     * it cannot be written.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        File file = BitmapFileUtils.createImageFile(context, context == null ? null : context.getPackageName(), ".jpg");
        if (file == null || !BitmapFileUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG)) {
            return null;
        }
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
