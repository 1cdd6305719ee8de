package com.hihonor.aipluginengine.vision.visionkit.face;

import android.graphics.Rect;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the AI plugin engine SDK's detected face (not served by any registry): its box in
 * image pixels and its confidence, read from the engine's JSON.
 */
public class Face {
    @SerializedName("faceRect")
    private Rect faceRect = new Rect();

    @SerializedName("probability")
    private float probability;

    public Rect getFaceRect() {
        return faceRect;
    }

    /**
     * Scales the box, e.g. from a resized copy back to the original image.
     *
     * @param scale factor
     */
    public void doScale(float scale) {
        if (faceRect != null) {
            faceRect.set(Math.round(faceRect.left * scale), Math.round(faceRect.top * scale),
                Math.round(faceRect.right * scale), Math.round(faceRect.bottom * scale));
        }
    }
}
