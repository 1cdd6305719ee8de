/*
 * Wraps one android.media.AudioRecord set to the format in RecorderConstants, with a buffer size
 * taken from AudioRecord.getMinBufferSize. startRecord starts capture and retries until the record
 * reports the recording state. readData fills a new byte array on each call, and stopRecord stops
 * capture. release frees the record and nulls it, after which startRecord creates a new one with
 * the same buffer size.
 */
package com.hihonor.lens.vqa.mmqa.acquisition;

import logging.Logger2;

import android.media.AudioRecord;
import android.os.SystemClock;

import java.util.Optional;

/**
 * 音频录制
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static final int WAIT_RETRY_RECORD_PERIOD = 20;
    private static final int WAIT_RETRY_RECORD_TIMES = 10;
    private AudioRecord audioRecord;
    private int bufferSize;

    public AudioRecorder() {
        bufferSize = AudioRecord.getMinBufferSize(RecorderConstants.SAMPLE_RATE_16K,
                RecorderConstants.CHANNEL, RecorderConstants.ENCODING_PCM_16BIT);
        Logger2.info(TAG, "init, buffer size:" + bufferSize);
        audioRecord = new AudioRecord(RecorderConstants.AUDIO_SOURCE,
                RecorderConstants.SAMPLE_RATE_16K, RecorderConstants.CHANNEL,
                RecorderConstants.ENCODING_PCM_16BIT, bufferSize);
    }

    /**
     * Same as readData() but with an array length chosen by the caller instead of the minimum
     * buffer size.
     */
    public Optional<byte[]> readData(int bufferSize) {
        return Optional.ofNullable(audioRecord).map(audioRecord -> {
            byte[] bytes = new byte[bufferSize];
            int readSize = audioRecord.read(bytes, 0, bytes.length);
            // Only ERROR_INVALID_OPERATION maps to an empty array; other error codes and short
            // reads return the full array, whose unread tail stays zero.
            if (readSize == AudioRecord.ERROR_INVALID_OPERATION) {
                return new byte[0];
            }
            return bytes;
        });
    }

    public void release() {
        Logger2.info(TAG, "release");
        Optional.ofNullable(audioRecord).ifPresent(AudioRecord::release);
        audioRecord = null;
    }

    public boolean startRecord() {
        try {
            if (audioRecord == null) {
                audioRecord = new AudioRecord(RecorderConstants.AUDIO_SOURCE,
                        RecorderConstants.SAMPLE_RATE_16K, RecorderConstants.CHANNEL,
                        RecorderConstants.ENCODING_PCM_16BIT, bufferSize);
            }
            audioRecord.startRecording();
            int count = 0;
            // Retries up to 10 times at 20 ms intervals. Checks with count 0 to 9 sleep and call
            // startRecording again, and the check with count 10 returns false, about 200 ms in
            // all.
            while (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                if (count++ >= WAIT_RETRY_RECORD_TIMES) {
                    Logger2.error(TAG, "tryToStartRecording: timeout");
                    return false;
                }
                SystemClock.sleep(WAIT_RETRY_RECORD_PERIOD);
                Logger2.info(TAG, "tryToStartRecording: " + count);
                audioRecord.startRecording();
            }
            Logger2.info(TAG, "start audio-recording.");
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "Error occurred while starting recording " + e.getClass());
            return false;
        }
        return audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    public void stopRecord() {
        Logger2.info(TAG, "stop audio-recording");
        try {
            // stop throws IllegalStateException on an uninitialised record; it is logged and
            // swallowed, so callers can always call this method.
            Optional.ofNullable(audioRecord).ifPresent(AudioRecord::stop);
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "Error occurred while stopping recording" + e.getClass());
        }
    }

    public Optional<byte[]> readData() {
        return Optional.ofNullable(audioRecord).map(audioRecord -> {
            byte[] bytes = new byte[bufferSize];
            int readSize = audioRecord.read(bytes, 0, bytes.length);
            if (readSize == AudioRecord.ERROR_INVALID_OPERATION) {
                return new byte[0];
            }
            return bytes;
        });
    }
}
