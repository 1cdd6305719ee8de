/*
 * Uploads a local audio file for offline speech recognition and later fetches the recognition
 * result by conversation id. start measures the file's duration, stores the request and listener,
 * then calls the inherited authAsync. onAuthSuccessed builds a SpeechOfflineRecognizerImpl with
 * the auth headers and starts it. write then streams the file on a background thread in 8000-byte
 * chunks into that recognizer, sending progress in steps of ten percent and an end code.
 * getLongAftResult authenticates separately by PKI and builds its own recognizer, whose results
 * come back through this object's onEvent and onError and are relayed to the result listener.
 */
package com.hihonor.intelligent.voicekit;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.intelligent.asr.impl.SpeechOfflineRecognizerImpl;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.entity.SpeechOfflineCommonResult;
import com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.util.AudioUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.FileUtils;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * voice recognize wrapper
 */
public class SpeechOfflineRecognizerWrapper extends RequestWrapper
        implements SpeechOfflineRecognizer, EventListener<SpeechOfflineRecognizerResult> {
    private static final String TAG = "SpeechOfflineRecognizerWrapper";

    /**
     * Error code sent to the task listener for each chunk read while the upload recognizer does
     * not exist yet.
     */
    private static final String SPEECH_CAN_NOT_RECOGNIZE = "20000";

    /**
     * Code of the final event sent to the write listener after the whole file has been streamed.
     */
    private static final String UPLOAD_STREAM_END = "20001";

    /**
     * Code of progress events; their data field holds the rounded percent.
     */
    private static final String UPLOAD_STREAM_DURATION = "20002";

    /**
     * Substring looked for in error messages; when present, onError reports
     * OFFLINE_ASR_RESULT_CONTENT_NONE instead of the raw code.
     */
    private static final String OFFLINE_ASR_RESULT = "101106104102";

    private static final String OFFLINE_ASR_RESULT_CONTENT_NONE = "20003";

    /**
     * Substring looked for in error messages; when present, onError reports
     * OFFLINE_ASR_RESULT_CONTENT_TRY_LATER. It is checked after OFFLINE_ASR_RESULT, so it wins if
     * both appear.
     */
    private static final String OFFLINE_RESULT_TRY_LATER = "101106104104";

    private static final String OFFLINE_ASR_RESULT_CONTENT_TRY_LATER = "20004";

    /**
     * Code for an unresolvable file, a recognizer that stopped running, or a read failure while
     * streaming.
     */
    private static final String UPLOAD_STREAM_ERROR = "20005";

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    private static final int TEN = 10;

    private static final int HUNDRED = 100;

    private static final int FIVE = 5;

    /**
     * Initial value of the read length; the first read overwrites it.
     */
    private static final int DEFAULT_FINAL = -1;

    /**
     * Chunk size in bytes for each read and write during upload.
     */
    private static final int DEFAULT_UPLOAD = 8000;

    /**
     * Pause in milliseconds before each chunk is written.
     */
    private static final int DEFAULT_SLEEP_TIME = 2;

    private VoiceKitConfig sdkConfig;

    /**
     * Volatile because the upload thread reads it while the auth callback assigns it.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer speechRecognizer;

    /**
     * Listener passed to start; it gets the recognizer's task events, auth failures with code 3,
     * and code 20000 during upload.
     */
    private EventListener<SpeechOfflineRecognizerTaskResult> listener;

    /**
     * Listener from getLongAftResult; onEvent and onError relay to it.
     */
    private EventListener<SpeechOfflineRecognizerResult> resultEventListener;

    /**
     * Recognizer used only for result queries, separate from speechRecognizer, so stop and
     * isRunning do not act on it.
     */
    private SpeechOfflineRecognizerImpl speechOfflineRecognizerImpl;

    private SpeechOfflineRecognizerReq request;

    /**
     * Set when the upload recognizer starts; onEvent and onError log elapsed time against it.
     */
    private long sendStreamStartTime;

    /**
     * constructor
     *
     * @param sdkConfig sdk config
     */
    public SpeechOfflineRecognizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void start(
            SpeechOfflineRecognizerReq request,
            Bundle extra,
            EventListener<SpeechOfflineRecognizerTaskResult> listener) {
        LogUtil.info(TAG, "offline ASR start");
        if (request == null || listener == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }
        if (request.getAudioUri() == null) {
            LogUtil.error(TAG, "audio illegal");
            throw new NullPointerException();
        }
        // The duration is stored in the request's audio format before auth, so the recognizer
        // receives it together with the request.
        int duration = AudioUtil.getDuration(FileUtils.getUriPath(request.getAudioUri()));
        request.getAudioFormat().setAudioLength(duration);
        this.request = request;
        this.listener = listener;
        // Nothing is sent yet: speechRecognizer is assigned only in onAuthSuccessed, so a write
        // before that finds it null.
        authAsync();
    }

    /**
     * Affects only the upload recognizer and does nothing if auth has not succeeded.
     */
    private void stop() {
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }

    @Override
    public boolean isRunning() {
        if (speechRecognizer == null) {
            return false;
        }
        return speechRecognizer.isRunning();
    }

    /**
     * Null arguments are only logged. A uri that yields no file is reported with code 20005 and
     * stops the recognizer. Otherwise this returns at once while doSendBytes streams on its own
     * thread.
     */
    @Override
    public void write(Uri uri, EventListener<ExecuteResult> eventListener) {
        if (uri == null || eventListener == null) {
            Log.e(TAG, "uri is empty or eventListener is null");
            return;
        }
        Log.d(TAG, "offline ASR write bytes start");
        File file = FileUtils.uriToFile(uri);
        if (file == null) {
            Log.e(TAG, "file is empty");
            Optional.ofNullable(eventListener)
                    .ifPresent(listener -> listener.onError(Integer.parseInt(UPLOAD_STREAM_ERROR), "file is empty"));
            stop();
            return;
        }
        doSendBytes(file, eventListener);
    }

    /**
     * get offline result
     *
     * @param bundle bundle
     * @param eventListener event
     */
    @Override
    public void getLongAftResult(Bundle bundle, EventListener<SpeechOfflineRecognizerResult> eventListener) {
        if (eventListener == null || bundle == null) {
            LogUtil.error(TAG, "getLongAftResult error,parameter illegal");
            throw new NullPointerException();
        }
        this.resultEventListener = eventListener;
        // A missing conversationId stays null and is passed through unchanged.
        String conversationId = bundle.getString("conversationId", null);
        // PKI auth is done here, and the access token is added to the returned headers as a bearer
        // x-token. A nonzero response code goes to onAuthError and is reported to eventListener
        // with code 3.
        AuthUtil.authAsyncByPki(
                VoiceKitContext.getInstance().getContext(),
                resp -> {
                    if (resp.getCode() == 0) {
                        Map<String, String> headers = resp.getRequestHeaders();
                        headers.put(X_TOKEN, BEARER + resp.getAccessToken());
                        RequestParams requestParams = new RequestParams();
                        requestParams.setEndpoint(sdkConfig.getEndpoint());
                        requestParams.setHeaders(headers);
                        // A new instance is made on every call. Its callbacks are this wrapper, so
                        // results pass through onEvent and onError below.
                        speechOfflineRecognizerImpl = new SpeechOfflineRecognizerImpl(requestParams);
                        speechOfflineRecognizerImpl.getLongAftResult(conversationId, this);
                    } else {
                        onAuthError(resp, eventListener);
                    }
                });
    }

    @Override
    public void onAuthFailed(Exception e) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", e.getMessage()));
        if (listener == null) {
            LogUtil.error(TAG, "onAuthFailed,listener is null");
            return;
        }
        // Only the start listener is told; code 3 matches onAuthError.
        listener.onError(3, e.getMessage());
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "offline ASR auth success");
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        requestParams.setHeaders(headers);
        // Each successful auth replaces the upload recognizer.
        speechRecognizer = new SpeechOfflineRecognizerImpl(requestParams);
        speechRecognizer.start(request, listener);
        sendStreamStartTime = System.currentTimeMillis();
    }

    @Override
    public void onEvent(SpeechOfflineRecognizerResult speechOfflineRecognizerResult) {
        if (resultEventListener == null) {
            LogUtil.error(TAG, "resultEventListener is null");
            return;
        }
        // Every result is forwarded first; only a code of "0" also logs the elapsed time.
        resultEventListener.onEvent(speechOfflineRecognizerResult);
        // code 0 is success
        long cost = System.currentTimeMillis() - sendStreamStartTime;
        if (speechOfflineRecognizerResult.getCode().equals("0")) {
            LogUtil.info(TAG, "start doAction, success, time cost:" + cost);
        }
    }

    /**
     * Maps errors from result queries to public codes. Example: code 400 with a message containing
     * OFFLINE_RESULT_TRY_LATER is reported as 20004. A message containing only OFFLINE_ASR_RESULT
     * is reported as 20003. Any other message keeps code 400.
     */
    @Override
    public void onError(int code, String message) {
        LogUtil.info(TAG, "query failed, offline result error");
        ExecuteResult error = new SpeechOfflineRecognizerResult();
        error.setCode(String.valueOf(code));
        error.setMessage(message);
        long cost = System.currentTimeMillis() - sendStreamStartTime;
        if (!message.contains(OFFLINE_ASR_RESULT)) {
            LogUtil.info(TAG, "time cost:" + cost);
        }
        int resultCode = code;
        if (message.contains(OFFLINE_ASR_RESULT)) {
            resultCode = Integer.parseInt(OFFLINE_ASR_RESULT_CONTENT_NONE);
        }
        if (message.contains(OFFLINE_RESULT_TRY_LATER)) {
            resultCode = Integer.parseInt(OFFLINE_ASR_RESULT_CONTENT_TRY_LATER);
        }
        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, message));
        if (resultEventListener != null) {
            resultEventListener.onError(resultCode, message);
        }
    }

    /**
     * An interruption is logged and swallowed, and the upload loop carries on.
     */
    private void sleep() {
        try {
            Thread.sleep(DEFAULT_SLEEP_TIME);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    /**
     * Reads the file on a new thread, pausing before each chunk. The buffer is reused for every
     * read, so a full chunk is written as the buffer itself and a short final chunk as a copy of
     * its len bytes.
     */
    private void doSendBytes(File audio, EventListener<ExecuteResult> eventListener) {
        long time = System.currentTimeMillis();
        byte[] buffer = new byte[DEFAULT_UPLOAD];
        long fileSize = audio.length();
        new Thread(() -> {
            try (InputStream in = new FileInputStream(audio)) {
                int fileRead = 0;
                int len = DEFAULT_FINAL;
                int progress = 0;
                while ((len = in.read(buffer)) != -1) {
                    sleep();
                    fileRead = fileRead + len;
                    // Before auth completes, each chunk is dropped and reported with code 20000
                    // while reading continues. With no listener, the upload ends silently.
                    if (speechRecognizer == null) {
                        if (listener == null) {
                            LogUtil.error(TAG, "write error,listener is null");
                            return;
                        } else {
                            listener.onError(Integer.parseInt(SPEECH_CAN_NOT_RECOGNIZE),
                                    "speech recognizer is null");
                        }
                    }
                    if (speechRecognizer != null) {
                        // If the recognizer stops running, the upload ends with 20005 "socket
                        // close" and no end event is sent.
                        if (isRunning()) {
                            // Progress counts the bytes read so far, including this chunk, and is
                            // sent before the chunk is written.
                            progress = updateProgress(fileSize, fileRead, eventListener, progress);
                            speechRecognizer.write(len == buffer.length ? buffer : Arrays.copyOf(buffer, len));
                        } else {
                            eventListener.onError(Integer.parseInt(UPLOAD_STREAM_ERROR), "socket close");
                            return;
                        }
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "error fileToBytes : " + e.getMessage());
                Optional.ofNullable(eventListener)
                        .ifPresent(listener -> listener.onError(Integer.parseInt(UPLOAD_STREAM_ERROR),
                                "upload stream error"));
                stop();
                return;
            }
            // On a normal end the recognizer is stopped first, then UPLOAD_STREAM_END is sent.
            stop();
            Log.d(TAG, String.format(Locale.ROOT, "send bytes cost time : %s ms",
                    System.currentTimeMillis() - time));
            ExecuteResult exeResult = new ExecuteResult();
            exeResult.setCode(UPLOAD_STREAM_END);
            exeResult.setMessage("Success");
            if (eventListener == null) {
                Log.e(TAG, "write error : listener is null");
                return;
            }
            eventListener.onEvent(exeResult);
        }).start();
    }

    /**
     * Reports a failed PKI auth response to the given listener with code 3.
     */
    private void onAuthError(VoiceAccessAuthResp resp, EventListener eventListener) {
        String errorMsg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, errorMsg);
        if (eventListener != null) {
            eventListener.onError(3, errorMsg);
        }
    }

    /**
     * update upload progress
     *
     * @param allSize total size
     * @param finished progress
     * @param eventListener event
     * @param progress last upload progress
     * @return current progress
     */
    public int updateProgress(long allSize, int finished, EventListener<ExecuteResult> eventListener, int progress) {
        int per = (int) ((double) finished / allSize * HUNDRED);
        int tenPer = (per + FIVE) / TEN * TEN;
        if (tenPer > HUNDRED) {
            tenPer = HUNDRED;
        }
        if (tenPer % TEN == 0 && tenPer > progress) {
            SpeechOfflineCommonResult result = new SpeechOfflineCommonResult();
            result.setCode(UPLOAD_STREAM_DURATION);
            result.setMessage("Success");
            result.setData(String.valueOf(tenPer));
            LogUtil.debug(TAG, "upload percent: " + tenPer);
            eventListener.onEvent(result);
        }
        return tenPer;
    }
}
