package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

/**
 * Stand-in for the voice engine adapter SDK's recognition listener.
 */
public interface SpeechRecognizerListener {
    void onInited();

    void onStart();

    void onSpeechStart();

    void onRmsChanged(SpeechRecognizerResult result);

    void onPartialResult(SpeechRecognizerResult result);

    void onSpeechEnd();

    void onResult(SpeechRecognizerResult result);

    void onError(int errorCode, String errorMsg);
}
