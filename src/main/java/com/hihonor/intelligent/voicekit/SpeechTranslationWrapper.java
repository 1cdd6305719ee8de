package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.interfaces.SpeechTranslation;

/**
 * Speech translation; it carries the sdk config it was made with.
 */
public class SpeechTranslationWrapper implements SpeechTranslation {
    private final VoiceKitConfig sdkConfig;

    public SpeechTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
}
