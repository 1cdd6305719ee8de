package com.hihonor.aipluginengine.vision.visionkit.utils;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Stand-in for the AI plugin engine SDK's bitmap helper (not served by any registry): resizing,
 * NV21 decoding and packing a camera image's YUV planes into one NV21 array.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Scales the bitmap to the given size; the same bitmap when it already has it.
     *
     * @param bitmap bitmap
     * @param width width
     * @param height height
     * @return scaled bitmap, or null for no bitmap
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes NV21 bytes (a full-size Y plane, then interleaved V/U at half size) to ARGB.
     *
     * @param data NV21 bytes
     * @param width width
     * @param height height
     * @return bitmap, or null when the data is too short
     */
    public static Bitmap decodeNv21ToBitmap(byte[] data, int width, int height) {
        return YuvUtil.yuvToBitmapAdapterDirection(data, width, height, 0);
    }

    /**
     * Packs a YUV_420_888 camera image into one NV21 array.
     *
     * @param image image
     * @param isNv21 always NV21 here
     * @return packed data
     */
    public static YuvData getDataFromImage(Image image, boolean isNv21) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] out = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        copyPlane(planes[0], width, height, out, 0, 1);
        copyPlane(planes[2], width / 2, height / 2, out, width * height, 2);
        copyPlane(planes[1], width / 2, height / 2, out, width * height + 1, 2);
        return new YuvData(out);
    }

    private static void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int position = offset;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * rowStride + x * pixelStride;
                out[position] = index < buffer.limit() ? buffer.get(index) : 0;
                position += step;
            }
        }
    }

    /**
     * Packed YUV bytes of one image.
     */
    public static final class YuvData {
        private final byte[] data;

        YuvData(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
