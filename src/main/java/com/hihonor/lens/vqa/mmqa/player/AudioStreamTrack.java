/*
 * Wraps one streaming AudioTrack built from AudioConfig with a buffer four times the minimum size,
 * and serializes every use of it on mAudioTrackLock. If the track fails to initialize, it is
 * released and left null; every method then does nothing, except write, which returns -1. write
 * starts the track when needed and loops until the packet is fully written or a pause, stop or
 * release clears isPlaying. The value it returns is the offset reached, which AudioPlayer keeps so
 * it can finish a packet later.
 */
package com.hihonor.lens.vqa.mmqa.player;

import logging.Logger2;

import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

class AudioStreamTrack {
    private static final String TAG = "AudioStreamTrack";

    /**
     * 声音长度的倍数
     */
    private static final int BUFFER_MULTIPLES = 4;

    /**
     * 默认写入的字节数不带偏移量的时候
     */
    private static final int DEFAULT_WRITE_BYTES = -1;

    private final Object mAudioTrackLock = new Object();

    /**
     * Read without the lock inside writeAndPlay, so pause, stop and release clear it before they
     * wait for the lock that a running write holds; the write loop then exits and frees the lock.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);

    private AudioTrack mAudioTrack;

    public AudioStreamTrack() {
        mAudioTrack = createAudioTrack();
    }

    @Nullable
    private AudioTrack createAudioTrack() {
        Logger2.debug(TAG, "createAudioTrack");
        AudioTrack audioTrack = new AudioTrack(
                AudioConfig.createAudioAttributes(),
                AudioConfig.createAudioFormat(),
                AudioConfig.getMinBufferSize(BUFFER_MULTIPLES),
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE);

        // A track that did not initialize is released at once, and null is returned.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            Logger2.error(TAG, "createAudioTrack null");
        }
        return audioTrack;
    }

    public void pause() {
        Logger2.debug(TAG, "pause");
        isPlaying.set(false);
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                try {
                    // AudioTrack.pause keeps data already buffered, and writeAndPlay restarts the
                    // track on the next write.
                    mAudioTrack.pause();
                } catch (IllegalStateException e) {
                    Logger2.error(TAG, "pause error");
                }
            }
        }
    }

    public void release() {
        Logger2.debug(TAG, "release");
        isPlaying.set(false);
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                // mAudioTrack stays set after release. The released track reports
                // STATE_UNINITIALIZED, which write checks so it can return -1.
                mAudioTrack.release();
            }
        }
    }

    public void setSpeed(float speed) {
        Logger2.debug(TAG, "setSpeed: " + speed);
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                try {
                    // Reads the current playback parameters, changes only the speed and applies
                    // them again; a bad speed or track state is logged and ignored.
                    mAudioTrack.setPlaybackParams(mAudioTrack.getPlaybackParams().setSpeed(speed));
                } catch (IllegalStateException | IllegalArgumentException e) {
                    Logger2.error(TAG, "setSpeed error");
                }
            }
        }
    }

    public void stop() {
        Logger2.debug(TAG, "stop");
        isPlaying.set(false);
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                try {
                    // Pause followed by flush stops at once and discards audio not yet played,
                    // leaving the track ready for the next write.
                    mAudioTrack.pause();
                } catch (IllegalStateException e) {
                    Logger2.error(TAG, "stop error");
                }
                mAudioTrack.flush();
            }
        }
    }

    public void stopTrack() {
        Logger2.debug(TAG, "stopTrack");
        isPlaying.set(false);
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                try {
                    // For a streaming track, AudioTrack.stop lets data already written finish
                    // playing, unlike the pause and flush in stop.
                    mAudioTrack.stop();
                } catch (IllegalStateException e) {
                    Logger2.error(TAG, "stopTrack error");
                }
            }
        }
    }

    /**
     * 写入数据
     *
     * @param data            数据包
     * @param offsetInBytes   偏移字节数
     * @return int  已写入的字节数
     */
    public int write(byte[] data, int offsetInBytes) {
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                // -1 is below every packet length, so callers treat it as an unfinished write.
                if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    Logger2.warn(TAG, "audio track state:STATE_UNINITIALIZED");
                    return -1;
                }
                isPlaying.set(true);
                return writeAndPlay(mAudioTrack, data, offsetInBytes);
            } else {
                Logger2.warn(TAG, "audio track is null");
                return -1;
            }
        }
    }

    /**
     * Example: a 4800-byte packet with offset 1920 starts with len 2880; after two writes of 1440
     * bytes each, count is 4800 and is returned. A result of 0 or a negative error code ends the
     * loop, with count left at the last good offset.
     */
    public int writeAndPlay(AudioTrack audioTrack, byte[] data, int offsetInBytes) {
        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
        }
        int count = offsetInBytes;
        int len = data.length - count;
        while (count < data.length && isPlaying.get()) {
            int written = audioTrack.write(data, count, len);
            if (written <= 0) {
                Logger2.error(TAG, "writeAndPlay error:" + written
                        + ";count:" + count
                        + ";len:" + data.length);
                break;
            }
            count += written;
            len -= written;
        }
        return count;
    }
}
