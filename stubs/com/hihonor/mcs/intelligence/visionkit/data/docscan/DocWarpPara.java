package com.hihonor.mcs.intelligence.visionkit.data.docscan;

import android.os.Bundle;

/**
 * Stand-in for the vision kit's document rectification parameters (on-device vision engine SDK,
 * not served by any registry): the four corners (clockwise from top-left, x and y each), the
 * ratios from the corners' frame to the image, the shadow-removal flag and the view matrix.
 */
public class DocWarpPara {
    private float[] coords;

    private boolean isRmShadow;

    private float ratioX = 1f;

    private float ratioY = 1f;

    private float[] matrix;

    /**
     * Reads the parameters under the keys the app writes.
     *
     * @param bundle bundle
     * @return parameters
     */
    public static DocWarpPara fromBundle(Bundle bundle) {
        DocWarpPara para = new DocWarpPara();
        if (bundle != null) {
            para.coords = bundle.getFloatArray("Doc_scan_coords");
            para.isRmShadow = bundle.getBoolean("doc_image_is_RMShadow");
            para.ratioX = bundle.getFloat("doc_image_warp_ratioX", 1f);
            para.ratioY = bundle.getFloat("doc_image_warp_ratioY", 1f);
            para.matrix = bundle.getFloatArray("doc_image_warp_matrix");
        }
        return para;
    }

    public float[] getCoords() {
        return coords == null ? null : coords.clone();
    }

    public boolean isRmShadow() {
        return isRmShadow;
    }

    public float getRatioX() {
        return ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    public float[] getMatrix() {
        return matrix == null ? null : matrix.clone();
    }
}
