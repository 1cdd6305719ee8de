package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

/**
 * Cloud speech recognition: the multi wrapper fixed to the cloud strategy, which signs in before
 * it starts.
 */
public class SpeechRecognizerWrapper extends SpeechRecognizerMultiWrapper {
    private static final int CLOUD_STRATEGY = 1;

    public SpeechRecognizerWrapper(VoiceKitConfig sdkConfig) {
        super(sdkConfig, cloudStrategy());
    }

    private static Bundle cloudStrategy() {
        Bundle bundle = new Bundle();
        bundle.putInt("execStrategy", CLOUD_STRATEGY);
        return bundle;
    }
}
