package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.interfaces.SpeechSynthesizer;

/**
 * Speech synthesis of the deprecated factory; it carries the sdk config it was made with.
 */
public class SpeechSynthesizerWrapper implements SpeechSynthesizer {
    private final VoiceKitConfig sdkConfig;

    public SpeechSynthesizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
}
