package com.hihonor.mcs.intelligence.visionkit.core;

/**
 * Stand-in for the vision kit's feature ability answer (on-device vision engine SDK, not served by
 * any registry): whether the engine on this machine offers a feature.
 */
public enum FeatureAbility {
    SUPPORT,
    UN_SUPPORT,
    QUERY_ABILITY_FAILED
}
