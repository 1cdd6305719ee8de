package com.hihonor.aipluginengine.personaltts.interfaces;

/**
 * Stand-in for the AI plugin engine's personal-TTS init listener (not served by any registry).
 */
public interface InitListener {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
