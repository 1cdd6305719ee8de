package com.hihonor.lens.comp.docscan;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.lens.comp.Icomp;

/**
 * Document detection engine: finds the page corners, rectifies and filters pages. Every call but
 * init, release and checkSupport blocks and must run off the main thread.
 */
public interface IDocScanDetect extends Icomp {
    /**
     * @param context context
     * @return true when the device offers the document engine
     */
    boolean checkSupport(Context context);

    /**
     * Applies a filter to a page.
     *
     * @param context context
     * @param imageBitmap page image
     * @param filterType filter, -1 for none
     * @return the filtered image, or null on failure
     */
    Bitmap docFilter(Context context, Bitmap imageBitmap, int filterType);

    /**
     * Detects the page corners.
     *
     * @param context context
     * @param imageBitmap image
     * @param mode detection mode
     * @param type image type
     * @param cornerPoints out: 8 values, corners clockwise from top-left
     * @param status out: detection status in slot 0
     */
    void docScan(Context context, Bitmap imageBitmap, int mode, int type, float[] cornerPoints, int[] status);

    /**
     * Ends a detection session.
     *
     * @param context context
     * @param mode detection mode
     */
    void docScanEnd(Context context, int mode);

    /**
     * Rectifies a page.
     *
     * @param context context
     * @param imageBitmap image
     * @param coords corners
     * @param isRMShadow true to remove shadows
     * @param ratioX width ratio from the corners' frame to the image
     * @param ratioY height ratio from the corners' frame to the image
     * @param matrixArray view matrix values
     * @return the rectified image, or null on failure
     */
    Bitmap docWap(Context context, Bitmap imageBitmap, float[] coords, boolean isRMShadow, float ratioX,
            float ratioY, float[] matrixArray);

    /**
     * Opens the engine.
     *
     * @param context context
     */
    void init(Context context);

    /**
     * Closes the engine.
     *
     * @param context context
     */
    void release(Context context);
}
