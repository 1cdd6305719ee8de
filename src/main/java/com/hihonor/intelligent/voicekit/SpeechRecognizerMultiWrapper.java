/*
 * Runs live speech recognition through either a cloud or an on-device recognizer, chosen in the
 * constructor from its bundle. parseExecStrategy sets execStrategy to 1 (cloud) or 0 (local), or
 * leaves it at 2 for a null bundle, which every check treats like 0. For strategy 1, start goes
 * through the inherited authAsync so onAuthSuccessed can supply headers; otherwise it starts at
 * once without headers. Audio comes from the caller through write when auto_type is 0, or from a
 * microphone recording thread when auto_type is 1. The recognizer is created lazily and cached
 * until close clears it, so start and delete share one instance.
 */
package com.hihonor.intelligent.voicekit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.hihonor.intelligent.asr.impl.SpeechRecognizerCloudImpl;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerOfflineImpl;
import com.hihonor.intelligent.asr.interfaces.BaseSpeechRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * voice recognize wrapper
 */
public class SpeechRecognizerMultiWrapper extends RequestWrapper implements SpeechRecognizer {
    private static final String TAG = SpeechRecognizerMultiWrapper.class.getSimpleName();

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    private static final int SAMPLE_RATE_HZ = 16000;

    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;

    private final String asrMode;

    /**
     * 1 selects the cloud recognizer and auth; any other value selects the offline recognizer
     * without headers.
     */
    private int execStrategy = 2;

    /**
     * audio record
     */
    private AudioRecord audioRecord;

    /**
     * Minimum buffer size for 16 kHz mono 16-bit capture, also used as the size of each read.
     */
    private int mBufferSizeInBytes;

    /**
     * Loop flag read by the recording thread and cleared by releaseRecording, hence volatile.
     */
    private volatile boolean isRecording = false;

    private Thread recordingThread;

    private final VoiceKitConfig sdkConfig;

    /**
     * auto_type from start: 0 means the caller writes bytes, 1 means the microphone is captured
     * here.
     */
    private int type;

    /**
     * Volatile because the recording thread reads it while close may clear it.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizer;

    private SpeechRecognizerRequest request;

    private EventListener<SpeechRecognizerResult> listener;

    /**
     * multi wrapper
     *
     * @param sdkConfig sdkConfig
     * @param bundle params
     */
    public SpeechRecognizerMultiWrapper(VoiceKitConfig sdkConfig, Bundle bundle) {
        this.sdkConfig = sdkConfig;
        this.asrMode = getAsrMode(bundle);
        parseExecStrategy(bundle);
    }

    @Override
    public void start(SpeechRecognizerRequest request, Bundle exten, EventListener<SpeechRecognizerResult> listener) {
        LogUtil.info(TAG, "ASR start, execStrategy: " + execStrategy);
        if (request == null || listener == null || exten == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }
        this.request = request;
        this.listener = listener;
        type = exten.getInt("auto_type", 0);
        // Every strategy other than 1 skips auth and starts without headers.
        if (execStrategy != 1) {
            startRecognize(null);
        } else {
            authAsync();
        }
    }

    @Override
    public void write(byte[] bytes) {
        if (type == 0) {
            // A local copy keeps a concurrent close from nulling the field between the check and
            // the write.
            BaseSpeechRecognizer recognizer = speechRecognizer;
            if (recognizer != null) {
                recognizer.write(bytes);
            } else {
                if (listener == null) {
                    LogUtil.error(TAG, "write error,listener is null");
                    return;
                }
                // Code 2 means write came before the recognizer existed or after close.
                listener.onError(2, "speech recognizer is null");
            }
        } else {
            // In microphone mode, external bytes are dropped with only a log.
            LogUtil.error(TAG, "current mode not allow the method to be executed :" + type);
        }
    }

    @Override
    public void stop() {
        // Capture stops and its thread is joined before the recognizer is stopped, so the
        // recording thread has exited first.
        releaseRecording();
        BaseSpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    @Override
    public void close() {
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.close();
        }
        // After close, the next start or delete builds a fresh recognizer.
        speechRecognizer = null;
    }

