package com.hihonor.mcs.intelligence.visionkit.data.sensitivedetect;

/**
 * Stand-in for the vision kit's sensitive-word match strategies (on-device vision engine SDK, not
 * served by any registry).
 */
public enum SensitiveWordMatchType {
    MAX_MATCH_TYPE
}
