package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/**
 * Stand-in for the intelligent-analytics SDK's event delivery outcomes.
 */
public enum EventReceiveResultEnum {
    SUCCESS(0, "success"),
    FAIL(1, "fail"),
    SERVICE_CONNECT_FAIL(2, "service connect fail");

    private final int code;

    private final String message;

    EventReceiveResultEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
