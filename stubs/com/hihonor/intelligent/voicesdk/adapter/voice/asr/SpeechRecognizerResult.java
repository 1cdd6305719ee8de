package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

/**
 * Stand-in for the voice engine adapter SDK's recognition result: an error code (0 is success)
 * and the partial or final text.
 */
public class SpeechRecognizerResult {
    private final int errorCode;

    private final String partialResult;

    private final String finalResult;

    public SpeechRecognizerResult(int errorCode, String partialResult, String finalResult) {
        this.errorCode = errorCode;
        this.partialResult = partialResult;
        this.finalResult = finalResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPartialResult() {
        return partialResult;
    }

    public String getFinalResult() {
        return finalResult;
    }
}
