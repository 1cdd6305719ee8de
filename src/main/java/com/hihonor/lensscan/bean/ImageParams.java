package com.hihonor.lensscan.bean;

/**
 * Describes the image a client sends to the code-scan service (sent as JSON in DATA_CLIENT):
 * its size and whether the bytes are an encoded picture (JPEG, PNG) or a raw NV21 frame.
 */
public class ImageParams {
    private int width;

    private int height;

    private boolean bitmap;

    public ImageParams() {
    }

    public ImageParams(int width, int height, boolean bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * @return true for an encoded picture, false for an NV21 frame
     */
    public boolean isBitmap() {
        return bitmap;
    }
}
