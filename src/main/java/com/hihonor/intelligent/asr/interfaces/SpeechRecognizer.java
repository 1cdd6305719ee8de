package com.hihonor.intelligent.asr.interfaces;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * recognize the speech
 *
 */
public interface SpeechRecognizer extends BaseSpeechRecognizer {
    /**
     * Start the recognition.
     *
     * @param speechRecognizeRequest The recognize request.
     * @param eventListener The recognize result return event listener.
     */
    void start(SpeechRecognizerRequest speechRecognizeRequest, EventListener<SpeechRecognizerResult> eventListener);

    /**
     * Closes the recognition connection. stop only ends the data sending.
     */
    void close();

    /**
     * True while a recognition session is active.
     */
    boolean isRunning();

    /**
     * Send a delete request for the given device.
     * @param deviceId device id
     * @param listener listener to back
     */
    void delete(String deviceId, EventListener<ExecuteResult> listener);
}
