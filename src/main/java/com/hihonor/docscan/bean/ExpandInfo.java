/*
 * Groups an image's extra data: a coordinate array, a filter type and an optional camera matrix;
 * the two-argument constructor leaves the matrix null.
 */
package com.hihonor.docscan.bean;

import java.util.Arrays;

public class ExpandInfo {
    /**
     * Package-private, unlike the matrix, so classes in this package can read it directly; the
     * arrays are held by reference, not copied.
     */
    float[] mCoordarray;

    /**
     * Boxed and may be null, but MediaItem.getFilterType unboxes it to int, so it must hold a
     * value before that call.
     */
    Integer mFilterType;

    private float[] mCameraMatrix;

    public ExpandInfo(float[] coordarray, Integer filterType) {
        this.mCoordarray = coordarray;
        this.mFilterType = filterType;
    }

    public ExpandInfo(float[] coordarray, Integer filterType, float[] mCameraMatrix) {
        this.mCoordarray = coordarray;
        this.mFilterType = filterType;
        this.mCameraMatrix = mCameraMatrix;
    }

    public float[] getCameraMatrix() {
        return mCameraMatrix;
    }

    public float[] getCoordarray() {
        return mCoordarray;
    }

    public Integer getFilterType() {
        return mFilterType;
    }

    public void setCameraMatrix(float[] cameraMatrix) {
        this.mCameraMatrix = cameraMatrix;
    }

    public void setCoordarray(float[] coordarray) {
        this.mCoordarray = coordarray;
    }

    public void setFilterType(Integer filterType) {
        this.mFilterType = filterType;
    }

    /**
     * Arrays.toString prints a null array as the text null.
     */
    @Override
    public String toString() {
        return "ExpandInfo{" +
                "mCoordarray=" + Arrays.toString(mCoordarray) +
                ", mFilterType=" + mFilterType +
                ", mCameraMatrix=" + Arrays.toString(mCameraMatrix) +
                '}';
    }
}
