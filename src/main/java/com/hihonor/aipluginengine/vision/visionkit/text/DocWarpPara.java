/*
 * Carries document correction settings; Gson maps each field to the JSON key named in its
 * SerializedName annotation.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

import com.google.gson.annotations.SerializedName;

/**
 * 文档矫正参数：四个角点、去阴影开关、坐标换算比例与视图矩阵，以JSON传给引擎
 *
 */
public class DocWarpPara {
    @SerializedName("coords")
    private float[] coords;

    @SerializedName("isRMShadow")
    private boolean isRmShadow;

    /**
     * The ratios default to 1, but the constructor always overwrites them with the values passed
     * in.
     */
    @SerializedName("ratioX")
    private float ratioX = 1f;

    @SerializedName("ratioY")
    private float ratioY = 1f;

    @SerializedName("matrix")
    private float[] matrix;

    public DocWarpPara(float[] coords, boolean isRmShadow, float ratioX, float ratioY, float[] matrix) {
        // The arrays are copied so that later changes by the caller don't alter these parameters.
        this.coords = coords == null ? null : coords.clone();
        this.isRmShadow = isRmShadow;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.matrix = matrix == null ? null : matrix.clone();
    }
}
