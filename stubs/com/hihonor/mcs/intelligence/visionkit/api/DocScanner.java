package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocScanCoords;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocScanFilter;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocScanImage;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocScanResults;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocWarpPara;

import java.util.Map;

/**
 * Stand-in for the vision kit's document scanner (on-device vision engine, not served by any
 * registry). The document is what differs from the image's border colour: its edges are the
 * quadrilateral around those pixels. Rectification maps that quadrilateral onto a rectangle with a
 * perspective transform; the filters are plain per-pixel colour operations.
 */
public class DocScanner extends VisionBinderClient {
    private static final int STATUS_READY = 0;

    private static final int STATUS_STABLE = 1;

    private static final int STATUS_CHANGED = 2;

    private static final int STATUS_STABLE_SMALL = 3;

    private static final int STABLE_DISTANCE = 8;

    private Point[] lastQuad;

    private DocScanner(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static DocScanner getClient(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        return new DocScanner(context, keepAliveTime, callerKey, options);
    }

    /**
     * Finds the document's corners.
     *
     * @param image image
     * @param mode 0 single image, 1 preview tracking (status compares with the previous frame)
     * @param type session
     * @return code 0 with corners (all 0 when nothing differs from the border) and status
     */
    public VisionResult<DocScanResults> docScan(VisionImage image, int mode, int type) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null) {
            return new VisionResult<>(101, null);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Point[] quad = StandInImaging.maskQuad(StandInImaging.foregroundMask(bitmap), width, height);
        if (quad == null) {
            lastQuad = null;
            PointF zero = new PointF(0, 0);
            return new VisionResult<>(0, new DocScanResults(new DocScanCoords(zero, zero, zero, zero),
                STATUS_CHANGED));
        }
        int status = STATUS_READY;
        if (mode == 1 && lastQuad != null && isNear(quad, lastQuad)) {
            status = quadArea(quad) * 4 < (long) width * height ? STATUS_STABLE_SMALL : STATUS_STABLE;
        }
        lastQuad = quad;
        DocScanCoords coords = new DocScanCoords(new PointF(quad[0]), new PointF(quad[1]), new PointF(quad[2]),
            new PointF(quad[3]));
        return new VisionResult<>(0, new DocScanResults(coords, status));
    }

    private static boolean isNear(Point[] first, Point[] second) {
        for (int i = 0; i < first.length; i++) {
            if (Math.abs(first[i].x - second[i].x) > STABLE_DISTANCE
                || Math.abs(first[i].y - second[i].y) > STABLE_DISTANCE) {
                return false;
            }
        }
        return true;
    }

    private static long quadArea(Point[] quad) {
        long twice = 0;
        for (int i = 0; i < quad.length; i++) {
            Point a = quad[i];
            Point b = quad[(i + 1) % quad.length];
            twice += (long) a.x * b.y - (long) b.x * a.y;
        }
        return Math.abs(twice) / 2;
    }

    /**
     * Ends a preview tracking session.
     *
     * @param mode mode of the session
     */
    public void docScanEnd(int mode) {
        lastQuad = null;
    }

