/*
 * Wraps a VoiceKit streaming speech synthesizer so a caller can initialize it, send one text chunk
 * per request, and stop or release it, with results forwarded to an ISynthesisCallback. synthStart
 * marks the state as process and sends a zh-CN speak request. Its listener passes code "0" audio
 * chunks to onSynthAudio, and ends the chunk on the end code or on empty audio. Errors are parsed
 * from a JSON payload. Start, stop, release and the listener all write the shared state string.
 */
package com.hihonor.lens.vqa.mmqa.synth;

import anonymize.Anonymizer;

import logging.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.voicekit.SpeechSynthesizerStreamWrapper;
import com.hihonor.intelligent.voicekit.VoiceKit;

import java.util.Optional;

/**
 * Description: TTS语音合成任务类. <br>
 *
 */
class SpeechSynthesizer implements ISynthesizer {
    /**
     * synthesis state: finished.
     */
    public static final String SYNTH_STATE_FINISH = "finish";
    /**
     * Set when a request with non-empty text starts; every other path sets the state back to
     * finish.
     */
    public static final String SYNTH_STATE_PROCESS = "process";
    private static final String TAG = "SpeechSynthesizer";
    /**
     * Result code that marks the end of a request's audio stream.
     */
    private static final String TTS_END_CODE = "3";
    /**
     * Result code for a playable audio chunk; also passed as the id to onSynthError when an error
     * payload cannot be parsed.
     */
    private static final String TTS_SUCCESS_CODE = "0";
    private final Object mStateLock = new Object();
    private ISynthesisCallback mCallback;
    /**
     * Cleared when engine init succeeds.
     */
    private boolean mIsRetryInit = false;
    /**
     * Starts as finish, so the synthesizer reads as idle before any request.
     */
    private String mSynthState = SYNTH_STATE_FINISH;

    /**
     * Can be null if VoiceKit returns no wrapper, so every method checks it before use.
     */
    private SpeechSynthesizerStreamWrapper mSpeechSynthesizer;

    /**
     * constructor.
     */
    public SpeechSynthesizer() {
        Bundle params = new Bundle();
        // Engine parameters handed to the wrapper factory: execStrategy 0 and toneValue 80.
        params.putInt("execStrategy", 0);
        params.putInt("toneValue", 80);
        mSpeechSynthesizer = VoiceKit.getInstance().createSpeechSynthesizerStreamWrapper(params);
    }

    private void setSynthState(String synthState) {
        Logger2.info(TAG, "setSynthState: " + synthState);
        // Writes are locked, but getSynthState reads the field without the lock.
        synchronized (mStateLock) {
            this.mSynthState = synthState;
        }
    }

    /**
     * getSynthState 获取状态
     *
     * @return mSynthState
     */
    public String getSynthState() {
        return mSynthState;
    }

