package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import java.util.List;

/**
 * Stand-in for the intelligent-analytics SDK's daily limits of the item types.
 */
public class SpecificEventLimitConfig {
    private List<SpecificEventItemLimitConfig> itemLimitConfigList;

    public List<SpecificEventItemLimitConfig> getItemLimitConfigList() {
        return itemLimitConfigList;
    }
}
