/*
 * Describes streaming recognition with language detection: start hands over the request, an extra
 * bundle and the listener for results; audio is passed in as byte chunks through write, and stop,
 * close and isRunning manage the session.
 */
package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Speech recognition with language detection, as VoiceKit hands it out.
 */
public interface SpeechWithDetectRecognizer {
    void start(SpeechWithDetectRecognizerRequest request, Bundle bundle,
            EventListener<SpeechWithDetectRecognizerResult> listener);

    void write(byte[] bytes);

    void stop();

    void close();

    /**
     * Takes a bundle instead of a device id and reports the outcome as an ExecuteResult.
     */
    void delete(Bundle bundle, EventListener<ExecuteResult> listener);

    boolean isRunning();
}
