/*
 * Holds an integer rectangle as left, top, width and height. Gson maps these fields to the JSON
 * names left, top, width and height. toBundle and fromBundle use the same four Bundle keys, so a
 * box survives a Bundle round trip unchanged.
 */
package com.hihonor.aipluginengine.vision.visionkit.common;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class BoundingBox implements Cloneable {
    private static final String TAG = "BoundingBox";

    @SerializedName("left")
    private int mLeft;

    @SerializedName("top")
    private int mTop;

    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    public BoundingBox() {
    }

    public BoundingBox(int left, int top, int width, int height) {
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Multiplies all four values by scale and casts back to int, which truncates toward zero. With
     * scale 0.5, a left of 15 becomes 7 and a width of 9 becomes 4, so repeated scaling can lose a
     * pixel each time.
     */
    public void doScale(float scale) {
        mLeft = (int) ((float) mLeft * scale);
        mTop = (int) ((float) mTop * scale);
        mWidth = (int) ((float) mWidth * scale);
        mHeight = (int) ((float) mHeight * scale);
    }

    public int getHeight() {
        return mHeight;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setLeft(int left) {
        mLeft = left;
    }

    public void setTop(int top) {
        mTop = top;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("face_bundle_key_Face_Rect_left", mLeft);
        bundle.putInt("face_bundle_key_Face_Rect_top", mTop);
        bundle.putInt("face_bundle_key_Face_Rect_width", mWidth);
        bundle.putInt("face_bundle_key_Face_Rect_height", mHeight);
        return bundle;
    }

    /**
     * Returns null for a null bundle. Any missing key reads as 0 through Bundle.getInt, so a
     * partial bundle yields a box with zeroed fields rather than an error.
     */
    public static BoundingBox fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        BoundingBox box = new BoundingBox();
        box.setLeft(bundle.getInt("face_bundle_key_Face_Rect_left"));
        box.setTop(bundle.getInt("face_bundle_key_Face_Rect_top"));
        box.setWidth(bundle.getInt("face_bundle_key_Face_Rect_width"));
        box.setHeight(bundle.getInt("face_bundle_key_Face_Rect_height"));
        return box;
    }
}
