package com.hihonor.aipluginengine.vision.visionkit.common;

import android.graphics.Bitmap;

/**
 * 输入帧：位图或图片文件路径，以及引擎是否需要先缩放它
 *
 */
public class Frame {
    private final Bitmap mBitmap;

    private final String mFilePath;

    private final boolean mNeedResize;

    /**
     * constructor
     *
     * @param bitmap bitmap, may be null when a file path is given
     * @param filePath image file path, may be null when a bitmap is given
     * @param needResize whether the bitmap is resized to the engine's size before detection
     */
    public Frame(Bitmap bitmap, String filePath, boolean needResize) {
        mBitmap = bitmap;
        mFilePath = filePath;
        mNeedResize = needResize;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public boolean isNeedResize() {
        return mNeedResize;
    }
}
