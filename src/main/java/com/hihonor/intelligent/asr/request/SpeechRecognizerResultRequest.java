package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of the request that fetches the result of an audio-file recognition task by its
 * conversation id.
 */
public class SpeechRecognizerResultRequest extends CommonRequest {
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
