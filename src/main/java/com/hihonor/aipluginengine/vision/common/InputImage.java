package com.hihonor.aipluginengine.vision.common;

import android.graphics.Bitmap;

/**
 * Input image of a vision detector
 *
 */
public class InputImage {
    private Bitmap mBitmap;

    /**
     * constructor
     *
     * @param bitmap bitmap
     */
    public InputImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * get bitmap
     *
     * @return bitmap
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * convert bitmap config, as VisionImage does
     *
     * @param config target config
     * @return 0 for success, 200 if there is no bitmap
     */
    public int convertBitmapConfig(Bitmap.Config config) {
        if (mBitmap == null) {
            return 200;
        }
        mBitmap = mBitmap.copy(config, true);
        return 0;
    }
}
