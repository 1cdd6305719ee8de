package com.hihonor.aipluginengine.vision.visionkit.face;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AI plugin engine SDK's face feature vector (not served by any registry), read
 * from the engine's JSON.
 */
public class FaceFeature {
    @SerializedName("faceId")
    private int faceId;

    @SerializedName("feature")
    private List<Float> feature = new ArrayList<>();
}
