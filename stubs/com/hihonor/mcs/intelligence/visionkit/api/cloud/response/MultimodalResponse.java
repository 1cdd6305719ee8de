package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

/**
 * Stand-in for the vision kit's multimodal answer envelope (cloud multimodal SDK, not served by
 * any registry): code (0 on success), message and data.
 */
public class MultimodalResponse {
    private int code;

    private String message;

    private Object data;

    public MultimodalResponse(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
