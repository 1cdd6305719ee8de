package com.hihonor.lens.shopping.jsbridge;

/**
 * Data of an {@code error} message from the page: its code (e.g. 8500 network, 8501/8600 no
 * object, 8502/8503 token expired) and the message info to echo back.
 */
public class ErrorParams {
    private String msgCode;

    private String msgInfo;

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }
}