    @Override
    public void delete(Bundle bundle, EventListener<ExecuteResult> eventListener) {
        if (eventListener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }
        String taskId = bundle.getString("id", null);
        // PKI auth is done here only for the cloud strategy, as in start; every other strategy
        // deletes without headers. An auth failure is reported to eventListener with code 3.
        if (execStrategy != 1) {
            delete(taskId, null, eventListener);
            return;
        }
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), resp -> {
            if (resp.getCode() == 0) {
                Map<String, String> headers = resp.getRequestHeaders();
                headers.put(X_TOKEN, BEARER + resp.getAccessToken());
                delete(taskId, headers, eventListener);
            } else {
                // 获取token失败
                String errorMsg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
                LogUtil.error(TAG, errorMsg);
                eventListener.onError(3, errorMsg);
            }
        });
    }

    @Override
    public boolean isRunning() {
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer recognizer = speechRecognizer;
        if (recognizer == null) {
            return false;
        }
        return recognizer.isRunning();
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        startRecognize(headers);
    }

    @Override
    public void onAuthFailed(Exception e) {
        onAuthError(String.format(Locale.ROOT, "request token error: %s", e.getMessage()));
    }

    private com.hihonor.intelligent.asr.interfaces.SpeechRecognizer getSpeechRecognizerImpl(
            RequestParams requestParams) {
        // A cached instance is returned as is, so new requestParams (for example fresh headers
        // from delete) do not reach an existing recognizer.
        if (speechRecognizer != null) {
            return speechRecognizer;
        }
        if (execStrategy == 1) {
            speechRecognizer = new SpeechRecognizerCloudImpl(requestParams);
        } else {
            speechRecognizer = new SpeechRecognizerOfflineImpl(requestParams);
        }
        return speechRecognizer;
    }

    private void parseExecStrategy(Bundle extras) {
        if (extras == null) {
            LogUtil.error(TAG, "empty params");
            return;
        }
        execStrategy = extras.getInt("execStrategy", 2);
        // keyword and command modes force strategy 0, even when 1 was requested.
        if ("keyword".equals(asrMode) || "command".equals(asrMode)) {
            LogUtil.error(TAG, "not support asr mode:" + asrMode);
            execStrategy = 0;
            return;
        }
        // An explicit 1 is kept. Any other value becomes 0 when the device supports local ASR,
        // else 1; for example, 2 on a device without local support becomes 1.
        if (execStrategy == 1) {
            return;
        }
        if (PluginUtils.isSupportLocalAsr(VoiceKitContext.getInstance().getContext())) {
            execStrategy = 0;
        } else {
            execStrategy = 1;
        }
    }

    private String getAsrMode(Bundle extras) {
        return extras != null ? extras.getString("asrMode", "common") : "common";
    }

    private void startRecognize(Map<String, String> headers) {
        LogUtil.info(TAG, "ASR auth success");
        RequestParams requestParams = new RequestParams();
        if (sdkConfig != null) {
            requestParams.setEndpoint(sdkConfig.getEndpoint());
        } else {
            LogUtil.warning(TAG, "sdkConfig is null");
            // Without config, an empty Endpoint is used instead.
            requestParams.setEndpoint(new Endpoint());
        }
        if (headers != null) {
            requestParams.setHeaders(headers);
        }
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizerImpl =
                getSpeechRecognizerImpl(requestParams);
        if (speechRecognizerImpl != null) {
            speechRecognizerImpl.start(request, listener);
            // Microphone capture begins only after the recognizer has been started.
            if (type == 1) {
                autoWrite();
            }
        } else {
            LogUtil.error(TAG, "SpeechRecognizer released");
        }
    }

    private void delete(String taskId, Map<String, String> headers,  EventListener<ExecuteResult> eventListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        if (headers != null) {
            requestParams.setHeaders(headers);
        }
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizerImpl =
                getSpeechRecognizerImpl(requestParams);
        if (speechRecognizerImpl == null) {
            LogUtil.error(TAG, "SpeechRecognizer released");
            return;
        }
        // Wraps the caller's listener so errors are logged before being passed on unchanged.
        speechRecognizerImpl.delete(taskId, new EventListener<ExecuteResult>() {
            @Override
            public void onEvent(ExecuteResult executeResult) {
                eventListener.onEvent(executeResult);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, msg));
                eventListener.onError(code, msg);
            }
        });
    }

    private void autoWrite() {
        // Any earlier capture is released first, so at most one AudioRecord and recording thread
        // exist.
        releaseRecording();
        isRecording = true;
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ,
                CHANNEL_CONFIG, AUDIO_FORMAT);
        Context context = VoiceKitContext.getInstance().getContext();
        // With no context or no RECORD_AUDIO permission, stop also stops the recognizer just
        // started, and nothing is captured.
        if (context == null
                || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtil.error(TAG, "no RECORD_AUDIO permission");
            stop();
            return;
        }
        audioRecord = new AudioRecord(AUDIO_SOURCE,
                SAMPLE_RATE_HZ,
                CHANNEL_CONFIG,
                AUDIO_FORMAT,
                mBufferSizeInBytes);
        audioRecord.startRecording();
        LogUtil.info(TAG, "start audio record");
        recordingThread = new Thread(() -> {
            // The buffer is reused. Each write gets a copy trimmed to the bytes read, and
            // nonpositive read results are skipped while the loop continues.
            byte[] buffer = new byte[mBufferSizeInBytes];
            while (isRecording) {
                int bufferReadResult = audioRecord.read(buffer, 0, mBufferSizeInBytes);
                if (bufferReadResult > 0) {
                    BaseSpeechRecognizer recognizer = speechRecognizer;
                    if (recognizer != null) {
                        recognizer.write(Arrays.copyOf(buffer, bufferReadResult));
                        LogUtil.debug(TAG, "write audio data->" + bufferReadResult);
                    }
                }
            }
        });
        recordingThread.start();
    }

    /**
     * The flag is cleared first so the loop can exit. The thread is joined unless this runs on it,
     * since a thread joining itself would wait forever.
     */
    private void releaseRecording() {
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            Thread thread = recordingThread;
            if (thread != null && thread != Thread.currentThread()) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the recorder is still released.
                    Thread.currentThread().interrupt();
                }
            }
            audioRecord.release();
            audioRecord = null;
            recordingThread = null;
        }
    }

    /**
     * Auth failures reach the start listener with code 3.
     */
    private void onAuthError(String errorMsg) {
        LogUtil.error(TAG, errorMsg);
        if (listener != null) {
            listener.onError(3, errorMsg);
        }
    }
}
