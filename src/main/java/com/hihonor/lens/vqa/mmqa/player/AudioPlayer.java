/*
 * Plays streamed 16-bit PCM packets for one id at a time on a single worker thread. writeAudio
 * queues packets tagged with an id, and play starts a loop that takes packets for its id and
 * writes them to an AudioStreamTrack until the queue yields null or the ENG_FLAGS marker. The int
 * state, guarded by mStateLock, is shared by all threads, and its numeric order matters: the loop
 * runs while the state is above PLAY_STATE_STOP, and writeAudio accepts data only at PAUSE or
 * PLAY. Pause and resume hand over through mPlayLock and mPlayWait, and a packet cut short by a
 * pause is finished from its saved offset after resume.
 */
package com.hihonor.lens.vqa.mmqa.player;

import logging.Logger2;

import android.text.TextUtils;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlayer {
    /**
     * States are ordered by value. The loop exits on any value ≤ PLAY_STATE_STOP (IDLE, RELEASE,
     * STOP), and writeAudio accepts only values ≥ PLAY_STATE_PAUSE, so any new state must keep
     * this order.
     */
    public static final int PLAY_STATE_IDLE = 0;

    public static final int PLAY_STATE_RELEASE = 1;

    public static final int PLAY_STATE_STOP = 2;

    public static final int PLAY_STATE_PAUSE = 3;

    public static final int PLAY_STATE_PLAY = 4;

    /**
     * End-of-stream marker, compared by identity in the play loop: writing this exact array with
     * writeAudio completes playback and fires the listener, while any other empty array is handled
     * as an ordinary packet.
     */
    public static final byte[] ENG_FLAGS = new byte[0];

    private static final String TAG = "AudioPlayer";

    private static final String DEFAULT_PLAY_INDEX = "Default";

    private final Object mStateLock = new Object();

    private final Lock mPlayLock = new ReentrantLock();

    private final Condition mPlayWait = mPlayLock.newCondition();

    private final AudioBlockingQueue<byte[]> mPlayQueue;

    private final AudioStreamTrack mAudioTrack;

    private int mPlayState = PLAY_STATE_IDLE;

    private volatile String mPlayIndex;

    private ExecutorService mSingleThreadExecutor;

    private OnPlayCompleteListener mListener;

    public AudioPlayer() {
        mPlayQueue = new AudioBlockingQueue<>();
        mAudioTrack = new AudioStreamTrack();
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Callers set the new state before signalling, so the woken waitPlay loop sees that state on
     * its recheck.
     */
    private void notifyPlay() {
        try {
            mPlayLock.lock();
            mPlayWait.signal();
            Logger2.info(TAG, "notifyPlay");
        } finally {
            mPlayLock.unlock();
        }
    }

    private void setPlayState(int playState) {
        Logger2.info(TAG, "setPlayState: " + playState);
        synchronized (mStateLock) {
            this.mPlayState = playState;
        }
    }

    /**
     * The while loop rechecks the state after every wakeup, so a signal that arrives while the
     * state is still PAUSE leaves the worker waiting. An interrupt ends the wait with only a log.
     */
    private void waitPlay() {
        try {
            mPlayLock.lock();
            while (getPlayState() == PLAY_STATE_PAUSE) {
                mPlayWait.await();
            }
        } catch (InterruptedException e) {
            Logger2.error(TAG, "waitPlay error");
        } finally {
            mPlayLock.unlock();
        }
    }

    /**
     * 获取播放的id
     *
     * @return String playIndex
     */
    public String getPlayIndex() {
        return mPlayIndex;
    }

    /**
     * 获取播放的状态
     *
     * @return int 播放的状态
     */
    public int getPlayState() {
        synchronized (mStateLock) {
            return mPlayState;
        }
    }

    /**
     * 缓存队列是否为空
     *
     * @return true 是空的 false 不为空
     */
    public boolean isDataEmpty() {
        return mPlayQueue.isDataEmpty();
    }

    public boolean isPlaying() {
        return getPlayState() == PLAY_STATE_PLAY;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        Logger2.info(TAG, "pause");
        // The state is set before the track is paused. Pausing the track ends a write in progress
        // with a short count, and the loop must then find PAUSE at its check so that it waits and
        // later finishes the packet.
        setPlayState(PLAY_STATE_PAUSE);
        mAudioTrack.pause();
    }

    /**
     * 语音播放
     *
     * @param playId 播放id
     */
    public void play(final String playId) {
        if (TextUtils.isEmpty(playId)) {
            Logger2.error(TAG, "play, playId is null.");
            return;
        }

        // When release has shut the executor down, a new one is created here so play can submit
        // again.
        var executor = mSingleThreadExecutor;
        if (executor == null || executor.isShutdown()) {
            Logger2.info(TAG, "executor == null || executor.isShutdown()");
            executor = mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        // play returns only once the worker has opened playId, so packets written right after it
        // are queued rather than dropped.
        final CountDownLatch opened = new CountDownLatch(1);
        executor.execute(() -> {
            // On the single-thread executor this task starts only after any earlier loop has
            // returned, and it opens playId only if the state is not PLAY at that moment.
            if (!isPlaying()) {
                // The id is handed to the queue before the state becomes PLAY and before the
                // caller is released.
                mPlayQueue.updateDataId(playId);
                setPlayState(PLAY_STATE_PLAY);
                opened.countDown();
                Logger2.info(TAG, "play in playThread, id:" + playId);
                byte[] playData = null;
                int writeLen = 0;
                try {
                    // Each pass checks the state, takes one packet for playId and writes it;
                    // playData and writeLen keep the current packet and the offset the track
                    // reached in it.
                    while (true) {
                        int playState = getPlayState();
                        if (playState <= PLAY_STATE_STOP) {
                            Logger2.info(TAG, "STOP playing, play state:" + playState);
                            break;
                        }

                        if (playState == PLAY_STATE_PAUSE) {
                            Logger2.info(TAG, "PlayThread, pause wait, id:" + playId);
                            waitPlay();
                            Logger2.info(TAG, "PlayThread, pause resume, id:" + playId);
                            // After waitPlay, the rest of a cut packet is written only if the
                            // state is PLAY. For example, a 4800-byte packet paused after 1920
                            // bytes resumes with write(playData, 1920); if that completes,
                            // writeLen becomes 4800 and the loop takes the next packet.
                            if (getPlayState() == PLAY_STATE_PLAY) {
                                if (playData != null && writeLen < playData.length) {
                                    writeLen = mAudioTrack.write(playData, writeLen);
                                    Logger2.info(TAG, "writeLen resume:" + writeLen + "--"
                                            + playData.length);
                                    // If the remainder is still short, the loop goes back to the
                                    // state check, so a new pause is handled before the next take.
                                    if (writeLen < playData.length) {
                                        continue;
                                    }
                                }
                            }
                        }

                        // take may throw InterruptedException, which leaves the loop through the
                        // catch below without calling stop().
                        playData = mPlayQueue.take(playId);
                        Logger2.info(TAG, "play playState:" + playState + ", play id:" + playId
                                + ", Queue size:" + mPlayQueue.size());
                        if (playData == null) {
                            Logger2.info(TAG, "STOP playing, audio data is null.");
                            break;
                        }

                        if (playData == ENG_FLAGS) {
                            Logger2.info(TAG, "STOP playing, audio data is ENG_FLAGS.");
                            // The listener runs on this worker thread before the loop ends.
                            Optional.ofNullable(mListener).ifPresent(OnPlayCompleteListener::onPlayComplete);
                            break;
                        }

                        // A pause between take and write keeps the packet in playData with
                        // writeLen 0, so the branch above writes the whole packet after resume.
                        if (getPlayState() == PLAY_STATE_PAUSE) {
                            writeLen = 0;
                            continue;
                        }

                        // writeLen is the offset reached in playData, not a count for this call. A
                        // short value comes from a pause ending the track write or from a track
                        // error; after a pause, the branch above resumes from that offset.
                        writeLen = mAudioTrack.write(playData, 0);
                        if (writeLen < playData.length) {
                            Logger2.info(TAG, "occur error writeLen:" + writeLen + "--" + playData.length);
                        }
                    }
                    // After a null packet, the end marker or a low state, stop leaves the state at
                    // PLAY_STATE_STOP, stops the track and clears any leftover packets.
                    stop();
                } catch (InterruptedException e) {
                    Logger2.error(TAG, "playInThread error");
                }
            } else {
                opened.countDown();
                Logger2.error(TAG, "already playing, current playId:" + mPlayQueue.getDataId());
            }
        });
        try {
            // Blocks the caller until the task has opened playId or found playback already
            // running; an interrupt returns from play without waiting further.
            opened.await();
        } catch (InterruptedException e) {
            Logger2.error(TAG, "play wait error");
        }
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        Logger2.info(TAG, "release");
        // RELEASE is ≤ STOP, so a running loop exits at its next state check.
        setPlayState(PLAY_STATE_RELEASE);

        Optional.ofNullable(mAudioTrack).ifPresent(AudioStreamTrack::stop);
        Optional.ofNullable(mAudioTrack).ifPresent(AudioStreamTrack::release);
        Optional.ofNullable(mPlayQueue).ifPresent(AudioBlockingQueue::clear);
        // Shutdown lets a queued or running task finish; play replaces the executor when it finds
        // it shut down.
        Optional.ofNullable(mSingleThreadExecutor).ifPresent(ExecutorService::shutdown);
    }

    /**
     * Changes state and index, clears the queue and wakes a waiting loop; the track is untouched.
     * A running loop sees a state ≤ PLAY_STATE_STOP and exits at its next check.
     */
    public void reset() {
        Logger2.info(TAG, "reset");
        setPlayState(PLAY_STATE_IDLE);
        mPlayIndex = DEFAULT_PLAY_INDEX;
        mPlayQueue.clear();
        notifyPlay();
    }

    /**
     * 恢复播放
     */
    public void resume() {
        Logger2.info(TAG, "resume");
        // Resume only wakes a loop parked in waitPlay. The paused track restarts because
        // writeAndPlay calls play on any track that is not playing.
        setPlayState(PLAY_STATE_PLAY);
        notifyPlay();
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public void setSpeed(float speed) {
        mAudioTrack.setSpeed(speed);
    }

    /**
     * 停止播放
     */
    public void stop() {
        Logger2.info(TAG, "stop");
        // The play loop also calls this on its way out. Setting STOP and signalling frees a loop
        // parked in waitPlay.
        setPlayState(PLAY_STATE_STOP);
        Optional.ofNullable(mAudioTrack).ifPresent(AudioStreamTrack::stop);
        Optional.ofNullable(mPlayQueue).ifPresent(AudioBlockingQueue::clear);

        notifyPlay();
    }

    /**
     * 添加语音数据
     *
     * @param correlationId id
     * @param data          数据
     */
    public void writeAudio(String correlationId, byte[] data) {
        final var playState = getPlayState();
        // Only PAUSE and PLAY accept data, so packets written while paused are kept for after
        // resume. In IDLE, STOP or RELEASE they are dropped with a warning.
        if (playState >= PLAY_STATE_PAUSE) {
            Logger2.info(TAG, "write id:" + correlationId + ", queue size:" + mPlayQueue.size());
            mPlayQueue.put(correlationId, data);
        } else {
            Logger2.warn(TAG, "write failed, playState:" + getPlayState());
        }
    }

    /**
     * 播放完成监听接口
     */
    public interface OnPlayCompleteListener {
        /**
         * 回调接口
         */
        void onPlayComplete();
    }
}
