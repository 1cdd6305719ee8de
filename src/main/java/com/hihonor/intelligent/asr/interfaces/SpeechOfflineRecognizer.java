package com.hihonor.intelligent.asr.interfaces;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * recognize the speech offline
 *
 */
public interface SpeechOfflineRecognizer extends BaseSpeechRecognizer {
    /**
     * Start the recognition.
     *
     * @param speechRecognizeRequest The recognize request.
     * @param eventListener The recognize result return event listener.
     */
    void start(SpeechRecognizerRequest speechRecognizeRequest,
            EventListener<SpeechOfflineRecognizerTaskResult> eventListener);

    /**
     * get the result of long aft.
     * @param taskId The task id for get result
     * @param eventListener result listener
     */
    void getLongAftResult(String taskId, EventListener<SpeechOfflineRecognizerResult> eventListener);

    /**
     * Judge whether the speech recognition is running.
     *
     * @return True if the speech recognition is running or else false.
     */
    boolean isRunning();
}
