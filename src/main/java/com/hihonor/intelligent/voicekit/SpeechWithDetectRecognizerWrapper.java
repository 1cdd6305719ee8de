/*
 * Runs streaming speech recognition with detection, where audio comes either from the caller
 * through write or from the microphone. start validates and stores the request, listener and the
 * "auto_type" mode, then calls the inherited authAsync. The outcome comes back through
 * onAuthSuccessed or onAuthFailed. On success the previous session is stopped and closed, a new
 * recognizer is started with the stored request and listener, and in mode 1 a background thread
 * reads microphone audio into it. delete runs a separate PKI auth and deletes a record by id.
 */
package com.hihonor.intelligent.voicekit;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;

import com.hihonor.intelligent.asr.impl.SpeechWithDetectRecognizerImpl;
import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public class SpeechWithDetectRecognizerWrapper extends RequestWrapper implements SpeechWithDetectRecognizer {
    private static final String TAG = "SpeechWithDetectRecog" + "nizerWrapper";

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    private VoiceKitConfig sdkConfig;

    private EventListener<SpeechWithDetectRecognizerResult> listener;

    private SpeechWithDetectRecognizerImpl speechRecognizerImpl;

    /**
     * Volatile so the recording thread sees the recognizer assigned in onAuthSuccessed.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechWithDetectRecognizer speechRecognizer;

    private AudioRecord audioRecord;

    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;

    private static final int SAMPLE_RATE_HZ = 16000;

    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Volatile because the recording thread polls it in its loop while stop clears it from another
     * thread.
     */
    private volatile boolean isRecording = false;

    private Thread recordingThread;

    /**
     * Minimum buffer size for the chosen format, used both as the AudioRecord buffer and as the
     * size of each read.
     */
    private int mBufferSizeInBytes;

    private SpeechWithDetectRecognizerRequest request;

    /**
     * 0 means the caller pushes audio through write; 1 makes onAuthSuccessed start autoWrite.
     */
    private int type;

    private String id;

    public SpeechWithDetectRecognizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Error code 3 is also used by onAuthFailed for auth failures.
     */
    private void onAuthError(VoiceAccessAuthResp authResp, EventListener listener) {
        String message = String.format(Locale.ROOT, "request token error: %s", authResp.getDesc());
        LogUtil.error(TAG, message);
        listener.onError(3, message);
    }

    /**
     * Captures 16 kHz mono 16-bit PCM, so 16000 samples of 2 bytes each give 32000 bytes per
     * second. It writes to speechRecognizer, so it must run only after the recognizer is assigned.
     */
    public void autoWrite() {
        isRecording = true;
        mBufferSizeInBytes =
                AudioRecord.getMinBufferSize(
                        SAMPLE_RATE_HZ,
                        CHANNEL_CONFIG,
                        AUDIO_FORMAT
                );

        audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSizeInBytes);
        audioRecord.startRecording();
        LogUtil.info(TAG, "start audio record");
        recordingThread = new Thread(() -> {
            byte[] audioBuffer = new byte[mBufferSizeInBytes];
            while (isRecording) {
                // Read audio data from recording device
                int numBytes = audioRecord.read(audioBuffer, 0, mBufferSizeInBytes);
                // Zero or negative results from read are skipped. A short read is trimmed so the
                // recognizer gets only valid bytes: a 1280-byte buffer with 640 bytes read sends a
                // 640-byte copy.
                if (numBytes > 0) {
                    speechRecognizer.write(numBytes == audioBuffer.length
                            ? audioBuffer : Arrays.copyOf(audioBuffer, numBytes));

                    LogUtil.debug(TAG, "write audio data->" + numBytes);
                }
            }
        });
        recordingThread.start();

    }

    @Override
    public void close() {
        // Does not clear the reference, so isRunning still asks the closed recognizer.
        if (this.speechRecognizer != null) {
            speechRecognizer.close();
        }
    }

    @Override
    public void delete(Bundle bundle, EventListener<ExecuteResult> listener) {
        // Both arguments are required, and a missing one throws at once instead of reporting
        // through the listener.
        if (listener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException("delete error,parameter illegal");
        }
        // A bundle without "id" leaves id null, and null is passed to delete as is.
        this.id = bundle.getString("id", null);
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), authResp -> {
            if (authResp.getCode() == 0) {
                Map<String, String> headMaps = authResp.getRequestHeaders();
                // The access token goes into the auth headers as "x-token: Bearer <token>".
                headMaps.put(X_TOKEN, BEARER + authResp.getAccessToken());

                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                requestParams.setHeaders(headMaps);

                // Uses its own speechRecognizerImpl field, separate from the streaming
                // speechRecognizer, so a delete does not replace an active recognition session.
                speechRecognizerImpl = new SpeechWithDetectRecognizerImpl(requestParams);
                speechRecognizerImpl.delete(this.id, new EventListener<ExecuteResult>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", errorCode, errorMessage));
                        listener.onError(errorCode, errorMessage);
                    }

                    @Override
                    public void onEvent(ExecuteResult result) {
                        listener.onEvent(result);
                    }
                });

            } else {
                onAuthError(authResp, listener);
            }
        });
    }

    @Override
    public boolean isRunning() {
        // Returns false before the first successful auth.
        if (this.speechRecognizer == null) {
            return false;
        }
        return speechRecognizer.isRunning();
    }

    @Override
    public void onAuthFailed(Exception e) {
        String message = String.format(Locale.ROOT, "request token error: %s", e.getMessage());
        LogUtil.error(TAG, message);
        // Sends only the exception message to the listener stored by start, without the prefix
        // that the log gets.
        listener.onError(3, e.getMessage());
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headerMaps) {
        LogUtil.info(TAG, "ASR auth success");

        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        requestParams.setHeaders(headerMaps);

        // Each successful auth builds a new recognizer, replacing any earlier one after stopping
        // and closing it.
        stop();
        close();
        this.speechRecognizer = new SpeechWithDetectRecognizerImpl(requestParams);

        // Uses the request and listener saved by the last start call.
        speechRecognizer.start(request, listener);
        if (type == 1) {
            autoWrite();
        }
    }

    @Override
    public void start(SpeechWithDetectRecognizerRequest request, Bundle bundle,
                      EventListener<SpeechWithDetectRecognizerResult> listener) {
        LogUtil.info(TAG, "ASR start");


        if (request == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException("start error,parameter illegal");
        }
        this.request = request;
        this.listener = listener;
        // Missing key defaults to mode 0, where the caller writes audio.
        this.type = bundle.getInt("auto_type", 0);

        authAsync();
    }

    @Override
    public void stop() {
        // Clearing the flag first lets the loop end. Stopping the recorder unblocks a pending
        // read. Joining before release keeps the thread from reading a released recorder.
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            if (recordingThread != null) {
                try {
                    recordingThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag. The recorder is still released even if the join
                    // did not finish.
                    Thread.currentThread().interrupt();
                }
            }
            audioRecord.release();
            audioRecord = null;
            recordingThread = null;
        }
        if (this.speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }

    @Override
    public void write(byte[] bytes) {
        // In mode 1 the microphone thread feeds the recognizer, so external data is logged and
        // dropped.
        if (this.type != 0) {
            LogUtil.error(TAG, "current mode not allow the method to be executed :" + type);
            return;
        }
        if (this.speechRecognizer != null) {
            this.speechRecognizer.write(bytes);
        } else {
            if (this.listener == null) {
                LogUtil.error(TAG, "write error,listener is null");
                return;
            }
            // Error code 2 is reported when audio arrives before auth has created a recognizer.
            this.listener.onError(2, "speech recognizer is null");
        }

    }
}
