package imaging;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Covers the status bar strip at the top of a screenshot, so its clock and icons are not
 * recognized as text of the page.
 */
public final class StatusBarMasker {
    private StatusBarMasker() {
    }

    /**
     * Returns a copy of the bitmap whose top status-bar-high rows are filled with the color of the
     * first row below them. The bitmap comes back unchanged when it is not taller than the bar.
     *
     * @param context context, for the status bar height
     * @param bitmap screenshot
     * @return masked copy, or the bitmap itself when nothing is masked
     */
    public static Bitmap maskStatusBar(Context context, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int barHeight = ScreenUtil.getStatusBarHeightValue(context);
        if (barHeight <= 0 || bitmap.getHeight() <= barHeight) {
            return bitmap;
        }
        Bitmap masked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColor(masked.getPixel(0, barHeight));
        new Canvas(masked).drawRect(0, 0, masked.getWidth(), barHeight, paint);
        return masked;
    }
}
