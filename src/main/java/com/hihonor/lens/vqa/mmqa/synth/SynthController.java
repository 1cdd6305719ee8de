/*
 * Runs text-to-speech requests one at a time and streams the resulting audio into a shared
 * AudioPlayer. synth waits, polling, until the previous request is no longer processing, forcing
 * stop after a timeout, and then starts the next one. Synthesizer callbacks write audio frames to
 * the player under mSynthLock, and the end marker is written when a stream's last segment
 * finishes. Callers construct the controller, call initSynthController to wire callbacks and start
 * the engine, and then call synth repeatedly. Playback completion is reported through
 * OnSynthListener, and release nulls both collaborators.
 */
package com.hihonor.lens.vqa.mmqa.synth;

import anonymize.Anonymizer;

import logging.Logger2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.lens.vqa.mmqa.player.AudioPlayer;

import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description: Broadcast Controller . <br>
 *
 */
public class SynthController {
    private static final String TAG = "SynthController";
    /**
     * Milliseconds that synth waits for a previous request before it forces stop.
     */
    private static final int TTS_TIMEOUT = 5000;
    /**
     * Static, so each new controller replaces the player seen by every instance, and release on
     * any instance nulls it.
     */
    private static AudioPlayer mAudioPlayer;
    private final Lock mSynthLock = new ReentrantLock();
    /**
     * Null after release; stop and synth check it and return early.
     */
    private volatile SpeechSynthesizer mSynthesizer;
    private OnSynthListener mListener;
    /**
     * Cleared under mSynthLock by stop and on engine-down; nothing shown here sets it.
     */
    private SynthItem mSynthItem;

    /**
     * Constructor
     */
    public SynthController() {
        mAudioPlayer = new AudioPlayer();
        mSynthesizer = new SpeechSynthesizer();
    }

    /**
     * write data to play-list, final write.
     *
     * @param synthId special id.
     */
    public void done(String synthId) {
        // ENG_FLAGS is written as the last chunk for this id to mark the end of its audio.
        mAudioPlayer.writeAudio(synthId, AudioPlayer.ENG_FLAGS);
        Logger2.error(TAG, "write audio-data end.");
    }

