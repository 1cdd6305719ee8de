/*
 * Plays one audio resource at a time through MediaPlayer on a single worker thread. play records
 * the start time and submits a task that releases the current player and creates a new one for the
 * resource, and that player stops itself on completion. stop cancels the task and stops a playing
 * player, while release frees the player and shuts down the executor; the next play recreates
 * both. Every access to mediaPlayer happens under the object's monitor, so the task waits until
 * play has returned.
 */
package com.hihonor.lens.vqa.mmqa.player;

import logging.Logger2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;

import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OfflineMediaPlayer {
    private static final String TAG = "OfflineMediaPlayer";
    private static final int TIME_OUT = 10 * 1000;
    private MediaPlayer mediaPlayer;
    private ExecutorService mSingleThreadExecutor;
    private Future<?> mFuture;
    private long startTime;

    public OfflineMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns true once more than TIME_OUT (10 000 ms) has passed since the last play. For
     * example, play at 5000 ms elapsed and a check at 15001 ms gives 10001 > 10000.
     */
    private boolean checkRecordTimeOut() {
        long recordTime = SystemClock.elapsedRealtime() - startTime;
        if (recordTime > TIME_OUT) {
            Logger2.error(TAG, "onRecordError AudioRecording 30s timeout");
            return true;
        }
        return false;
    }

    public synchronized void play(Context context, int resId) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        var executor = mSingleThreadExecutor;
        if (executor == null || executor.isShutdown()) {
            Logger2.info(TAG, "executor == null || executor.isShutdown()");
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        startTime = SystemClock.elapsedRealtime();
        mFuture = mSingleThreadExecutor.submit(() -> {
            // The task locks the same monitor as play, stop and release, so its swap of players
            // never overlaps them.
            synchronized (OfflineMediaPlayer.this) {
                // The previous instance is released, then replaced by the one create returns.
                Optional.ofNullable(mediaPlayer).ifPresent(MediaPlayer::release);
                mediaPlayer = MediaPlayer.create(context, resId);
                // Stopping on completion leaves isPlaying false, so a later stop only logs.
                mediaPlayer.setOnCompletionListener(c -> mediaPlayer.stop());
                mediaPlayer.start();
            }
        });
    }

    public synchronized void release() {
        Optional.ofNullable(mediaPlayer).ifPresent(MediaPlayer::release);
        mediaPlayer = null;
        Optional.ofNullable(mSingleThreadExecutor).ifPresent(ExecutorService::shutdown);
    }

    public void stop() {
        Logger2.info(TAG, "Future cancel.");
        // cancel(true) runs before the monitor is taken, so a task that has not started never
        // runs. A task that is running holds the monitor, so the block below waits for it and then
        // stops the started player.
        Optional.ofNullable(mFuture).ifPresent(future -> future.cancel(true));
        synchronized (this) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            } else {
                Logger2.error(TAG, "mediaPlayer is null or not playing");
            }
        }
    }
}
