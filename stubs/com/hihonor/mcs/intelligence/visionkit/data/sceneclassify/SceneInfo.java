package com.hihonor.mcs.intelligence.visionkit.data.sceneclassify;

/**
 * Stand-in for the vision kit's scene class (on-device vision engine SDK, not served by any
 * registry): the scene's label and its confidence.
 */
public class SceneInfo {
    private final String type;

    private final float confidence;

    public SceneInfo(String type, float confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public String getType() {
        return type;
    }

    public float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        return type + ":" + confidence;
    }
}
