/*
 * Holds a feature bitmask and engine version and answers per-feature support by testing bits.
 */
package com.hihonor.aipluginengine.vision.common;

/**
 * Vision Accessing Ability
 */
public class VisionAssessAbility implements Ability {
    private final String engineVersion;

    private final int mFeatures;

    public VisionAssessAbility(int features, String engineVersion) {
        this.mFeatures = features;
        this.engineVersion = engineVersion;
    }

    @Override
    public String getEngineVersion() {
        return this.engineVersion;
    }

    public int getFeatures() {
        return this.mFeatures;
    }

    @Override
    public FeatureAbility getStatus(int feature) {
        // A mask of -1 means the ability query failed.
        if (mFeatures == -1) {
            return FeatureAbility.QUERY_ABILITY_FAILED;
        }
        // Every bit of feature must be set: mask 0b0110 with feature 0b0010 gives SUPPORT, while
        // feature 0b0011 gives UN_SUPPORT.
        return ((mFeatures & feature) == feature) ? FeatureAbility.SUPPORT : FeatureAbility.UN_SUPPORT;
    }
}
