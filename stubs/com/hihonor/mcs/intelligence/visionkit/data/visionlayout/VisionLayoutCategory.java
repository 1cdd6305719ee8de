package com.hihonor.mcs.intelligence.visionkit.data.visionlayout;

/**
 * Stand-in for the vision kit's screenshot layout categories (on-device vision engine SDK, not
 * served by any registry).
 */
public enum VisionLayoutCategory {
    OTHER,
    CHAT
}
