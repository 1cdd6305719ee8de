package com.hihonor.docscan.utils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

/**
 * Collection of utility functions used in this package.
 */
public class Util {
    private static final String TAG = LogTagBuilder.build(
            "HonorLens_DocScan_", Util.class.getSimpleName());

    private static final int INVALID_SIZE_NUM = -1;

    /**
     * tolerance below which two float values are treated as equal
     */
    private static final float FLOAT_EPSINON = 1e-7f;

    private static final int SHOWDER_BITS = 0xFF;

    private static final int INT_2 = 2;

    private static final int SCALE_REVERSE = -1;

    private Util() {
    }

    /**
     * Reads the byte as 0..255; for example, (byte) -1 gives 255.
     */
    public static int byteToUnsigned(byte byteV) {
        return byteV & SHOWDER_BITS;
    }

    /**
     * If width or height of the newly instantiated bitmap is equal to -1, then return directly.
     * If cancel is true after the bitmap option has been decoded, then return directly.
     * If there is not enough memory while decoding, return null.
     */
    public static Bitmap makeBitmap(byte[] jpegData, int targetWidth, int orientation,
            boolean mirror) {
        // Returns null for empty data, unreadable bounds or an out-of-memory decode. A targetWidth
        // of 0 or less decodes at full size.
        if (jpegData == null || jpegData.length == 0) {
            return null; //NOSONAR
        }
        BitmapFactory.Options options = null;
        if (targetWidth > 0) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
            // The bounds-only pass leaves -1 when the data cannot be decoded.
            if (options.outWidth == INVALID_SIZE_NUM || options.outHeight == INVALID_SIZE_NUM) {
                return null; //NOSONAR
            }
            int originalSize = options.outWidth;
            if (options.mCancel) {
                return null; //NOSONAR
            }

            // Integer division: 4000 / 1000 gives 4, and 4000 / 1500 gives 2. A target wider than
            // the image gives 0, which the decoder treats as 1.
            options.inSampleSize = originalSize / targetWidth;
            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
        }
        try {
            return rotateAndMirror(BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length,
                    options), orientation, mirror);
        } catch (OutOfMemoryError exp) {
            Logger2.logE(TAG, "Got oom exception");
            return null; //NOSONAR
        }
    }


    /**
     * rotate.
     *
     * @param src src
     * @param degrees degrees
     * @return Bitmap
     */
    public static Bitmap rotate(Bitmap src, int degrees) {
        return rotateAndMirror(src, degrees, false);
    }

    /**
     * if the degrees is 0 and does no make mirror for bitmap,
     * then not need new a matrix for further operation.
     */
    @Nullable
    public static Bitmap rotateAndMirror(Bitmap src, int degrees, boolean isMirror) {
        // The caller owns the returned bitmap. When a new bitmap is made, src is recycled and must
        // not be used again.
        if (src == null) {
            return null;
        }
        // Degree 0 without mirroring returns src unchanged.
        if (degrees != 0 || isMirror) {
            Matrix matrix = new Matrix();
            // Rotate the bitmap
            if (degrees != 0) {
                Logger2.logI(TAG, "rotating the bitmap by degrees");
                // Rotating about the centre lets createBitmap fit the result, so 90 degrees swaps
                // width and height.
                matrix.postRotate(degrees, src.getWidth() / 2.0f, src.getHeight() / 2.0f);
            }
            // Make the mirror for bitmap
            if (isMirror) {
                Logger2.logI(TAG, "make mirror for bitmap");
                // Mirroring is applied after rotation, as a horizontal flip.
                matrix.postScale(SCALE_REVERSE, 1);
            }

            Bitmap rotationBitmap = null;
            try {
                rotationBitmap = Bitmap
                        .createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

                // createBitmap can return src itself; it is recycled only when a distinct bitmap
                // came back.
                if (src != rotationBitmap) {
                    // Recycle the source bitmap because it has been reallocated.
                    src.recycle();
                    return rotationBitmap;
                }

            } catch (OutOfMemoryError oe) {
                // On out-of-memory, the original unrotated src is returned.
                Logger2.logE(TAG, "OutOfMemoryError.");
                if (rotationBitmap != null) {
                    rotationBitmap.recycle();
                }
            }
        }
        return src;
    }


    /**
     * if num>max num,return max ,if num<min ,return min , or return num
     */
    public static float clamp(float num, float min, float max) {
        // For example, clamp(30, 1, 25) gives 25 and clamp(0, 1, 25) gives 1.
        return num > max ? max : num < min ? min : num;
    }

    /**
     * For example, density 3.0 turns 16 dp into 48 px.
     */
    public static float dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }
}
