package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/**
 * Stand-in for the intelligent-analytics SDK's business event attributes: item type, version and
 * whether the data may be uploaded from the device.
 */
public class BusinessEventAttributes {
    private final int itemTypeId;

    private final String itemVersion;

    private final boolean allowedUpload;

    public BusinessEventAttributes(int itemTypeId, String itemVersion, boolean allowedUpload) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.allowedUpload = allowedUpload;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public String getItemVersion() {
        return itemVersion;
    }

    public boolean isAllowedUpload() {
        return allowedUpload;
    }

    /**
     * An event needs a positive item type id and a version.
     */
    public boolean missingRequiredParam() {
        return itemTypeId <= 0 || itemVersion == null || itemVersion.isEmpty();
    }
}
