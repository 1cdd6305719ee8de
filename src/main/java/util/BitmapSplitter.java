package util;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a long screenshot into segments from top to bottom, each at most one screen high, so each
 * can be translated on its own. A picture no higher than the screen stays one segment.
 */
public final class BitmapSplitter {
    private BitmapSplitter() {
    }

    /**
     * @param context context, for the screen height
     * @param bitmap long picture; null or recycled gives no segment
     * @return segments in order
     */
    public static List<Bitmap> split(Context context, Bitmap bitmap) {
        List<Bitmap> segments = new ArrayList<>();
        if (bitmap == null || bitmap.isRecycled()) {
            return segments;
        }
        int segmentHeight = Math.max(1, context.getResources().getDisplayMetrics().heightPixels);
        int height = bitmap.getHeight();
        if (height <= segmentHeight) {
            segments.add(bitmap);
            return segments;
        }
        for (int top = 0; top < height; top += segmentHeight) {
            segments.add(Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), Math.min(segmentHeight, height - top)));
        }
        return segments;
    }
}
