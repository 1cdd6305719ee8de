package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Stand-in for the voice/intelligence cloud kit's speech recognition result: the recognised text
 * and whether it is a "partial" or the "final" result.
 */
public class SpeechRecognizerResult extends ExecuteResult {
    private String text;

    private String resultType;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
