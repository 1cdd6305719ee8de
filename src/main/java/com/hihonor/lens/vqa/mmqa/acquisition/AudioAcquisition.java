/*
 * Captures microphone audio on one background thread and passes each buffer that is not all zeros
 * to the callback, tagged with the session id. init checks the record-audio permission and creates
 * the recorder. startRecordAndRecognize starts the recorder, reports onStart and submits a read
 * loop; stopRecordAndRecognize cancels that loop and stops the recorder, and release shuts the
 * executor down and drops the recorder. The loop ends itself when the recorder is missing, a read
 * fails or a timeout is reached, calling onStop in each case. The recorder, executor, future and
 * start time are shared between the caller's thread and the worker.
 */
package com.hihonor.lens.vqa.mmqa.acquisition;

import logging.Logger2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.hihonor.lens.vqa.mmqa.beans.ErrorType;

import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 音频采集
 */
public class AudioAcquisition {
    /**
     * Hard limit, in milliseconds of elapsed realtime, on a whole recording; the loop stops once
     * it is passed, whatever the data.
     */
    private static final int AUDIO_RECORDING_TIMEOUT = 30 * 1000;
    /**
     * Shorter limit applied only when the current buffer is all zeros, so silent input ends after
     * 5 s instead of 30 s.
     */
    private static final int NO_RECORD_DATA_TIMEOUT = 5 * 1000;
    private static final String TAG = "AudioAcquisition";
    private AudioRecorder mAudioRecorder;
    /**
     * Created at construction; release shuts it down and startRecordAndRecognize makes a new one
     * if it finds it shut down.
     */
    private ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    private IAcquisitionCallback mCallback;
    /**
     * Written by the worker when the loop begins and read by checkRecordTimeOut; elapsedRealtime
     * keeps counting across wall-clock changes.
     */
    private long startTime;
    /**
     * Handle to the running read loop, so stopRecordAndRecognize can interrupt it.
     */
    private Future<?> mFuture;

    public AudioAcquisition(IAcquisitionCallback callback) {
        if (callback == null) {
            // A null callback is replaced by a logging-only one, so later calls on mCallback need
            // no null checks.
            this.mCallback = createPseudoCallback();
            Logger2.info(TAG, "use pseudoCallback.");
        } else {
            this.mCallback = callback;
        }
    }

    /**
     * 用于判断是否录音超时.
     *
     * @param isNoDataRecord 是否是0数据录音
     * @return 是否超时.
     */
    private boolean checkRecordTimeOut(boolean isNoDataRecord) {
        // The clock is measured from loop start and never reset: with startTime 1000 and now 7000
        // the result is 6000, so a zero buffer ends the recording even if earlier buffers had
        // data. Non-zero data runs until more than 30000 ms have passed, and exactly 5000 ms is
        // not yet a timeout.
        long recordingTime = SystemClock.elapsedRealtime() - startTime;
        if (isNoDataRecord && recordingTime > NO_RECORD_DATA_TIMEOUT) {
            Logger2.debug(TAG, "onRecordError error : no data time out.");
            return true;
        }
        if (recordingTime > AUDIO_RECORDING_TIMEOUT) {
            Logger2.debug(TAG, "onRecordError AudioRecording 30s timeout");
            return true;
        }
        return false;
    }

    private boolean checkSelfPermissions(Context appContext, String[] permissions) {
        if (null == appContext) {
            Logger2.error(TAG, "appContext is null");
            return false;
        }
        // Every permission must be granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(appContext, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private IAcquisitionCallback createPseudoCallback() {
        return new IAcquisitionCallback() {
            @Override
            public void onInit(ErrorType errorType, String param) {
                Logger2.debug(TAG, "PseudoCallback onInit.");
            }

            @Override
            public void onStart(boolean isSuccess) {
                Logger2.debug(TAG, "PseudoCallback onStart, isSuccess: " + isSuccess);
            }

            @Override
            public void onRecord(String pageId, byte[] audioData) {
                Logger2.debug(TAG, "PseudoCallback onResult.");
            }

            @Override
            public void onError(ErrorType errorType, String msg) {
                Logger2.error(TAG, "PseudoCallback, onError type:" + errorType);
            }

            @Override
            public void onStop() {
                Logger2.debug(TAG, "PseudoCallback onStop.");
            }
        };
    }

