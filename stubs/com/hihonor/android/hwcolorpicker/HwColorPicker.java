package com.hihonor.android.hwcolorpicker;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the maker's colour picker (com.hihonor.android.hwcolorpicker.HwColorPicker): picks a
 * bitmap's dominant colour, the average of the most common of its colours after each channel is
 * cut to 4 bits, over a grid of at most 64 x 64 sampled pixels.
 */
public class HwColorPicker {
    private static final int SAMPLES_PER_SIDE = 64;

    private HwColorPicker() {
    }

    /**
     * The kind of client asking; every kind gets the same colours.
     */
    public enum ClientType {
        Extend
    }

    /**
     * The kind of colour a result holds.
     */
    public enum ResultType {
        Domain
    }

    /**
     * The colours picked from one bitmap.
     */
    public static class PickedColor {
        private final int domainColor;

        private PickedColor(int domainColor) {
            this.domainColor = domainColor;
        }

        /**
         * @return the colour of this kind, as ARGB
         */
        public int get(ResultType type) {
            return domainColor;
        }
    }

    /**
     * Picks the colours of a bitmap; a missing or recycled bitmap gives null.
     */
    public static PickedColor processBitmap(Bitmap bitmap, ClientType clientType) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        int stepX = Math.max(1, bitmap.getWidth() / SAMPLES_PER_SIDE);
        int stepY = Math.max(1, bitmap.getHeight() / SAMPLES_PER_SIDE);
        int[] counts = new int[4096];
        long[][] sums = new long[4096][3];
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                int bucket = (red >> 4) << 8 | (green >> 4) << 4 | (blue >> 4);
                counts[bucket]++;
                sums[bucket][0] += red;
                sums[bucket][1] += green;
                sums[bucket][2] += blue;
            }
        }
        int best = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[best]) {
                best = i;
            }
        }
        int count = Math.max(1, counts[best]);
        return new PickedColor(Color.rgb((int) (sums[best][0] / count), (int) (sums[best][1] / count),
                (int) (sums[best][2] / count)));
    }
}
