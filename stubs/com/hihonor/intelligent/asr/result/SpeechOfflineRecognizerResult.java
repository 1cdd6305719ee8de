package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Stand-in for the voice/intelligence cloud kit's result of an audio-file recognition task: the
 * recognised text.
 */
public class SpeechOfflineRecognizerResult extends ExecuteResult {
    private String text;

    public String getText() {
        return text;
    }
}