    /**
     * An empty buffer also counts as zero data.
     */
    private boolean isZeroData(byte[] recordData) {
        for (byte b : recordData) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    public boolean init(Context appContext) {
        // An existing recorder is stopped and reused without a fresh permission check.
        if (mAudioRecorder != null) {
            Logger2.info(TAG, "init");
            Optional.ofNullable(mAudioRecorder).ifPresent(AudioRecorder::stopRecord);
            return true;
        }
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (checkSelfPermissions(appContext, permissions)) {
            Logger2.warn(TAG, "INIT, checkRecordAudioPermission");
            mAudioRecorder = new AudioRecorder();
            return true;
        }
        Logger2.error(TAG, "AUDIO_RECORD, no permission");
        return false;
    }

    public void release() {
        Logger2.info(TAG, "release");
        // shutdownNow interrupts the worker, which ends the loop through its interrupt check or
        // the InterruptedException from sleep.
        Optional.ofNullable(mSingleThreadExecutor).ifPresent(ExecutorService::shutdownNow);
        Optional.ofNullable(mAudioRecorder).ifPresent(AudioRecorder::release);
        // Clearing the field makes the next init or start build a new recorder, which again
        // requires the permission.
        mAudioRecorder = null;
    }

    public void startRecordAndRecognize(Context appContext, String sessionId) {
        if (mAudioRecorder == null) {
            init(appContext);
        }
        // onStart(true) is sent only after startRecord succeeds; a missing permission or a failed
        // start leads to onStart(false).
        if (mAudioRecorder != null && mAudioRecorder.startRecord()) {
            Logger2.info(TAG, "start audio Recording.");
            mCallback.onStart(true);
            // After release the executor is shut down and would reject submit, so a new one is
            // created first.
            if (mSingleThreadExecutor == null || mSingleThreadExecutor.isShutdown()) {
                Logger2.info(TAG, "executor == null || executor.isShutdown()");
                mSingleThreadExecutor = Executors.newSingleThreadExecutor();
            }
            mFuture =
                    mSingleThreadExecutor.submit(
                            () -> {
                                // Set inside the task so the timeouts count from when the loop
                                // actually starts running.
                                startTime = SystemClock.elapsedRealtime();
                                Logger2.info(TAG, "start recording:" + startTime);
                                try {
                                    while (!Thread.currentThread().isInterrupted()) {
                                        // 录音器不存在时先初始化
                                        if (mAudioRecorder == null) {
                                            init(appContext);
                                        }
                                        // Local copy so that release setting the field to null
                                        // cannot affect the read below.
                                        AudioRecorder recorder = mAudioRecorder;
                                        if (recorder == null) {
                                            Logger2.error(TAG, "audio recorder is null");
                                            mCallback.onError(ErrorType.ACQUISITION_ERROR,
                                                    "recorder is null");
                                            Optional.ofNullable(mCallback)
                                                    .ifPresent(mCallback -> mCallback.onStop());
                                            return;
                                        }
                                        Optional<byte[]> buffer = recorder.readData();
                                        // An empty result is treated as a read failure: report the
                                        // error, stop the recorder and end the loop.
                                        if (!buffer.isPresent()) {
                                            Logger2.error(TAG, "Error occurred while reading " +
                                                    "data, size is negative");
                                            mCallback.onError(ErrorType.ACQUISITION_ERROR,
                                                    "read size < 0");
                                            Optional.ofNullable(mAudioRecorder)
                                                    .ifPresent(AudioRecorder::stopRecord);
                                            Optional.ofNullable(mCallback)
                                                    .ifPresent(mCallback -> mCallback.onStop());
                                            return;
                                        }
                                        boolean isZeroData = isZeroData(buffer.get());
                                        // Checked before the zero-data skip so that silent buffers
                                        // still count toward the 5 s limit.
                                        if (checkRecordTimeOut(isZeroData)) {
                                            Logger2.info(TAG, "TIMEOUT, stop audio recording.");
                                            Optional.ofNullable(mAudioRecorder)
                                                    .ifPresent(AudioRecorder::stopRecord);
                                            Optional.ofNullable(mCallback)
                                                    .ifPresent(mCallback -> mCallback.onStop());
                                            return;
                                        }
                                        // 判断是否0数据
                                        if (isZeroData) {
                                            Logger2.info(TAG, "onRecordData --zero data");
                                            // Pause between silent reads so the loop does not
                                            // spin; an interrupt here ends the loop through the
                                            // catch below.
                                            Thread.sleep(100);
                                            continue;
                                        }
                                        mCallback.onRecord(sessionId, buffer.get());
                                    }
                                } catch (InterruptedException e) {
                                    Logger2.info(TAG, "interrupt recording-thread.");
                                    // Catching the exception clears the interrupt flag, so it is
                                    // set again for the executor thread.
                                    Thread.currentThread().interrupt();
                                }
                            });
        } else {
            Logger2.error(TAG, "start recoding failed.");
            mCallback.onStart(false);
        }
    }

    public void stopRecordAndRecognize() {
        Logger2.info(TAG, "stop Record and Recognize");
        if (null == mFuture) {
            Logger2.debug(TAG, "mFuture is null");
        } else {
            // cancel(true) interrupts the worker but does not wait for it to finish.
            mFuture.cancel(true);
        }
        Optional.ofNullable(mAudioRecorder).ifPresent(AudioRecorder::stopRecord);
        // onStop is sent here even when no loop was running.
        Optional.ofNullable(mCallback).ifPresent(mCallback -> mCallback.onStop());
    }
}
