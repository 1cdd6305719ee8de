/*
 * Runs offline speech recognition against a cloud service over two channels: a WebSocket session
 * that uploads audio, and an HTTP POST that fetches the final result by conversation id. start
 * serializes the request, with the endpoint captured at construction, and opens the socket. Once
 * the connection opens, the callback sends that JSON as the first text frame; write then streams
 * raw bytes, and stop tears the session down. The isRunning flag is shared between the socket
 * callbacks and the public methods: onOpen sets it, and closing, failure, error replies and stop
 * clear it. getLongAftResult does not touch the socket and needs only a conversation id.
 */
package com.hihonor.intelligent.asr.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.request.SpeechRecognizerResultRequest;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.websocket.WebSocketCallback;
import com.hihonor.intelligent.websocket.WebSocketClient;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * 离线识别器的实现类
 *
 */
public class SpeechOfflineRecognizerImpl implements SpeechOfflineRecognizer {

    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechOfflineRecognizerImpl.class);

    private static final String SPEECH_OFFLINE_RECOGNIZE_URL_V1 = "/aicloud/voice/asr/v1/audiorecognize";

    private static final String SPEECH_OFFLINE_RESULT_URL_V1 = "/aicloud/voice/asr/v1/offlineresult";

    /**
     * WebSocket status 1000 means normal closure; it is used to answer the server's close
     * handshake.
     */
    private static final int NORMAL_CLOSURE_CODE = 1000;

    /**
     * Built once in the constructor and sent with both the socket handshake and the result POST;
     * it is empty when no params are given.
     */
    private Headers headers;

    /**
     * Null when constructed without params; start then writes that null endpoint onto the request.
     */
    private Endpoint endpoint;

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    private WebSocketClient webSocketClient = new WebSocketClient();

    /**
     * Read and written both by caller threads and by the socket callbacks, hence atomic.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * SpeechOfflineRecognizerImpl 构造函数
     *
     * @param requestParams RequestParams
     */
    public SpeechOfflineRecognizerImpl(RequestParams requestParams) {
        // Each map entry is copied into an immutable OkHttp Headers object, so later changes to
        // the params map are not seen here. With null params the headers stay empty and the
        // endpoint stays null.
        Headers.Builder tempHeadersBuilder = new Headers.Builder();
        if (requestParams != null) {
            Map<String, String> headerMap = requestParams.getHeaders();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                tempHeadersBuilder.add(entry.getKey(), entry.getValue());
            }
            this.endpoint = requestParams.getEndpoint();
        }
        this.headers = tempHeadersBuilder.build();
    }

    private WebSocketCallback getWebSocketCallBack(final String speechRecognizeParams,
                                                   final EventListener<SpeechOfflineRecognizerTaskResult> listener) {
        return new WebSocketCallback() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("asr offline connect success");
                // The serialized recognition request goes out as the first frame, ahead of any
                // audio passed to write. Running is marked only after it is sent, and a synthetic
                // result with code "0" tells the listener the connection is up, in the same shape
                // as server replies.
                webSocket.send(speechRecognizeParams);
                isRunning.set(true);
                SpeechOfflineRecognizerTaskResult executeResult = new SpeechOfflineRecognizerTaskResult();
                executeResult.setCode("0");
                executeResult.setMessage("Connect Success");
                listener.onEvent(executeResult);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Answers the server's close with a normal closure. The listener is not notified
                // here, so callers see the end only through isRunning.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
                // The close code and reason are handed to ClearTokenUtil after the flag is
                // cleared.
                ClearTokenUtil.clearToken(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Transport failures are always reported with error code 1, and the throwable's
                // message goes into the text.
                int errorCode = 1;
                LOG.error("onFailure");
                String responseErrorMsg = String.format(Locale.ROOT, "error code: %s , %s", errorCode, t.getMessage());
                listener.onError(errorCode, responseErrorMsg);
                isRunning.set(false);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LOG.info("offline onMessage");
                Gson gson = new Gson();
                try {
                    // Every text frame is parsed as a task result. Any code other than "0",
                    // including a null code, becomes error 2, clears the flag, and skips onEvent.
                    SpeechOfflineRecognizerTaskResult res = gson.fromJson(text, SpeechOfflineRecognizerTaskResult.class);
                    if (!"0".equals(res.getCode())) {
                        int errorCode = 2;
                        String errorMsg = String.format(Locale.ROOT, "response error %s: %s", res.getCode(), res.getMessage());
                        isRunning.set(false);
                        listener.onError(errorCode, errorMsg);
                        return;
                    }
                    listener.onEvent(res);
                } catch (JsonSyntaxException e) {
                    isRunning.set(false);
                    LOG.error("parse json error");
                    listener.onError(2, "parse json error");
                }
            }
        };
    }

    @Override
    public void getLongAftResult(String conversationId, EventListener<SpeechOfflineRecognizerResult> listener) {
        LOG.info("offline asr getLongAftResult");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        // When conversationId is null, nothing is sent and the listener gets no callback; only a
        // log line is written.
        final String url = AccessUrlUtil.getAccessUrl() + SPEECH_OFFLINE_RESULT_URL_V1;
        if (null == conversationId) {
            LOG.error("conversationId is null");
            return;
        }
        SpeechRecognizerResultRequest body = new SpeechRecognizerResultRequest();
        body.setConversationId(conversationId);
        Gson gson = new Gson();
        String json = gson.toJson(body);
        // The POST is asynchronous; CallbackAdapter receives the listener and the result class
        // used to map the response.
        okHttpUtils.postWithJson(url, json, headers, new CallbackAdapter<SpeechOfflineRecognizerResult>(listener, SpeechOfflineRecognizerResult.class));
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void start(SpeechRecognizerRequest speechRecognizeRequest, EventListener<SpeechOfflineRecognizerTaskResult> listener) {
        LOG.info("asr offline start");
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            // Error 4 marks a missing request. A missing listener cannot be told anything, so that
            // case only logs.
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        // The caller's request object is changed: its endpoint is overwritten with the one from
        // construction before serialization.
        speechRecognizeRequest.setEndpoint(endpoint);
        Gson gson = new Gson();
        String json = gson.toJson(speechRecognizeRequest);
        final String url = AccessUrlUtil.getAccessUrl() + SPEECH_OFFLINE_RECOGNIZE_URL_V1;
        // The connection opens asynchronously, and isRunning stays false until onOpen runs.
        webSocketClient.connect(url, headers, getWebSocketCallBack(json, listener));
    }

    @Override
    public void stop() {
        LOG.info("do stop action,send end");
        // The flag is cleared first, then the client's stop and close are called in that order.
        isRunning.set(false);
        webSocketClient.stop();
        webSocketClient.close();
    }

    @Override
    public void write(byte[] bytes) {
        if (bytes == null) {
            LOG.error("write bytes is null");
            return;
        }
        // Offline audio goes through sendBytesOffline, not the plain send used by the streaming
        // recognizer.
        webSocketClient.sendBytesOffline(bytes);
    }
}
