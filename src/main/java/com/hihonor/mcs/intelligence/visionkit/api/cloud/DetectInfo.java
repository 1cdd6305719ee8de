/*
 * Holds one language detection result: a code, a message, the detected language and a JSON string,
 * all set one at a time through setters. Every field starts as null until it is set.
 */
package com.hihonor.mcs.intelligence.visionkit.api.cloud;

/**
 * 语种检测结果
 */
public class DetectInfo {
    private String code;

    private String message;

    private String language;

    private String json;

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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
