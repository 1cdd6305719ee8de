package com.hihonor.mcs.intelligence.visionkit.data.sensitivedetect;

/**
 * Stand-in for the vision kit's sensitive-text verdict (on-device vision engine SDK, not served by
 * any registry): the text checked and whether it is sensitive.
 */
public class SensitiveInfo {
    private final String textValue;

    private final boolean isSensitive;

    public SensitiveInfo(String textValue, boolean isSensitive) {
        this.textValue = textValue;
        this.isSensitive = isSensitive;
    }

    public String getTextValue() {
        return textValue;
    }

    public boolean isSensitive() {
        return isSensitive;
    }
}
