package com.hihonor.aipluginengine.vision.common;

/**
 * Abilities of a vision engine
 *
 */
public interface Ability {
    /**
     * engine version
     *
     * @return engine version
     */
    String getEngineVersion();

    /**
     * status of a feature
     *
     * @param feature feature bit
     * @return whether the feature is supported
     */
    FeatureAbility getStatus(int feature);
}
