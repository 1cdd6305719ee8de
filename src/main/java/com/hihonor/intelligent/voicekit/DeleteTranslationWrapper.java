package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.interfaces.DeleteTranslation;

/**
 * Deletion of translation data; it carries the sdk config it was made with.
 */
public class DeleteTranslationWrapper implements DeleteTranslation {
    private final VoiceKitConfig sdkConfig;

    public DeleteTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
}