    /**
     * initSynthController
     */
    public void initSynthController(Context mContext, final OnSynthListener listener) {
        if (listener != null) {
            this.mListener = listener;
        } else {
            Logger2.warn(TAG, "listener is null");
        }
        // Routes results from the synthesizer: frames go to the player, the end of a stream writes
        // the end marker, and engine-down clears the current item.
        mSynthesizer.setSynthesisCallback(new ISynthesisCallback() {
            @Override
            public void onSynthAudio(String synthId, String text, byte[] audio) {
                try {
                    // Holding mSynthLock here keeps frame writes from running concurrently with
                    // the end marker that synth writes.
                    mSynthLock.lock();
                    mAudioPlayer.writeAudio(synthId, audio);
                } finally {
                    mSynthLock.unlock();
                }
            }

            @Override
            public void onSynthEnd(String synthId, String text, boolean isStreamDone) {
                Logger2.info(TAG, "onSynthEnd, id:" + synthId + ", isStreamDone:" + isStreamDone
                        + ", text:" + Anonymizer.maskText(text, true));
                // Only the last segment of a stream closes the player's input; earlier segments
                // leave it open for the next text.
                if (isStreamDone) {
                    done(synthId);
                }
            }

            @Override
            public void onSynthError(String synthId, int code) {
                Logger2.info(TAG, "onSynthErrorInner, id:" + synthId + ", code:" + code);
                try {
                    mSynthLock.lock();
                    if (code == ISynthesisCallback.ERROR_ENGINE_DOWN) {
                        // if engine has been down, reset the current item
                        if (mSynthItem != null) {
                            Logger2.debug(TAG, "mSynthDoingItem is not null");
                        }
                        mSynthItem = null;
                    }
                } finally {
                    mSynthLock.unlock();
                }
            }
        });
        mSynthesizer.synthInit(mContext);
        // onBroadcastResult fires on playback completion, not when synthesis ends.
        mAudioPlayer.setOnPlayCompleteListener(new AudioPlayer.OnPlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                Optional.ofNullable(mListener)
                        .ifPresent(listener -> listener.onBroadcastResult());
            }
        });
    }

    /**
     * 合成状态判断
     *
     * @return true 合成中
     */
    public boolean isProcessing() {
        // Must not be called after release, because mSynthesizer is null by then.
        return SpeechSynthesizer.SYNTH_STATE_PROCESS.equals(mSynthesizer.getSynthState());
    }

    /**
     * play audio.
     *
     * @param url audio to play.
     */
    public void play(String url) {
        // Any running playback is stopped first, so the new URL starts on a reset player.
        if (mAudioPlayer.isPlaying()) {
            Logger2.info(TAG, "STOP playing, reset player");
            mAudioPlayer.stop();
        }
        mAudioPlayer.play(url);
    }

    /**
     * release resource.
     */
    public void release() {
        Logger2.info(TAG, "release");
        // The synthesizer is released before the player, and both fields are then nulled so that
        // later stop and synth calls return early.
        Optional.ofNullable(mSynthesizer).ifPresent(SpeechSynthesizer::synthRelease);
        Optional.ofNullable(mAudioPlayer).ifPresent(AudioPlayer::release);
        mSynthesizer = null;
        mAudioPlayer = null;
    }

    /**
     * stop synthesis and play.
     */
    public void stop() {
        Logger2.info(TAG, "stop TTS");
        if (mSynthesizer == null) {
            Logger2.warn(TAG, "has released not call reset");
            return;
        }
        // Synthesis is cancelled before playback stops, and the current item is then cleared under
        // mSynthLock.
        mSynthesizer.synthStop();
        mAudioPlayer.stop();
        try {
            mSynthLock.lock();
            this.mSynthItem = null;
        } finally {
            mSynthLock.unlock();
        }
    }

    /**
     * do synth, wait for synthesis , callback and play.
     *
     * @param synthId synthId
     * @param text broadcast text
     * @param isStreamEnd is stream end
     */
    public void synth(String synthId, String text, boolean isStreamEnd) {
        if (TextUtils.isEmpty(synthId)) {
            Logger2.warn(TAG, "synthId is null");
            return;
        }
        Logger2.info(TAG, "doSynth id:" + synthId
                + ", isStreamEnd:" + isStreamEnd + ", text:" + Anonymizer.maskText(text, true));

        if (mSynthesizer == null) {
            Logger2.warn(TAG, "has released not call synth");
            return;
        }
        // The lock is held from the moment the state is seen as finished until the next request
        // starts, so two synth callers cannot both start at once.
        mSynthLock.lock();
        long startTime = SystemClock.elapsedRealtime();
        try {
            // Polls every 100 ms with the lock released so callbacks and stop can run; e.g. a
            // request still processing after 5000 ms triggers stop, which sets finish and ends the
            // loop on the next check.
            while (isProcessing()) {
                mSynthLock.unlock();
                Logger2.info(TAG, "synth lock, waiting...");
                if (SystemClock.elapsedRealtime() - startTime > TTS_TIMEOUT) {
                    Logger2.warn(TAG, "TTS: time out.");
                    stop();
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag and keeps polling instead of abandoning the
                    // request.
                    Thread.currentThread().interrupt();
                }
                mSynthLock.lock();
            }
            // Empty text with isStreamEnd only closes the stream by writing the end marker,
            // without any synthesis. Empty text otherwise is ignored. ReentrantLock lets the
            // nested lock succeed while the outer hold is active.
            if (TextUtils.isEmpty(text) && isStreamEnd) {
                Logger2.info(TAG, "synth done.");
                try {
                    mSynthLock.lock();
                    done(synthId);
                } finally {
                    mSynthLock.unlock();
                }
            } else if (TextUtils.isEmpty(text)) {
                Logger2.info(TAG, "synth text is null.");
            } else {
                Logger2.info(TAG, "synth start.");
                mSynthesizer.synthStart(synthId, text, isStreamEnd);
            }
        } finally {
            // Releases the outer hold taken before the wait loop, on every path including
            // exceptions from synthStart.
            mSynthLock.unlock();
            Logger2.info(TAG, "unlock synth lock.");
        }
    }

    /**
     * Description: a listener for broadcast. <br>
     *
     */
    public interface OnSynthListener {
        /**
         * Callback that synthesis process is completed.
         */
        void onBroadcastResult();
    }
}
