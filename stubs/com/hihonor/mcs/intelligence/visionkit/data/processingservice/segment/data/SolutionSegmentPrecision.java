package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

/**
 * Stand-in for the vision kit's segmentation precision choice (on-device vision engine SDK, not
 * served by any registry).
 */
public enum SolutionSegmentPrecision {
    HIGH_PRECISION
}
