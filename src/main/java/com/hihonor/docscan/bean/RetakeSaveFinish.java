/*
 * Carries the result of saving a retaken photo: offset, width and height given at construction,
 * plus a retake code and URI that stay 0 and null until their setters run.
 */
package com.hihonor.docscan.bean;

import android.net.Uri;

/**
 * Message body for the completion of retake photo saving
 *
 */
public class RetakeSaveFinish {
    private int offset;

    private int width;

    private int height;

    /**
     * Defaults to 0 when never set, so a code of 0 cannot be told apart from an unset one.
     */
    private long retakeCode;

    private Uri retakeUri;

    public RetakeSaveFinish(int offset, int width, int height) {
        this.offset = offset;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getOffset() {
        return offset;
    }

    public long getRetakeCode() {
        return retakeCode;
    }

    public Uri getRetakeUri() {
        return retakeUri;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRetakeCode(long code) {
        this.retakeCode = code;
    }

    public void setRetakeUri(Uri retakeUri) {
        this.retakeUri = retakeUri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Leaves out retakeCode and retakeUri; only the offset and size are printed.
     */
    @Override
    public String toString() {
        return "RetakeSaveFinish{" +
                "offset=" + offset +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