    @Override
    public void setSynthesisCallback(ISynthesisCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void synthInit(Context context) {
        Logger2.info(TAG, "initTtsEngine");
        if (mSpeechSynthesizer != null) {
            // Init reports through a callback; errorCode 0 means success, and any other code is
            // only logged, with no ISynthesisCallback notified.
            mSpeechSynthesizer.init(context, errorCode -> {
                if (errorCode == 0) {
                    if (mIsRetryInit) {
                        mIsRetryInit = false;
                    }
                    Logger2.info(TAG, "success initTtsEngine.");
                } else {
                    Logger2.info(TAG, "initTtsEngine failed.");
                }
            });
        }

    }

    @Override
    public void synthRelease() {
        // The state is reset before the null check, so it reads finish even when no engine exists.
        setSynthState(SYNTH_STATE_FINISH);
        Logger2.debug(TAG, "synthRelease");
        if (mSpeechSynthesizer == null) {
            return;
        }
        mSpeechSynthesizer.release();
    }

    @Override
    public void synthStart(String synthId, String text, boolean isStreamEnd) {
        // Null or empty text returns before the state changes, so no callback fires for it.
        if (TextUtils.isEmpty(text)) {
            Logger2.warn(TAG, "text is empty");
            return;
        }
        // The state is set before the engine null check, so with no engine it stays process until
        // stop or release.
        setSynthState(SYNTH_STATE_PROCESS);
        Logger2.info(TAG, "doSynth request:" + synthId + ", text:" + Anonymizer.maskText(text, true));

        if (mSpeechSynthesizer == null) {
            Logger2.error(TAG, "mSpeechSynthesizer is null");
            return;
        }
        SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
        request.setText(text);
        request.setLanguage("zh-CN");
        Bundle bundle = new Bundle();
        // The listener captures synthId, text and isStreamEnd of this call and reports them back
        // in its callbacks.
        mSpeechSynthesizer.speak(request, bundle, new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onError(int code, String payload) {
                Logger2.error(TAG, "onError, code:" + code);
                setSynthState(SYNTH_STATE_FINISH);
                try {
                    Gson jsonParser = new Gson();
                    // The error payload is parsed only to recover the result id for the callback.
                    SpeechSynthesizerResult synthResult = jsonParser.
                            fromJson(payload, SpeechSynthesizerResult.class);
                    if (synthResult != null) {
                        Logger2.warn(TAG, "onError:" + synthResult.getId() + "=" + code);
                        // Engine-down goes to onSynthError; any other error ends the chunk with
                        // isStreamEnd forced to true.
                        if (code == ISynthesisCallback.ERROR_ENGINE_DOWN) {
                            Optional.ofNullable(mCallback)
                                    .ifPresent(callback -> callback.onSynthError(synthResult.getId(), code));
                        } else {
                            Optional.ofNullable(mCallback)
                                    .ifPresent(callback -> callback.onSynthEnd(synthResult.getId(), text, true));
                        }
                    }
                } catch (JsonSyntaxException syntaxException) {
                    // If the payload is not valid JSON, the error is still reported, with id "0".
                    Optional.ofNullable(mCallback)
                            .ifPresent(callback -> callback.onSynthError(TTS_SUCCESS_CODE, code));
                }
            }

            @Override
            public void onEvent(SpeechSynthesizerResult speechSynthesizerResult) {
                if (speechSynthesizerResult == null) {
                    return;
                }
                String code = speechSynthesizerResult.getCode();
                String utteranceId = speechSynthesizerResult.getId();
                // get audio stream data
                byte[] audioData = speechSynthesizerResult.getAudio();
                // Code "3" ends the chunk, and so does code "0" with null or zero-length audio;
                // either way onSynthEnd gets the request's own isStreamEnd.
                if (TTS_END_CODE.equals(code) || audioData == null || audioData.length == 0) {
                    Logger2.info(TAG, "TTS DONE, isStreamEnd: " + isStreamEnd + ", utteranceId:" + utteranceId);
                    setSynthState(SYNTH_STATE_FINISH);
                    Optional.ofNullable(mCallback)
                            .ifPresent(callback -> callback.onSynthEnd(synthId, text, isStreamEnd));
                } else {
                    // Audio carrying any code other than "0" or "3" is logged and dropped.
                    if (TTS_SUCCESS_CODE.equals(code)) {
                        Optional.ofNullable(mCallback)
                                .ifPresent(callback -> callback.onSynthAudio(synthId, text, audioData));
                    } else {
                        Logger2.warn(TAG, "speak code:" + code + isStreamEnd + ", utteranceId:" + utteranceId);
                    }
                }
            }
        });
    }

    @Override
    public void synthStop() {
        setSynthState(SYNTH_STATE_FINISH);
        Logger2.info(TAG, "stop synthesize.");
        if (mSpeechSynthesizer != null) {
            // Cancels any in-flight speak request on the engine.
            mSpeechSynthesizer.cancel();
        }
    }
}
