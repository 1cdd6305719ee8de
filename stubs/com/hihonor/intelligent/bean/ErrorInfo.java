package com.hihonor.intelligent.bean;

/**
 * Stand-in for the voice/intelligence cloud kit's error bean: the error type (1 no response,
 * 2 error response, 3 auth failure, ...), the HTTP code, the business code and the message, with
 * the id of the request it belongs to.
 */
public class ErrorInfo {
    private String requestId;

    private int errorType;

    private String httpCode;

    private String errorCode;

    private String message;

    public ErrorInfo(int errorType, String message) {
        this(null, errorType, "", "", message);
    }

    public ErrorInfo(int errorType, String httpCode, String errorCode, String message) {
        this(null, errorType, httpCode, errorCode, message);
    }

    public ErrorInfo(String requestId, int errorType, String httpCode, String errorCode, String message) {
        this.requestId = requestId;
        this.errorType = errorType;
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