    /**
     * Applies a document filter.
     *
     * @param image image
     * @param filter filter; null returns the image unchanged
     * @return code 0 with the filtered image
     */
    public VisionResult<DocScanImage> docFilter(VisionImage image, DocScanFilter filter) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null) {
            return new VisionResult<>(101, null);
        }
        if (filter == null) {
            return new VisionResult<>(0, new DocScanImage(bitmap));
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = StandInImaging.pixels(bitmap);
        int[] out = filter == DocScanFilter.CLEAR_MOIRE ? blur(pixels, width, height) : new int[pixels.length];
        if (filter != DocScanFilter.CLEAR_MOIRE) {
            int minLuma = 255;
            int maxLuma = 0;
            long sumLuma = 0;
            for (int pixel : pixels) {
                int luma = luma(pixel);
                minLuma = Math.min(minLuma, luma);
                maxLuma = Math.max(maxLuma, luma);
                sumLuma += luma;
            }
            int mean = pixels.length == 0 ? 128 : (int) (sumLuma / pixels.length);
            int range = Math.max(1, maxLuma - minLuma);
            for (int i = 0; i < pixels.length; i++) {
                int luma = luma(pixels[i]);
                if (filter == DocScanFilter.GRAYSCALE) {
                    out[i] = rgb(luma, luma, luma);
                } else if (filter == DocScanFilter.BLACK_WHITE) {
                    int value = luma < mean ? 0 : 255;
                    out[i] = rgb(value, value, value);
                } else {
                    out[i] = rgb(stretch((pixels[i] >> 16) & 0xFF, minLuma, range),
                        stretch((pixels[i] >> 8) & 0xFF, minLuma, range), stretch(pixels[i] & 0xFF, minLuma, range));
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return new VisionResult<>(0, new DocScanImage(result));
    }

    private static int stretch(int value, int min, int range) {
        return Math.max(0, Math.min(255, (value - min) * 255 / range));
    }

    private static int luma(int pixel) {
        return (((pixel >> 16) & 0xFF) * 299 + ((pixel >> 8) & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000;
    }

    private static int rgb(int red, int green, int blue) {
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }

    private static int[] blur(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int red = 0;
                int green = 0;
                int blue = 0;
                int count = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx;
                        int ny = y + dy;
                        if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
                            continue;
                        }
                        int pixel = pixels[ny * width + nx];
                        red += (pixel >> 16) & 0xFF;
                        green += (pixel >> 8) & 0xFF;
                        blue += pixel & 0xFF;
                        count++;
                    }
                }
                out[y * width + x] = rgb(red / count, green / count, blue / count);
            }
        }
        return out;
    }

    /**
     * Rectifies the document: the quadrilateral given by the parameters is mapped onto an upright
     * rectangle as wide as its longer horizontal edge and as high as its longer vertical edge.
     *
     * @param image image
     * @param para corners and ratios
     * @return code 0 with the rectified image; 101 for missing input or corners
     */
    public VisionResult<DocScanImage> docWarp(VisionImage image, DocWarpPara para) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        float[] coords = para == null ? null : para.getCoords();
        if (!isOpened() || bitmap == null || coords == null || coords.length < 8) {
            return new VisionResult<>(101, null);
        }
        double[] src = new double[8];
        for (int i = 0; i < 8; i++) {
            src[i] = coords[i] * (i % 2 == 0 ? para.getRatioX() : para.getRatioY());
        }
        int outWidth = (int) Math.round(Math.max(Math.hypot(src[2] - src[0], src[3] - src[1]),
            Math.hypot(src[4] - src[6], src[5] - src[7])));
        int outHeight = (int) Math.round(Math.max(Math.hypot(src[6] - src[0], src[7] - src[1]),
            Math.hypot(src[4] - src[2], src[5] - src[3])));
        if (outWidth < 1 || outHeight < 1) {
            return new VisionResult<>(101, null);
        }
        double[] dst = {0, 0, outWidth - 1, 0, outWidth - 1, outHeight - 1, 0, outHeight - 1};
        double[] homography = solveHomography(dst, src);
        if (homography == null) {
            return new VisionResult<>(101, null);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = StandInImaging.pixels(bitmap);
        int[] out = new int[outWidth * outHeight];
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                double w = homography[6] * x + homography[7] * y + 1;
                int sx = (int) Math.round((homography[0] * x + homography[1] * y + homography[2]) / w);
                int sy = (int) Math.round((homography[3] * x + homography[4] * y + homography[5]) / w);
                sx = Math.max(0, Math.min(width - 1, sx));
                sy = Math.max(0, Math.min(height - 1, sy));
                out[y * outWidth + x] = pixels[sy * width + sx];
            }
        }
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, outWidth, 0, 0, outWidth, outHeight);
        return new VisionResult<>(0, new DocScanImage(result));
    }

    /**
     * The perspective transform (h0..h7, h8 = 1) that maps the four "from" points onto the four
     * "to" points, by Gaussian elimination of the 8x8 system.
     */
    private static double[] solveHomography(double[] from, double[] to) {
        double[][] system = new double[8][9];
        for (int i = 0; i < 4; i++) {
            double x = from[2 * i];
            double y = from[2 * i + 1];
            double u = to[2 * i];
            double v = to[2 * i + 1];
            system[2 * i] = new double[] {x, y, 1, 0, 0, 0, -u * x, -u * y, u};
            system[2 * i + 1] = new double[] {0, 0, 0, x, y, 1, -v * x, -v * y, v};
        }
        for (int col = 0; col < 8; col++) {
            int pivot = col;
            for (int row = col + 1; row < 8; row++) {
                if (Math.abs(system[row][col]) > Math.abs(system[pivot][col])) {
                    pivot = row;
                }
            }
            if (Math.abs(system[pivot][col]) < 1e-12) {
                return null;
            }
            double[] swap = system[col];
            system[col] = system[pivot];
            system[pivot] = swap;
            for (int row = 0; row < 8; row++) {
                if (row == col) {
                    continue;
                }
                double factor = system[row][col] / system[col][col];
                for (int k = col; k < 9; k++) {
                    system[row][k] -= factor * system[col][k];
                }
            }
        }
        double[] result = new double[8];
        for (int i = 0; i < 8; i++) {
            result[i] = system[i][8] / system[i][i];
        }
        return result;
    }
}
