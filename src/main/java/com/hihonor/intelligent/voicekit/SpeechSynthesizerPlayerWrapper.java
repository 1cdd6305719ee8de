package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

/**
 * Speech synthesis that plays the audio itself; it carries the sdk config and parameters it was
 * made with.
 */
public class SpeechSynthesizerPlayerWrapper {
    private final VoiceKitConfig sdkConfig;

    private final Bundle params;

    public SpeechSynthesizerPlayerWrapper(VoiceKitConfig sdkConfig, Bundle params) {
        this.sdkConfig = sdkConfig;
        this.params = params;
    }
}
