/*
 * Drives speech-to-text by pairing an audio recorder with a streaming recognizer, and
 * initAsrController must succeed before recognize. Init stores the listener, then initialises the
 * recognizer and then the recorder, and reports a failure through listener.onInit. recognize
 * starts the recorder, whose onStart callback opens the recognition stream, onRecord writes each
 * buffer to it under a lock, and onStop stops it. Results return through the recognize callback to
 * the listener, and a final result or an error stops recording. release destroys both parts and
 * nulls the fields, and a later initAsrController recreates them.
 */
package com.hihonor.lens.vqa.mmqa.asr;

import LensUtils.TextFormatter;

import logging.Logger2;

import android.content.Context;

import com.hihonor.lens.vqa.mmqa.acquisition.AudioAcquisition;
import com.hihonor.lens.vqa.mmqa.acquisition.IAcquisitionCallback;
import com.hihonor.lens.vqa.mmqa.beans.ErrorType;

import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Speech to text Control
 */
public class AsrController {
    private static final String TAG = "AsrController";

    /**
     * Each AsrController owns its own recorder; release() clears only this instance's recorder.
     */
    private AudioAcquisition mAudioRecorder;

    /**
     * Volatile because recorder callbacks read it while release() may null it; each callback
     * copies it or wraps it in Optional before use.
     */
    private volatile SpeechRecognize mSpeechRecognizer;

    /**
     * May be null, so every call to it goes through Optional.ofNullable.
     */
    private OnRecognizeListener mListener;

    /**
     * Makes onRecord's writes run one at a time, so buffers reach the recognizer one after
     * another.
     */
    private final Lock mRecordLock = new ReentrantLock();

    public AsrController() {
        // The recognizer is only constructed here; its init() runs in initAsrController.
        mAudioRecorder = new AudioAcquisition(getAcquisitionCallback());
        mSpeechRecognizer = new SpeechRecognize();
    }

    private IAcquisitionCallback getAcquisitionCallback() {
        return new IAcquisitionCallback() {
            @Override
            public void onInit(ErrorType errorType, String msg) {
                Logger2.i(TAG, "onInit, errorType:" + errorType + ", msg:" + msg);
                // Only a missing-permission result is passed to the listener; other init outcomes
                // are just logged.
                if (errorType == ErrorType.ACQUISITION_NO_PERMISSION) {
                    Optional.ofNullable(mListener).ifPresent(
                            listener -> listener.onInit(errorType, "NO_PERMISSION"));
                }
            }

            @Override
            public void onError(ErrorType errorType, String msg) {
                // Recorder errors are only logged; the listener is not told.
                String errorTypeInfo = "Info:" + msg;
                Logger2.e(TAG, "onError " + errorTypeInfo);
            }

            @Override
            public void onStart(boolean success) {
                if (success) {
                    Logger2.i(TAG, "start Speech-Recognize.");
                    // The recognition stream opens only once the recorder confirms it started, and
                    // each start gets a fresh recognize callback.
                    Optional.ofNullable(mSpeechRecognizer).ifPresent(
                            recognize -> recognize.startASR(getRecognizeCallback()));
                    Logger2.d(TAG, "start success, prepare AsrAbility.");
                } else {
                    Logger2.e(TAG, "start AsrAbility Failed.");
                }
            }

            @Override
            public void onStop() {
                // The field is copied first so a release() that nulls it between the check and the
                // call cannot cause a null dereference.
                SpeechRecognize recognizer = mSpeechRecognizer;
                if (recognizer == null) {
                    Logger2.d(TAG, "has released not call recognize");
                    return;
                }
                Logger2.i(TAG, "stop Speech-Recognize.");
                recognizer.stopASR();
            }

            @Override
            public void onRecord(String fileName, byte[] audioData) {
                try {
                    mRecordLock.lock();
                    if (audioData != null) {
                        // release() may clear the recognizer on another thread meanwhile.
                        Optional.ofNullable(mSpeechRecognizer).ifPresent(recognize -> recognize.write(audioData));
                    } else {
                        Logger2.e(TAG, "onResult, audio data is null");
                    }
                } finally {
                    mRecordLock.unlock();
                }
            }
        };
    }

