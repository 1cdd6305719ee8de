/*
 * Wraps a streaming SDK speech recognizer. init creates it lazily, and startASR opens a stream
 * using a fixed request and a new MyEventListener; write feeds audio, stopASR stops the stream and
 * destroy closes the recognizer. MyEventListener treats a "Connect Success" message as the mark of
 * the current client and forwards every other event to the callback with a final flag. The static
 * currentClientHashcode is shared by all instances, and onError uses it to drop errors from
 * listeners of earlier streams. destroy replaces the callback with a logging-only one, so events
 * that arrive later never reach the caller.
 */
package com.hihonor.lens.vqa.mmqa.asr;

import util.ModePageWrapper;

import logging.Logger2;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.lens.vqa.mmqa.beans.ErrorType;

import java.util.Optional;

/**
 * speech recognize
 */
public class SpeechRecognize implements ISpeechRecognize {
    private static final String TAG = "SpeechRecognize";

    private static final int BIT_RATE_16 = 16;

    private static final int CHANNEL = 1;

    private static final String FORMAT_PCM = "pcm";

    private static final String COMPRESS_RAW = "raw";

    private static final String BUSINESS_ID = "honorLens";

    private static final String CONNECT_SUCCESS = "Connect Success";

    private static final String FINAL = "final";

    /**
     * Volatile; write and stopASR copy it to a local so a destroy that nulls it between the check
     * and the call is harmless.
     */
    private volatile SpeechRecognizer speechRecognizer;

    /**
     * Null until startASR; destroy swaps it for the logging-only callback.
     */
    private IRecognizeCallback mAbilityCallback;

    /**
     * Static, so shared across every SpeechRecognize instance; 0 means no connected stream, and
     * then onError accepts errors from any listener.
     */
    private static int currentClientHashcode = 0;

    private String sourceLang = "zh-CN";

    public SpeechRecognize() {
    }

    private SpeechRecognizerRequest getDefaultRecognizerRequest() {
        Logger2.i(TAG, "getDefaultRecognizerRequest");
        SpeechRecognizerRequest.AudioFormatBean audioFormatBean =
            new SpeechRecognizerRequest.AudioFormatBean();
        audioFormatBean.setBitRate(BIT_RATE_16);
        audioFormatBean.setChannel(CHANNEL);
        audioFormatBean.setCompress(COMPRESS_RAW);
        audioFormatBean.setFormat(FORMAT_PCM);
        // With 16-bit mono samples at 16000 Hz, the stream expects 16000 × 2 bytes × 1 channel =
        // 32000 bytes of PCM per second.
        audioFormatBean.setSampleRate(16000);

        SpeechRecognizerRequest recognizerRequest = new SpeechRecognizerRequest();
        recognizerRequest.setAudioFormat(audioFormatBean);
        recognizerRequest.setLanguage(sourceLang);
        recognizerRequest.setBusinessId(BUSINESS_ID);

        return recognizerRequest;
    }

    public class MyEventListener implements EventListener<SpeechRecognizerResult> {
        @Override
        public void onError(int code, String msg) {
            // This is the listener object's hash; if stream X connected and an older listener Y
            // errors, Y differs from a non-zero X and the error is ignored.
            int hashcode = this.hashCode();
            Logger2.d(TAG, "this hashcode " + hashcode + " clientHashcode " + currentClientHashcode);
            if (currentClientHashcode != 0 && hashcode != currentClientHashcode) {
                Logger2.d(TAG, "old hashcode return, code " + code + " ," + "msg " + msg);
                return;
            }
            // Codes 1000, 6 and 7 are treated as a close: the current client is cleared and
            // neither the callback nor destroy is invoked.
            if (code == 1000 || code == 6 || code == 7) {
                Logger2.i(TAG, "close " + code);
                currentClientHashcode = 0;
                return;
            }
            Logger2.e(TAG, "onError, code " + code + " and " + msg);
            // Codes 1 and 2 map to SERVICE_ERROR and every other code to TTS_INIT_FAILED; destroy
            // then closes the recognizer, and the next startASR creates a fresh one through init.
            if (code == 1 || code == 2) {
                mAbilityCallback.onError(ErrorType.SERVICE_ERROR, msg);
            } else {
                mAbilityCallback.onError(ErrorType.TTS_INIT_FAILED, msg);
            }
            destroy();
        }

