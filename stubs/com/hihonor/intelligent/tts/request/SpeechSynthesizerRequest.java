package com.hihonor.intelligent.tts.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Stand-in for the voice/intelligence cloud kit's speech synthesis request: the text and its
 * language.
 */
public class SpeechSynthesizerRequest extends CommonRequest {
    private String text;

    private String language;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
