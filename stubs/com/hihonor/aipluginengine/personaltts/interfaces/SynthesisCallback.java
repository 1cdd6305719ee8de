package com.hihonor.aipluginengine.personaltts.interfaces;

/**
 * Stand-in for the AI plugin engine's personal-TTS synthesis callback (not served by any
 * registry); audio arrives Base64-encoded.
 */
public interface SynthesisCallback {
    void onStart();

    void onAudioAvailable(String audio);

    void onDone();

    void onError(int errorCode, String errorMsg);
}
