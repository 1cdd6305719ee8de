package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/**
 * Stand-in for the intelligent-analytics SDK's specific event attributes: which item type (a
 * positive id) and version the event belongs to.
 */
public class SpecificEventAttributes {
    private final int itemTypeId;

    private final String itemVersion;

    public SpecificEventAttributes(int itemTypeId, String itemVersion) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public String getItemVersion() {
        return itemVersion;
    }

    /**
     * An event needs a positive item type id and a version.
     */
    public boolean missingRequiredParam() {
        return itemTypeId <= 0 || itemVersion == null || itemVersion.isEmpty();
    }
}
