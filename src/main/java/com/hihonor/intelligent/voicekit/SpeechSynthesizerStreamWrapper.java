package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.impl.SpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import java.util.UUID;

/**
 * Streaming speech synthesis: speak delivers the audio of each utterance in chunks of PCM (code
 * "0"), then its end (code "3"). init must run first; until then speak reports error 4.
 */
public class SpeechSynthesizerStreamWrapper {
    private static final String TAG = "SpeechSynthesizerStreamWrapper";

    private final VoiceKitConfig sdkConfig;

    private final int execStrategy;

    private volatile SpeechSynthesizerImpl synthesizer;

    /**
     * Result of init: 0 when the engine is ready.
     */
    public interface InitCallback {
        void onInit(int errorCode);
    }

    public SpeechSynthesizerStreamWrapper(VoiceKitConfig sdkConfig, Bundle bundle) {
        this.sdkConfig = sdkConfig;
        this.execStrategy = bundle == null ? 0 : bundle.getInt("execStrategy", 0);
    }

    public void init(Context context, InitCallback callback) {
        LogUtil.info(TAG, "init, execStrategy: " + execStrategy);
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizerImpl();
        }
        if (callback != null) {
            callback.onInit(0);
        }
    }

    public void speak(SpeechSynthesizerRequest request, Bundle bundle, EventListener<SpeechSynthesizerResult> listener) {
        if (request == null || listener == null) {
            LogUtil.error(TAG, "speak error,parameter illegal");
            throw new NullPointerException("speak error,parameter illegal");
        }
        SpeechSynthesizerImpl current = synthesizer;
        if (current == null) {
            listener.onError(4, "synthesizer is not initialized");
            return;
        }
        if (request.getEndpoint() == null && sdkConfig != null) {
            request.setEndpoint(sdkConfig.getEndpoint());
        }
        current.speak(UUID.randomUUID().toString(), request.getText(), request.getLanguage(), listener);
    }

    /**
     * Stops the utterances in progress; the synthesizer stays ready.
     */
    public void cancel() {
        SpeechSynthesizerImpl current = synthesizer;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * Stops and frees the synthesizer; init must run again before the next speak.
     */
    public void release() {
        SpeechSynthesizerImpl current = synthesizer;
        synthesizer = null;
        if (current != null) {
            current.release();
        }
    }
}
