package com.hihonor.aipluginengine.vision.visionkit.face;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AI plugin engine SDK's face group (not served by any registry): the group's
 * centre feature, the mean of its faces' features.
 */
public class FaceGroupInfo {
    private List<Float> centerFeature = new ArrayList<>();

    public List<Float> getCenterFeature() {
        return centerFeature;
    }

    public void setCenterFeature(List<Float> centerFeature) {
        this.centerFeature = centerFeature;
    }
}
