package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Stand-in for the voice/intelligence cloud kit's answer to an audio-file recognition task: the
 * conversation id its result is fetched by.
 */
public class SpeechOfflineRecognizerTaskResult extends ExecuteResult {
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }
}
