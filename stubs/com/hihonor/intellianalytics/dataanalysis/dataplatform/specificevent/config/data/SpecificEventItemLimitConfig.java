package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

/**
 * Stand-in for the intelligent-analytics SDK's daily limit of one item type.
 */
public class SpecificEventItemLimitConfig {
    private int itemTypeId;

    private int maxCount;

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
