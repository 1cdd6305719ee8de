package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/**
 * Stand-in for the intelligent-analytics SDK's answer whether a specific event may be collected.
 */
public enum SpecificEventReceiveType {
    ALLOWED,
    REJECT,
    EXCEED_MAX_COUNT
}
