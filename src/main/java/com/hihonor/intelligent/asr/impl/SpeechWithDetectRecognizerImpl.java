/*
 * Streams audio to a speech recognition service over a WebSocket and hands the parsed results to a
 * caller's listener, and also sends an HTTP delete request for a device. The constructor fixes the
 * headers and endpoint used by both paths. start turns the request into JSON and connects, and the
 * callback sends that JSON as the first text frame once the socket opens. write forwards raw
 * audio, and stop and close go to the client. The isRunning flag is shared between callback
 * threads and callers: it is set true on open and false on a server error, a parse error, closing,
 * failure or close.
 */
package com.hihonor.intelligent.asr.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizeDeleteRequest;
import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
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
 * Speech recognizer with language detection implementation.
 *
 */
public class SpeechWithDetectRecognizerImpl implements SpeechWithDetectRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechWithDetectRecognizerImpl.class);
    private static final int NORMAL_CLOSURE_CODE = 1000;
    private static final String SPEECH_TRANSLATE_URL_V1 = "/aicloud/voice/asr/v1/recognize";
    private static final String SPEECH_RECOGNIZE_DELETE_URL = "/aicloud/voice/asr/v1/delete";
    private Endpoint endpoint;
    private Headers headers;
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    /**
     * Written from WebSocket callback threads and read by callers of isRunning, so an atomic flag
     * is used.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    private WebSocketClient webSocketClient = new WebSocketClient();

    /**
     * Set up the necessary information.
     *
     * @param params Request parameters for the server.
     */
    public SpeechWithDetectRecognizerImpl(RequestParams params) {
        Headers.Builder headersBuilder = new Headers.Builder();
        // Null params give empty headers and a null endpoint, so start then sends a null endpoint
        // and delete skips setting the device id.
        if (params != null) {
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                headersBuilder.add(header.getKey(), header.getValue());
            }
        }
        this.headers = headersBuilder.build();
        this.endpoint = params != null ? params.getEndpoint() : null;
    }

    @Override
    public void start(SpeechWithDetectRecognizerRequest speechWithDetectRecognizeRequest,
                      EventListener<SpeechWithDetectRecognizerResult> eventListener) {
        LOG.info("asr start");
        if (eventListener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechWithDetectRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            eventListener.onError(4, "speechRecognizeRequest is null");
            return;
        }

        // Setting the endpoint changes the caller's request object, and it must happen before
        // serialization so the JSON carries it.
        speechWithDetectRecognizeRequest.setEndpoint(endpoint);

        Gson gson = new Gson();
        String speechWithDetectRecognizeParams = gson.toJson(speechWithDetectRecognizeRequest);

        String url;
        url = AccessUrlUtil.getAccessUrl() + SPEECH_TRANSLATE_URL_V1;
        // The JSON is not sent here; it is captured by the callback and sent only after the socket
        // opens.
        webSocketClient.connect(url, headers, getWebSocketCallBack(speechWithDetectRecognizeParams, eventListener));
    }

    @Override
    public void write(byte[] data) {
        LOG.info("start write");
        if (data == null) {
            LOG.error("writePcm bytes is null");
            return;
        }

        // The bytes are passed on as they are, without checking isRunning.
        webSocketClient.send(data);
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        if (webSocketClient != null) {
            webSocketClient.stop();
        }
    }

    @Override
    public void close() {
        LOG.info("close");
        // The flag is cleared before closing, so isRunning reports false even if no closing
        // callback fires afterwards.
        isRunning.set(false);
        if (webSocketClient != null) {
            webSocketClient.close();
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    private WebSocketCallback getWebSocketCallBack(String speechDetectRecognizeParams,
                                                   EventListener<SpeechWithDetectRecognizerResult> eventListener) {
        return new WebSocketCallback() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                // The request JSON goes out before any audio frame, and the flag is set before the
                // listener is told, so a listener that checks isRunning sees true.
                webSocket.send(speechDetectRecognizeParams);
                isRunning.set(true);
                SpeechWithDetectRecognizerResult startSuccessInfo = new SpeechWithDetectRecognizerResult();
                // Code "0" matches the success code that onMessage expects from the server, so
                // listeners handle both in the same way.
                startSuccessInfo.setCode("0");
                startSuccessInfo.setMessage("Connect Success");
                eventListener.onEvent(startSuccessInfo);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LOG.info("onMessage");
                Gson gson = new Gson();
                SpeechWithDetectRecognizerResult resultText;
                try {
                    resultText = gson.fromJson(text, SpeechWithDetectRecognizerResult.class);
                    // Any code other than "0", including a missing one, is an error: a reply of
                    // code 1001 with message x gives "response error 1001: x" under code 2. The
                    // flag is cleared, but the socket itself is not closed here.
                    if (!"0".equals(resultText.getCode())) {
                        String errorInfo = String.format(Locale.ROOT, "response error %s: %s", resultText.getCode(), resultText.getMessage());
                        eventListener.onError(2, errorInfo);
                        isRunning.set(false);
                    } else {
                        eventListener.onEvent(resultText);
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is also reported under code 2, so it looks to the listener
                    // like a server error.
                    isRunning.set(false);
                    LOG.error("parse json error");
                    eventListener.onError(2, "parse json error");
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Replies with normal closure code 1000 to complete the close handshake, then
                // passes the server's code and reason to ClearTokenUtil.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
                ClearTokenUtil.clearToken(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
                LOG.error("onFailure");
                // Transport failures use listener code 1, and the text reads "error code: 1 , "
                // followed by the throwable's message.
                String errorInfo = String.format(Locale.ROOT, "error code: %s , %s", 1, throwable.getMessage());
                eventListener.onError(1, errorInfo);
                isRunning.set(false);
            }
        };
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_RECOGNIZE_DELETE_URL;
        // The device id is written into the shared endpoint object, so it also stays in later
        // start requests.
        if (deviceId != null && endpoint != null) {
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        Gson gson = new Gson();
        SpeechRecognizeDeleteRequest deleteRequest = new SpeechRecognizeDeleteRequest();
        deleteRequest.setEndpoint(endpoint);
        String deleteParams = gson.toJson(deleteRequest);
        // The post is asynchronous; CallbackAdapter receives the response and handles it as
        // ExecuteResult for the listener.
        this.okHttpUtils.postWithJson(url, deleteParams, headers, new CallbackAdapter<>(listener, ExecuteResult.class));
    }
}
