package imaging;

import android.graphics.Bitmap;
import android.view.View;

import geometry.BitmapUtils2;

/**
 * The bitmap checks, decoding and rotation of BitmapUtils2, plus the centre crop the camera home
 * uses for its thumbnails.
 */
public class BitmapUtils extends BitmapUtils2 {
    /**
     * Crops the middle of a bitmap to the aspect ratio of a view, as a centre-crop image view
     * shows it.
     *
     * @param bitmap source picture
     * @param view the view the picture is shown in
     * @param width view width; the bitmap is returned as it is when 0
     * @param height view height; the bitmap is returned as it is when 0
     * @return the cropped picture
     */
    public static Bitmap cropBitmap(Bitmap bitmap, View view, int width, int height) {
        if (isInvalid(bitmap) || view == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // Keep the full height when the picture is wider than the view, else the full width.
        if ((long) srcWidth * height > (long) srcHeight * width) {
            int cropWidth = Math.max(1, srcHeight * width / height);
            return Bitmap.createBitmap(bitmap, (srcWidth - cropWidth) / 2, 0, cropWidth, srcHeight);
        }
        int cropHeight = Math.max(1, srcWidth * height / width);
        return Bitmap.createBitmap(bitmap, 0, (srcHeight - cropHeight) / 2, srcWidth, cropHeight);
    }
}
