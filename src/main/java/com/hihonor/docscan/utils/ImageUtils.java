/*
 * Converts between EXIF orientation codes and degrees, reads and writes bitmaps through the
 * content resolver, and builds rotate-and-scale matrices. It also screens image files before
 * document scanning. The two screening methods run identical checks, in the same order, on bounds
 * obtained from GalleryUtils; one answers yes or no and the other gives a failure category.
 * readBitmapFile decodes a raw cache layout: a 16-byte header carrying width and height, then the
 * pixel bytes, with each side capped at 1000.
 */
package com.hihonor.docscan.utils;

import SYLELIA.GalleryUtils;
import SYLELIA.MediaNameUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ImageUtils {

    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "ImageUtils");

    /**
     * Offset in the 16-byte header where the size fields begin; it is also reused as the 8-bit
     * shift that joins a high byte onto a low byte.
     */
    private static final int HEAD_BIT_OFFSET = 8;

    private static final int HEAD_BIT_LENGTH = 16;

    /**
     * Added to HEAD_BIT_OFFSET, so height is read from header bytes 12 (low) and 13 (high), while
     * width comes from bytes 8 and 9.
     */
    private static final int HEAD_BIT_LOW = 4;

    private static final int HEAD_BIT_HIGH = 5;

    private static final int BYTES_PER_PIXEL = 4;

    /**
     * Per-side cap for cached bitmaps, which bounds the pixel buffer at 1000 * 1000 * 4 =
     * 4,000,000 bytes.
     */
    private static final int MAX_LENGTH_OF_SIDE = 1000;

    /**
     * Maps orientation (1, 3, 6, 8) in an exif to the corresponding rotation value in degrees.
     *
     * @param orientation  The exif orientation value to convert.
     * @return An appropriate value of rotation in degrees.
     */
    public static int orientation2Rotate(int orientation) {
        // Mirrored and transposed codes, ORIENTATION_NORMAL and any unknown value all fall to the
        // default and give 0 degrees.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Maps a rotation angle in degrees to an orientation value.
     *
     * @param rotateAngle  The angle which the source rotate to the right side, which must be a
     *     multiple of 90.
     * @return An orientation value.
     */
    public static int rotate2Orientation(int rotateAngle) {
        // Any other angle, including negatives and 360, yields ORIENTATION_NORMAL rather than
        // being normalised first.
        switch (rotateAngle) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Read image file from system
     *
     * @param destFilePath  dest file path
     * @return {@link Bitmap}.
     */
    @Nullable
    public static Bitmap readLocalImageFile(Context context, Uri destFilePath) {
        if (destFilePath == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getApplicationContext().getContentResolver().openInputStream(destFilePath);
            // The stream is decoded as a whole; a decode failure comes back from BitmapFactory as
            // null and is returned as is.
            return BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            Logger2.error(TAG, "readLocalImageFile FileNotFoundException");
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Save Bitmap as JPEG to the given uri
     *
     * @param bitmap bitmap
     * @param destUri destUri
     */
    public static void saveBitmap(Context context, Bitmap bitmap, Uri destUri) {
        OutputStream out = null;
        try {
            // Mode "wt" opens for writing and truncates, so a shorter JPEG cannot leave trailing
            // bytes of earlier content behind.
            out = context.getApplicationContext().getContentResolver().openOutputStream(destUri, "wt");
            if (out == null) {
                Logger2.error(TAG, "saveBitmap: out is null.");
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Logger2.error(TAG, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Get matrix
     *
     * @param srcWidth  The width of the source bitmap.
     * @param srcHeight  The height of the source bitmap.
     * @param dstWidth  The width of destination bitmap.
     * @param dstHeight  The height of destination bitmap.
     * @param applyRotation  Rotation to apply to source image.
     * @param maintainAspectRatio Whether or not to maintain aspect ratio during resize.
     * @return {@link Matrix}.
     */
    public static Matrix getTransformationMatrix(final int srcWidth, final int srcHeight,
        final int dstWidth, final int dstHeight, final int applyRotation,
        final boolean maintainAspectRatio) {
        // The matrix is built as a chain of post operations: centre the source on the origin,
        // rotate, scale against the rotated size, then move the centre to the middle of the
        // destination.
        final Matrix matrix = new Matrix();

        if (applyRotation != 0) {
            if (applyRotation % 90 != 0) {
                Logger2.warn(TAG, "Rotation of " + applyRotation + " % 90 != 0");
            }

            // Moving the source centre to the origin makes the rotation turn the image about its
            // own centre; the later translate by half the destination size puts that centre back
            // inside the destination.
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);

            matrix.postRotate(applyRotation);
        }

        // True for ±90 and ±270, e.g. (90 + 90) % 180 == 0, when the rotated image swaps width and
        // height; false for 0 and 180.
        final boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;

        final int inWidth = transpose ? srcHeight : srcWidth;
        final int inHeight = transpose ? srcWidth : srcHeight;

        // Example: a 400x300 source rotated 90 into a 300x400 destination has inWidth 300 and
        // inHeight 400, which already match, so no scale is added.
        if (inWidth != dstWidth || inHeight != dstHeight) {
            final float scaleFactorX = dstWidth / (float) inWidth;
            final float scaleFactorY = dstHeight / (float) inHeight;

            if (maintainAspectRatio) {
                // The larger factor fills the destination and lets the other axis overflow: a
                // 200x100 source into 100x100 gives factors 0.5 and 1.0, so scale 1.0 keeps it
                // 200x100 and the width spills past the edge.
                final float scaleFactor = Math.max(scaleFactorX, scaleFactorY);
                matrix.postScale(scaleFactor, scaleFactor);
            } else {
                matrix.postScale(scaleFactorX, scaleFactorY);
            }
        }

        // Without rotation there was no centring step, so scaling stays anchored at the top-left
        // corner and no final translate is needed.
        if (applyRotation != 0) {
            matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
        }

        return matrix;
    }

    /**
     * Returns true only when the image passes, in order, the MIME check, known dimensions, a
     * smallest side of at least 240, a largest side of at most 8192, a long-to-short ratio of at
     * most 5, and at most 67108864 pixels.
     */
    public static boolean isImageFileSupport(Context context, Uri destFilePath) {
        if (destFilePath == null) {
            Logger2.error(TAG, "isImageFileSupport null uri");
            return false;
        }
        BitmapFactory.Options options = GalleryUtils.getImageOptions(context, destFilePath);
        if (options == null) {
            Logger2.error(TAG, "isImageFileSupport null options");
            return false;
        }
        // limit mime
        if (!MediaNameUtil.isSupportedImageMimeType(options.outMimeType)) {
            Logger2.error(TAG, "isImageFileSupport not support mime " + options.outMimeType);
            return false;
        }
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // limit size
        if (outHeight == -1 || outWidth == -1) {
            Logger2.info(TAG,
                "isImageFileSupport not support size " + outWidth + " - " + outHeight);
            return false;
        }
        // limit smallest side
        if (Math.min(outWidth, outHeight) < 240) {
            Logger2.info(TAG,
                "isImageFileSupport not support COMMON_BITMAP_MIN_SIZE " + outWidth + " - "
                    + outHeight);
            return false;
        }
        // limit largest side
        if (Math.max(outWidth, outHeight) > 8192) {
            Logger2.info(TAG,
                "isImageFileSupport not support DOCSCAN_BITMAP_MAX_SIZE " + outWidth + " - "
                    + outHeight);
            return false;
        }
        // limit height/width ratio
        float tmpRatio = Math.max((float) outHeight / (float) outWidth,
            (float) outWidth / (float) outHeight);
        if (tmpRatio > 5.0F) {
            Logger2.info(TAG,
                "isImageFileSupport not support COMMON_MAX_HEIGHT_WIDTH_RATIO " + tmpRatio);
            return false;
        }
        // limit max pixel 8192*8192
        if (outHeight * outWidth > 67108864) {
            Logger2.info(TAG,
                "isImageFileSupport not support DOCSCAN_BITMAP_MAX_PIXEL " + outWidth + " - "
                    + outHeight);
            return false;
        }
        return true;
    }

    // Returns 0 if usable, 1 if too large or too elongated, 2 if too small, 3 if unreadable or unsupported.
    public static int isImageFileNormal(Context context, Uri destFilePath) {
        if (destFilePath == null) {
            Logger2.error(TAG, "isImageFileSupport null uri");
            return 3;
        }
        BitmapFactory.Options options = GalleryUtils.getImageOptions(context, destFilePath);
        if (options == null) {
            Logger2.error(TAG, "isImageFileSupport null options");
            return 3;
        }
        // limit mime
        if (!MediaNameUtil.isSupportedImageMimeType(options.outMimeType)) {
            Logger2.error(TAG, "isImageFileSupport not support mime " + options.outMimeType);
            return 3;
        }
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // limit size
        if (outHeight == -1 || outWidth == -1) {
            Logger2.info(TAG,
                "isImageFileSupport not support size " + outWidth + " - " + outHeight);
            return 3;
        }
        // limit smallest side
        if (Math.min(outWidth, outHeight) < 240) {
            Logger2.info(TAG,
                "isImageFileSupport not support COMMON_BITMAP_MIN_SIZE " + outWidth + " - "
                    + outHeight);
            return 2;
        }
        // limit largest side
        if (Math.max(outWidth, outHeight) > 8192) {
            Logger2.info(TAG,
                "isImageFileSupport not support DOCSCAN_BITMAP_MAX_SIZE " + outWidth + " - "
                    + outHeight);
            return 1;
        }
        // limit height/width ratio
        float tmpRatio = Math.max((float) outHeight / (float) outWidth,
            (float) outWidth / (float) outHeight);
        if (tmpRatio > 5.0F) {
            Logger2.info(TAG,
                "isImageFileSupport not support COMMON_MAX_HEIGHT_WIDTH_RATIO " + tmpRatio);
            return 1;
        }
        // limit max pixel 8192*8192
        if (outHeight * outWidth > 67108864) {
            Logger2.info(TAG,
                "isImageFileSupport not support DOCSCAN_BITMAP_MAX_PIXEL " + outWidth + " - "
                    + outHeight);
            return 1;
        }
        return 0;
    }

    /**
     * Queries the whole row set with no projection and reads the DATA column of the first row
     * only; returns null when there is no cursor or no rows, or when the column lookup throws,
     * which is logged and caught.
     */
    @Nullable
    public static String getPath(Context context, Uri uri) {
        Cursor cursor = null;
        // 将content Uri转换为文件路径
        cursor = context.getApplicationContext().getContentResolver().query(uri, null, null, null,
            null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        if (cursor.moveToFirst()) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(index);
            } catch (Exception e) {
                Logger2.error(TAG, "getPath error");
            }
        }
        // The cursor is closed on every path after the query returns one, because failures while
        // reading the column are caught above.
        cursor.close();
        return path;
    }

    /**
     * path is parsed as a Uri string and opened through the content resolver, so it must be a Uri
     * and not a plain file system path.
     */
    @Nullable
    public static Bitmap readBitmapFile(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }

        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream fileInputStream = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver()
                .openFileDescriptor(Uri.parse(path), "r");
            if (parcelFileDescriptor == null) {
                return null;
            }

            fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            byte[] headBit = new byte[HEAD_BIT_LENGTH];
            // A single read must fill the whole header; a short read is treated as a bad cache
            // file and returns null, with no retry.
            if (fileInputStream.read(headBit, 0, HEAD_BIT_LENGTH) != HEAD_BIT_LENGTH) {
                return null;
            }
            // Both sizes are 16-bit little-endian: bytes 8 and 9 holding 32 and 3 give width (3 <<
            // 8) + 32 = 800.
            int width =
                (Util.byteToUnsigned(headBit[HEAD_BIT_OFFSET + 1]) << HEAD_BIT_OFFSET) + Util
                    .byteToUnsigned(headBit[HEAD_BIT_OFFSET]);
            int height =
                (Util.byteToUnsigned(headBit[HEAD_BIT_HIGH + HEAD_BIT_OFFSET]) << HEAD_BIT_OFFSET) + Util
                    .byteToUnsigned(headBit[HEAD_BIT_LOW + HEAD_BIT_OFFSET]);
            Logger2.debug(TAG, "read cache bitmap width: " + width + ", height: " + height);
            // Checking the size before allocating keeps the pixel buffer bounded; a zero side or a
            // side over 1000 returns null.
            if (!isValidBitmapSize(width, height)) {
                return null;
            }
            // The rest of the file must supply width * height * 4 bytes, as copyPixelsFromBuffer
            // expects for ARGB_8888; 800x600 needs 1,920,000 bytes, and a single read that returns
            // fewer gives null.
            byte[] pixelArray = new byte[width * height * BYTES_PER_PIXEL];
            if (fileInputStream.read(pixelArray, 0, pixelArray.length) != pixelArray.length) {
                return null;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                bitmap
                    .copyPixelsFromBuffer(ByteBuffer.wrap(pixelArray, 0, pixelArray.length));
            }
            return bitmap;
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.warn(TAG, "read bitmap from cache fail: array index outOf bounds!");
            return null;
        } catch (FileNotFoundException e) {
            Logger2.warn(TAG, "read bitmap from cache fail: file not found!");
            return null;
        } catch (IOException e) {
            Logger2.warn(TAG, "read bitmap from cache fail: " + AppUtil.getExceptionMessage(e));
            return null;
        } catch (SecurityException e) {
            Logger2.warn(TAG, "read bitmap from cache fail: permission denial!");
            return null;
        } finally {
            // Runs on every exit, including the early null returns, so the descriptor and the
            // stream wrapping it are released.
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                Logger2.warn(TAG, "read bitmap from cache fail: " + AppUtil.getExceptionMessage(e));
            }
        }
    }

    /**
     * Accepts 1 to 1000 inclusive on each side.
     */
    private static boolean isValidBitmapSize(int width, int height) {
        return width > 0 && height > 0 && width <= MAX_LENGTH_OF_SIDE
            && height <= MAX_LENGTH_OF_SIDE;
    }

    private ImageUtils() {
    }
}
