package com.hihonor.aipluginengine.nlu.analyzer.callback;

/**
 * Stand-in for the AI plugin engine's streaming NLU callback (not served by any registry).
 */
public interface NluAnalyzerCallback {
    void onStart();

    void onPartialResult(String partialResult);

    void onEnd();

    void onError(int errorCode, String errorMsg);
}
