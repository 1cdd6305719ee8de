package geometry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.net.Uri;
import android.view.View;

import logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Bitmap checks, scaling, rotation, decoding and saving shared by the capture and preview paths.
 */
public class BitmapUtils2 {
    private static final String TAG = "BitmapUtils2";

    /**
     * Longest side, in pixels, that scaleBitmap(Bitmap) keeps.
     */
    public static final int MAX_SIZE = 2000;

    private static final int JPEG_QUALITY = 100;

    private static final int FULL_TURN = 360;

    protected BitmapUtils2() {
    }

    /**
     * A bitmap is invalid when it is null or recycled.
     */
    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isValid(Bitmap bitmap) {
        return !isInvalid(bitmap);
    }

    public static boolean isEmpty(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static boolean isInvalidBitmap(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    /**
     * Rotates clockwise by degrees; 0 (or a multiple of 360) gives the bitmap itself.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return rotateBitmap(bitmap, degrees, false);
    }

    /**
     * Rotates clockwise by degrees. With recycleSource the source is recycled once a new bitmap
     * stands in its place. An invalid bitmap gives null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean recycleSource) {
        if (isInvalid(bitmap)) {
            return null;
        }
        int normalized = ((degrees % FULL_TURN) + FULL_TURN) % FULL_TURN;
        if (normalized == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(normalized);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycleSource && rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return rotateBitmap(bitmap, degrees, false);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean recycleSource) {
        return rotateBitmap(bitmap, degrees, recycleSource);
    }

    /**
     * Scales both sides by ratio (1 gives the bitmap itself); filter smooths the result.
     */
    public static Bitmap scale(Bitmap bitmap, float ratio, boolean filter) {
        if (isInvalid(bitmap) || ratio <= 0f) {
            return bitmap;
        }
        if (ratio == 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio, boolean filter) {
        return scale(bitmap, ratio, filter);
    }

    /**
     * Shrinks the bitmap so that its longer side is at most maxSide (a smaller one is kept at its
     * size), then rotates it clockwise by degrees.
     */
    public static Bitmap scale(Bitmap bitmap, int maxSide, int degrees) {
        if (isInvalid(bitmap)) {
            return bitmap;
        }
        Bitmap result = bitmap;
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide > 0 && longSide > maxSide) {
            result = scale(bitmap, (float) maxSide / longSide, true);
        }
        return rotateBitmap(result, degrees, false);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSide, int degrees) {
        return scale(bitmap, maxSide, degrees);
    }

    /**
     * Shrinks the bitmap so that its longer side is at most MAX_SIZE.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        return scale(bitmap, MAX_SIZE, 0);
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth x reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options == null || reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Decodes the image at uri as it is stored (EXIF rotation is left to the caller, see
     * GalleryUtils.getImageRotation); null when it cannot be read.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return stream == null ? null : BitmapFactory.decodeStream(stream);
        } catch (IOException | SecurityException e) {
            Logger2.error(TAG, "decodeBitmap failed: " + e.getMessage());
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        return decodeBitmap(context, uri);
    }

    public static Bitmap decodeFromUri(Context context, Uri uri) {
        return decodeBitmap(context, uri);
    }

    public static Bitmap decode(Context context, Uri uri) {
        return decodeBitmap(context, uri);
    }

    /**
     * A bitmap carries no orientation of its own, so it is already as upright as it can be made
     * here: it comes back as it is (null for an invalid one). Rotation by the file's EXIF data
     * is GalleryUtils.getImageRotation's part.
     */
    public static Bitmap correctOrientation(Bitmap bitmap) {
        return isInvalid(bitmap) ? null : bitmap;
    }

    /**
     * Writes the bitmap as JPEG to file; false when the bitmap is invalid or writing fails.
     */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        if (isInvalid(bitmap) || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Logger2.warn(TAG, "cannot create " + parent.getName());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            Logger2.error(TAG, "saveToFile failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        return saveToFile(bitmap, file);
    }

    /**
     * The bitmap as JPEG bytes; empty for an invalid bitmap.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        if (isInvalid(bitmap)) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    /**
     * Draws the view, at its laid-out size, into a new bitmap; null when it has no size.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Converts a camera frame (JPEG or YUV_420_888) to an ARGB bitmap; null when it cannot.
     */
    public static Bitmap imageToBitmap(Image image, Context context) {
        if (image == null) {
            return null;
        }
        byte[] jpeg;
        if (image.getFormat() == ImageFormat.JPEG) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            jpeg = new byte[buffer.remaining()];
            buffer.get(jpeg);
        } else if (image.getFormat() == ImageFormat.YUV_420_888) {
            byte[] nv21 = yuv420ToNv21(image);
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), JPEG_QUALITY, out);
            jpeg = out.toByteArray();
        } else {
            Logger2.warn(TAG, "unsupported image format " + image.getFormat());
            return null;
        }
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * The frame's pixels: NV21 (Y plane, then interleaved V/U) when nv21 is set, else I420 (Y, U,
     * V planes one after another).
     */
    public static FrameData fromImage(Image image, boolean nv21) {
        if (image == null || image.getFormat() != ImageFormat.YUV_420_888) {
            return new FrameData(new byte[0], 0, 0);
        }
        byte[] bytes = nv21 ? yuv420ToNv21(image) : yuv420ToI420(image);
        return new FrameData(bytes, image.getWidth(), image.getHeight());
    }

    /**
     * Pixel bytes of one camera frame with its size.
     */
    public static final class FrameData {
        private final byte[] bytes;
        private final int width;
        private final int height;

        public FrameData(byte[] bytes, int width, int height) {
            this.bytes = bytes;
            this.width = width;
            this.height = height;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private static byte[] yuv420ToNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] out = new byte[width * height * 3 / 2];
        int offset = copyPlane(image.getPlanes()[0], width, height, out, 0, 1);
        Image.Plane u = image.getPlanes()[1];
        Image.Plane v = image.getPlanes()[2];
        copyPlane(v, width / 2, height / 2, out, offset, 2);
        copyPlane(u, width / 2, height / 2, out, offset + 1, 2);
        return out;
    }

    private static byte[] yuv420ToI420(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] out = new byte[width * height * 3 / 2];
        int offset = copyPlane(image.getPlanes()[0], width, height, out, 0, 1);
        offset = copyPlane(image.getPlanes()[1], width / 2, height / 2, out, offset, 1);
        copyPlane(image.getPlanes()[2], width / 2, height / 2, out, offset, 1);
        return out;
    }

    /**
     * Copies a width x height plane into out from offset, one byte every outStride bytes; returns
     * the offset after the last byte written when outStride is 1.
     */
    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outStride) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int pos = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int index = row * rowStride + col * pixelStride;
                if (index < buffer.limit() && pos < out.length) {
                    out[pos] = buffer.get(index);
                }
                pos += outStride;
            }
        }
        return pos;
    }
}
