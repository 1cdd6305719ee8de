/*
 * Pairs a text with whether it was found sensitive; the text is fixed when the object is built,
 * and only the flag can change afterwards.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

/**
 * 敏感信息检测：待检文本及其是否敏感
 *
 */
public class SensitiveInfo {
    private String textValue;

    private boolean isSensitive;

    /**
     * Leaves the text null and the flag false.
     */
    public SensitiveInfo() {
    }

    public SensitiveInfo(String textValue) {
        this.textValue = textValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public boolean isSensitive() {
        return isSensitive;
    }

    public void setSensitive(boolean isSensitive) {
        this.isSensitive = isSensitive;
    }
}
