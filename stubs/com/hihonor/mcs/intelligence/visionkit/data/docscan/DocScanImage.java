package com.hihonor.mcs.intelligence.visionkit.data.docscan;

import android.graphics.Bitmap;

/**
 * Stand-in for the vision kit's processed document image (on-device vision engine SDK, not served
 * by any registry).
 */
public class DocScanImage {
    private final Bitmap bitmap;

    public DocScanImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