        @Override
        public void onEvent(SpeechRecognizerResult result) {
            String ret = result.getText();
            String type = result.getMessage();
            Logger2.v(TAG, "asr result:" + ModePageWrapper.toJson(result));
            if (CONNECT_SUCCESS.equals(type)) {
                // Marks this listener's stream as the current client, so errors from other
                // listeners are ignored from now on.
                currentClientHashcode = this.hashCode();
                Logger2.d(TAG, "createWebSocket currentClientHashcode " + currentClientHashcode);
            } else {
                // Only a result type equal to "final" sets isFinal; every other result is
                // forwarded as partial.
                Optional.ofNullable(mAbilityCallback).ifPresent(
                        callback -> callback.onStreamResult(ret, FINAL.equals(
                                result.getResultType())));
            }
        }
    }

    private IRecognizeCallback getPseudoCallback() {
        return new IRecognizeCallback() {
            @Override
            public void onError(ErrorType errorType, String info) {
                Logger2.d(TAG, "pseudoCallback onError");
            }

            @Override
            public void onStreamResult(String asrResult, boolean isFinal) {
                Logger2.d(TAG, "pseudoCallback onPartialResult");
            }
        };
    }

    /**
     * destroy.
     */
    @Override
    public void destroy() {
        // Acts only when a recognizer exists, so repeated calls do nothing and the callback is not
        // swapped again.
        if (speechRecognizer != null) {
            Logger2.i(TAG, "in destroy");
            speechRecognizer.close();
            speechRecognizer = null;
            currentClientHashcode = 0;
            mAbilityCallback = getPseudoCallback();
        }
    }

    /**
     * init Speech-Recognize.
     *
     * @return true : success. false : failed
     */
    public boolean init() {
        if (speechRecognizer == null) {
            // An existing recognizer is reused; init reports false only when creation returns
            // null.
            speechRecognizer = VoiceKit.getInstance().createSpeechRecognizerMulti(new Bundle());
            Logger2.i(TAG, "create speechRecognizer.");
        }
        return speechRecognizer != null;
    }

    /**
     * start Speech-Recognize.
     */
    @Override
    public void startASR(IRecognizeCallback callback) {
        Logger2.i(TAG, "init");
        if (callback != null) {
            mAbilityCallback = callback;
        } else {
            mAbilityCallback = getPseudoCallback();
            Logger2.i(TAG, "use pseudoCallback.");
        }

        // The result is only logged; the null check below decides whether the stream starts.
        boolean initSuccess = init();
        Logger2.i(TAG, "init speechRecognizer:" + initSuccess);
        SpeechRecognizerRequest recognizerRequest = getDefaultRecognizerRequest();
        Bundle bundle = new Bundle();
        if (speechRecognizer == null) {
            Logger2.d(TAG, "START FAILED, speechRecognizer is null.");
            return;
        }
        // A new listener for each stream lets its hash identify this stream once it connects.
        MyEventListener eventListener = new MyEventListener();
        speechRecognizer.start(recognizerRequest, bundle, eventListener);
    }

    /**
     * Stop the connection.
     */
    @Override
    public void stopASR() {
        SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.stop();
        } else {
            Logger2.e(TAG, "speechRecognizer is null");
        }
    }

    /**
     * @param data write data
     */
    @Override
    public void write(byte[] data) {
        SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.write(data);
        } else {
            Logger2.d(TAG, "WRITE FAILED, speechRecognizer start is not completed.");
        }
    }
}