    /**
     * init Speech-Recognize instance.
     *
     * @param listener OnRecognizeListener instance defined by upper caller.
     * @return Initialization result. True: success, false: failed.
     */
    public boolean initAsrController(Context context, OnRecognizeListener listener) {
        if (listener != null) {
            mListener = listener;
        } else {
            Logger2.d(TAG, "listener is null");
        }

        // After release() the field is null; it is recreated here so the controller can be reused.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = new SpeechRecognize();
            Logger2.e(TAG, "speechRecognizer is null.");
        }

        // init() returns false when no SDK recognizer can be created; the listener then gets
        // ASR_INIT_FAILED and the recorder is not set up.
        if (mSpeechRecognizer == null || !mSpeechRecognizer.init()) {
            Optional.ofNullable(mListener).ifPresent(l -> l.onInit(
                    ErrorType.ASR_INIT_FAILED, "init speechRecognizer failed."));
            Logger2.e(TAG, "init speechRecognizer failed");
            return false;
        }

        // Recreated after release() with a new callback bound to this controller.
        if (mAudioRecorder == null) {
            mAudioRecorder = new AudioAcquisition(getAcquisitionCallback());
        }

        if (!mAudioRecorder.init(context)) {
            Optional.ofNullable(mListener).ifPresent(l -> l.onInit(
                    ErrorType.AUDIO_INIT_FAILED, "init mAudioRecorder failed."));
            return false;
        }
        return true;
    }

    private IRecognizeCallback getRecognizeCallback() {
        return new IRecognizeCallback() {
            @Override
            public void onError(ErrorType errorType, String msg) {
                String errorTypeInfo = "onError, errorType:" + msg;
                Logger2.e(TAG, errorTypeInfo);
                // The recognizer is destroyed after an error and no final result follows, so
                // recording stops here and the listener is told.
                Optional.ofNullable(mAudioRecorder).ifPresent(AudioAcquisition::stopRecordAndRecognize);
                Optional.ofNullable(mListener).ifPresent(listener -> listener.onInit(errorType, msg));
            }

            @Override
            public void onStreamResult(String asrResult, boolean isFinal) {
                String logResult = TextFormatter.format(asrResult, true);
                Logger2.i(TAG, "isDone:" + isFinal + ", asrResult:" + logResult);
                // Partial results go straight to the listener; the final one first stops recording
                // and then reaches the listener with isFinal true.
                if (isFinal) {
                    mAudioRecorder.stopRecordAndRecognize();
                }
                Optional.ofNullable(mListener).ifPresent(
                        listener -> listener.onStreamRecognize(asrResult, isFinal));
            }
        };
    }

    /**
     * Start recording and recognizing.
     *
     * @param language language
     */
    public void recognize(Context context, String language) {
        // After release() the recognizer field is null, so this returns early instead of starting
        // the recorder.
        if (mSpeechRecognizer == null) {
            Logger2.e(TAG, "start ASR Failed, mSpeechRecognizer is null.");
            return;
        }
        Logger2.i(TAG, "start record & recognize.");
        mAudioRecorder.startRecordAndRecognize(context, language);
    }

    /**
     * Listener for initialization and recognition results; a recognition error also comes
     * through onInit.
     */
    public interface OnRecognizeListener {
        void onInit(ErrorType errorType, String msg);

        void onStreamRecognize(String result, boolean isDone);
    }

    /**
     * Reset Speech-Recognize resource.
     */
    public void stop() {
        Logger2.i(TAG, "stop ASR.");
        if (mSpeechRecognizer == null) {
            Logger2.d(TAG, "has released not call reset");
            return;
        }
        // Only the recorder is told to stop; the recognizer is not destroyed, so recognize can run
        // again without a new init.
        Optional.ofNullable(mAudioRecorder).ifPresent(AudioAcquisition::stopRecordAndRecognize);
    }

    /**
     * Destroy Speech-Recognize resource.
     */
    public void release() {
        Logger2.i(TAG, "release");
        // Both parts are torn down before the fields are nulled; callbacks arriving afterwards see
        // null and skip their work.
        Optional.ofNullable(mSpeechRecognizer).ifPresent(SpeechRecognize::destroy);
        Optional.ofNullable(mAudioRecorder).ifPresent(AudioAcquisition::release);
        mSpeechRecognizer = null;
        mAudioRecorder = null;
        // With the listener cleared, later callbacks reach no caller.
        mListener = null;
    }
}
