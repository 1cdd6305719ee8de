package com.hihonor.lens.comp.translate.data;

/**
 * 语种检测结果封装. The code is "0" on success; it stays "-1" until a detection answers, so a
 * timed-out detection reads as a failure.
 */
public class DetectInfo {
    private String code = "-1";

    private String message = "";

    private String language = "";

    private String json = "";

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

    /**
     * @return the detection answer as JSON
     */
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
