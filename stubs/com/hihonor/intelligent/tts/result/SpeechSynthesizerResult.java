package com.hihonor.intelligent.tts.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Stand-in for the voice/intelligence cloud kit's speech synthesis result: one chunk of 16-bit
 * mono PCM audio of the utterance with the id (code "0"), or the end of the utterance (code "3",
 * no audio).
 */
public class SpeechSynthesizerResult extends ExecuteResult {
    private String id;

    private byte[] audio;

    public SpeechSynthesizerResult(String id, String code, byte[] audio) {
        this.id = id;
        this.audio = audio;
        setCode(code);
    }

    public String getId() {
        return id;
    }

    public byte[] getAudio() {
        return audio;
    }
}
