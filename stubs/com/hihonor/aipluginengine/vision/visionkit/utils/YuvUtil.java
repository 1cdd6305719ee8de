package com.hihonor.aipluginengine.vision.visionkit.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the AI plugin engine SDK's YUV helper (not served by any registry): NV21 to ARGB
 * with the camera's rotation applied.
 */
public final class YuvUtil {
    private YuvUtil() {
    }

    /**
     * Converts NV21 bytes to a bitmap turned upright.
     *
     * @param data NV21 bytes
     * @param width width of the data
     * @param height height of the data
     * @param rotation 0, 1, 2, 3 for 0, 90, 180, 270 degrees clockwise (degrees are accepted too)
     * @return bitmap, or null when the data is too short
     */
    public static Bitmap yuvToBitmapAdapterDirection(byte[] data, int width, int height, int rotation) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            return null;
        }
        int quarter = rotation >= 4 ? (rotation / 90) % 4 : rotation % 4;
        int outWidth = quarter % 2 == 0 ? width : height;
        int outHeight = quarter % 2 == 0 ? height : width;
        int[] out = new int[width * height];
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = data[y * width + x] & 0xFF;
                int uvIndex = frame + (y / 2) * width + (x / 2) * 2;
                int v = (data[uvIndex] & 0xFF) - 128;
                int u = (data[uvIndex + 1] & 0xFF) - 128;
                int red = clamp(luma + 1.402f * v);
                int green = clamp(luma - 0.344f * u - 0.714f * v);
                int blue = clamp(luma + 1.772f * u);
                int tx;
                int ty;
                if (quarter == 1) {
                    tx = height - 1 - y;
                    ty = x;
                } else if (quarter == 2) {
                    tx = width - 1 - x;
                    ty = height - 1 - y;
                } else if (quarter == 3) {
                    tx = y;
                    ty = width - 1 - x;
                } else {
                    tx = x;
                    ty = y;
                }
                out[ty * outWidth + tx] = 0xFF000000 | red << 16 | green << 8 | blue;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(out, 0, outWidth, 0, 0, outWidth, outHeight);
        return bitmap;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
