/*
 * JNI declarations for rotating, creating and scaling bitmaps; each call needs the native library
 * loaded first.
 */
package com.hihonor.magictext.utils;

import android.graphics.Bitmap;

public class MagictextNative {
    public native Bitmap rotateBitmapByNative(Bitmap bm, int angle);

    public native Bitmap createBitmapByNative(int width, int height, String config);

    public native Bitmap scaleBitmapByNative(Bitmap bm, float scaleW, float scaleH);
}
