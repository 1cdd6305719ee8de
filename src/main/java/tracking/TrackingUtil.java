package tracking;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import operation.OperationType;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Records of the magic-text preview page: the image it got and how it was left. Written to the
 * app log.
 */
public final class TrackingUtil {
    private static final String TAG = LogTagBuilder.build("HonorLens_", "TrackingUtil");

    private TrackingUtil() {
    }

    /**
     * Records the size of the image handed to the page.
     *
     * @param context context
     * @param bitmap  image, may be null
     */
    public static void reportBitmapInfo(Context context, Bitmap bitmap) {
        Logger2.info(TAG, "bitmap " + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight()));
    }

    /**
     * Records how the page was left.
     *
     * @param context   context
     * @param business  business name
     * @param operation close button or system back
     */
    public static void reportPageExit(Context context, String business, OperationType operation) {
        Logger2.info(TAG, "page exit business=" + business + " operation=" + operation);
    }
}
