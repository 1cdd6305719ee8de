package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Stand-in for the intelligent-analytics SDK's access result codes and their descriptions.
 */
public enum AccessCodeDesc {
    ACCESS_SUCCESS(0, "access success"),
    HAS_NOT_INIT(1, "service has not been initialized"),
    NET_DISCONNECT(2, "network is disconnected"),
    UN_MATCHING_AUTH_TYPE(3, "auth type does not match"),
    UPLOAD_FILES_EMPTY(4, "no files to upload"),
    AUTH_FAILED(5, "auth failed"),
    GET_CERT_FAILED_OF_PKI(6, "getting the pki certificate failed"),
    ACCESS_FAILED(7, "access failed");

    private final int code;

    private final String desc;

    AccessCodeDesc(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
