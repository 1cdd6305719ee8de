package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Stand-in for the voice/intelligence cloud kit's language detection request: the text whose
 * language is asked for.
 */
public class DetectRequest extends CommonRequest {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
