package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

/**
 * Stand-in for the intelligent-analytics SDK's specific event config.
 */
public class SpecificEventConfig {
    private SpecificEventLimitConfig specificEventLimitConfig;

    public SpecificEventLimitConfig getSpecificEventLimitConfig() {
        return specificEventLimitConfig;
    }
}
