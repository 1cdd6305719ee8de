package com.hihonor.mcs.intelligence.visionkit.data.similarimage;

/**
 * Stand-in for the vision kit's similar-image feature of one image (on-device vision engine SDK,
 * not served by any registry).
 */
public class SimilarImageData {
    private final String imageName;

    private final float[] imageFeature;

    public SimilarImageData(String imageName, float[] imageFeature) {
        this.imageName = imageName;
        this.imageFeature = imageFeature;
    }

    public String getImageName() {
        return imageName;
    }

    public float[] getImageFeature() {
        return imageFeature.clone();
    }
}
