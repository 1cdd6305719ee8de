package com.hihonor.intelligent.bean;

/**
 * Stand-in for the voice/intelligence cloud kit's common result bean (not served by any registry):
 * a result code ("0" is success) and a message, which every kit result extends.
 */
public class ExecuteResult {
    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
