package com.hihonor.intelligent.voicesdk.adapter.personaltts;

/**
 * Events of one personal voice synthesis: start, each piece of audio, done or an error.
 */
public interface SynthesisCallback {
    void onStart();

    void onAudioAvailable(String audio);

    void onDone();

    void onError(int errorCode, String errorMsg);
}
