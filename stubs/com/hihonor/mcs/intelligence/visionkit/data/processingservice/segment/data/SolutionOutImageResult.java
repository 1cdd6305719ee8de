package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

/**
 * Stand-in for the vision kit's segmentation mask (on-device vision engine SDK, not served by any
 * registry): one byte per pixel (an ALPHA_8 image, 255 inside the object), row by row.
 */
public class SolutionOutImageResult {
    private byte[] byteImg;

    private int width;

    private int height;

    public byte[] getByteImg() {
        return byteImg;
    }

    public void setByteImg(byte[] byteImg) {
        this.byteImg = byteImg;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
