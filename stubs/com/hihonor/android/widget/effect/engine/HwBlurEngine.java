package com.hihonor.android.widget.effect.engine;

import android.graphics.Bitmap;

import com.hihonor.android.view.HnStaticBlurParamsEx;

/**
 * Stand-in for the maker's still-image blur (com.hihonor.android.widget.effect.engine.HwBlurEngine):
 * blurs a bitmap into a new one with three box-blur passes, which come close to a Gaussian blur.
 * Large radii are blurred on a shrunken copy that is scaled back up; then the saturation is
 * applied and the mask colour laid over.
 */
public class HwBlurEngine {
    private static final int MAX_WORK_RADIUS = 8;

    private HwBlurEngine() {
    }

    /**
     * Blurs a bitmap.
     *
     * @param input the bitmap, left unchanged
     * @param radius the blur radius in pixels
     * @param downscale the factor the bitmap is shrunk by before blurring
     * @return a blurred bitmap of the input's size
     */
    public static Bitmap blur(Bitmap input, int radius, int downscale) {
        return blurTo(input, input.getWidth(), input.getHeight(), radius, downscale, 1f, 0);
    }

    /**
     * Blurs a bitmap into one of the given size, as the settings say.
     */
    public static Bitmap blur(Bitmap input, int width, int height, HnStaticBlurParamsEx params) {
        return blurTo(input, width, height, params.getRadius(), params.getDownscale(), params.getSaturation(),
                params.getMaskColor());
    }

    private static Bitmap blurTo(Bitmap input, int width, int height, int radius, int downscale,
            float saturation, int maskColor) {
        int scale = Math.max(Math.max(1, downscale), (radius + MAX_WORK_RADIUS - 1) / MAX_WORK_RADIUS);
        int workWidth = Math.max(1, width / scale);
        int workHeight = Math.max(1, height / scale);
        int[] pixels = new int[workWidth * workHeight];
        for (int y = 0; y < workHeight; y++) {
            int sourceY = Math.min(input.getHeight() - 1, (int) ((y + 0.5f) * input.getHeight() / workHeight));
            for (int x = 0; x < workWidth; x++) {
                int sourceX = Math.min(input.getWidth() - 1, (int) ((x + 0.5f) * input.getWidth() / workWidth));
                pixels[y * workWidth + x] = input.getPixel(sourceX, sourceY);
            }
        }
        int workRadius = Math.max(1, Math.round(radius / (float) scale));
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, workWidth, workHeight, workRadius, true);
            boxBlur(buffer, pixels, workWidth, workHeight, workRadius, false);
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = mask(saturate(pixels[i], saturation), maskColor);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            float sourceY = Math.max(0f, Math.min(workHeight - 1f, (y + 0.5f) * workHeight / height - 0.5f));
            int y0 = (int) sourceY;
            int y1 = Math.min(workHeight - 1, y0 + 1);
            for (int x = 0; x < width; x++) {
                float sourceX = Math.max(0f, Math.min(workWidth - 1f, (x + 0.5f) * workWidth / width - 0.5f));
                int x0 = (int) sourceX;
                int x1 = Math.min(workWidth - 1, x0 + 1);
                int top = lerp(pixels[y0 * workWidth + x0], pixels[y0 * workWidth + x1], sourceX - x0);
                int bottom = lerp(pixels[y1 * workWidth + x0], pixels[y1 * workWidth + x1], sourceX - x0);
                row[x] = lerp(top, bottom, sourceY - y0);
            }
            output.setPixels(row, 0, width, 0, y, width, 1);
        }
        return output;
    }

    private static int lerp(int from, int to, float fraction) {
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int start = (from >>> shift) & 0xFF;
            int end = (to >>> shift) & 0xFF;
            result |= Math.round(start + (end - start) * fraction) << shift;
        }
        return result;
    }

    private static int saturate(int pixel, float saturation) {
        if (saturation == 1f) {
            return pixel;
        }
        int red = (pixel >> 16) & 0xFF;
        int green = (pixel >> 8) & 0xFF;
        int blue = pixel & 0xFF;
        float gray = 0.213f * red + 0.715f * green + 0.072f * blue;
        return (pixel & 0xFF000000) | channel(gray + (red - gray) * saturation) << 16
                | channel(gray + (green - gray) * saturation) << 8 | channel(gray + (blue - gray) * saturation);
    }

    private static int mask(int pixel, int maskColor) {
        float alpha = (maskColor >>> 24) / 255f;
        if (alpha == 0f) {
            return pixel;
        }
        int result = pixel & 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int base = (pixel >> shift) & 0xFF;
            int over = (maskColor >> shift) & 0xFF;
            result |= channel(over * alpha + base * (1f - alpha)) << shift;
        }
        return result;
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, each channel averaged over
     * 2 * radius + 1 pixels with the edge pixels repeated.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int i = -radius; i <= radius; i++) {
                int pixel = in[index(line, clamp(i, length), width, horizontal)];
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xFF;
                g += (pixel >> 8) & 0xFF;
                b += pixel & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int position, int length) {
        return Math.max(0, Math.min(position, length - 1));
    }

    private static int index(int line, int position, int width, boolean horizontal) {
        return horizontal ? line * width + position : position * width + line;
    }
}
