package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

/**
 * Events of one streamed analysis: start, partial results, end or an error.
 */
public interface NluAnalyzerCallback {
    void onStart();

    void onPartialResult(String partialResult);

    void onEnd();

    void onError(int errorCode, String errorMsg);
}
