package com.hihonor.intelligent.bean;

/**
 * Stand-in for the voice/intelligence cloud kit's intent bean of a multimodal Q&A request.
 */
public class Intent {
    private String intentCode;

    public String getIntentCode() {
        return intentCode;
    }

    public void setIntentCode(String intentCode) {
        this.intentCode = intentCode;
    }
}
