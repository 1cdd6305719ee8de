/*
 * Holds one frame, either as a Bitmap or as raw YUV bytes with their width and height, along with
 * a timestamp, a client parameter string and a validity flag. It is a plain mutable holder with no
 * locking, and clear() frees only the bitmap's pixels.
 */
package com.hihonor.aipluginengine.vision.common.decode;

import android.graphics.Bitmap;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

/**
 * 帧数据
 */
public class FrameData {
    // 图片
    private Bitmap mBitmap;

    // yuvByte
    private byte[] mYuvByte;

    // 时间
    private long mTimestamp;

    // yuv宽
    private int mWidth;

    // yuv 高
    private int mHeight;

    // 客户端识别入参
    private String mParams;

    /**
     * Package-private, unlike the other fields, so classes in this package can read and write it
     * directly as well as through isValid and setValid.
     */
    boolean mValid;


    /**
     * 清空数据
     */
    public void clear() {
        // The recycled check lets clear be called more than once. The field keeps its reference,
        // so getBitmap afterwards returns a recycled bitmap, and the YUV array is not touched.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            RunLog.d("FrameData", "clear bitmap " + mTimestamp);
            mBitmap.recycle();
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bmp) {
        mBitmap = bmp;
    }

    public byte[] getYuvByte() {
        return mYuvByte;
    }

    public void setYuvByte(byte[] yuvByte) {
        mYuvByte = yuvByte;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timeMs) {
        mTimestamp = timeMs;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setParams(String params) {
        mParams = params;
    }

    public String getParams() {
        return mParams;
    }

    public boolean isValid() {
        return mValid;
    }

    public void setValid(boolean valid) {
        mValid = valid;
    }
}
