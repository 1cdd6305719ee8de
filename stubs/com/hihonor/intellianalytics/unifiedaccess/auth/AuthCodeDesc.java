package com.hihonor.intellianalytics.unifiedaccess.auth;

/**
 * Stand-in for the intelligent-analytics SDK's sign-in result codes and their descriptions.
 */
public enum AuthCodeDesc {
    AUTH_SUCCESS(0, "auth success"),
    HAS_NOT_INIT(1, "service has not been initialized"),
    NET_DISCONNECT(2, "network is disconnected"),
    UN_MATCHING_AUTH_TYPE(3, "auth type does not match"),
    AUTH_FAILED(5, "auth failed"),
    GET_CERT_FAILED_OF_PKI(6, "getting the pki certificate failed");

    private final int code;

    private final String desc;

    AuthCodeDesc(int code, String desc) {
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
