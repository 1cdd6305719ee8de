/*
 * Describes a recognizer that detects the spoken language, started with a detection request and a
 * listener that receives detection results; it adds close, isRunning and delete to what
 * BaseSpeechRecognizer offers.
 */
package com.hihonor.intelligent.asr.interfaces;

import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * Speech recognizer that detects the spoken language.
 */
public interface SpeechWithDetectRecognizer extends BaseSpeechRecognizer {
    void start(SpeechWithDetectRecognizerRequest request, EventListener<SpeechWithDetectRecognizerResult> listener);

    void close();

    boolean isRunning();

    /**
     * Names the device by an id string; the outcome reaches the listener as an ExecuteResult.
     */
    void delete(String deviceId, EventListener<ExecuteResult> listener);
}
