package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.interfaces.LlmAbility;

/**
 * Large language model ability; it carries the sdk config it was made with.
 */
public class LlmAbilityWrapper implements LlmAbility {
    private final VoiceKitConfig sdkConfig;

    public LlmAbilityWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
}
