/*
 * Runs real-time speech recognition over a single WebSocket. start opens the connection and sends
 * the request, tagged reqType startAsr, as the first frame; write streams audio bytes; stop sends
 * an endAudioStream control frame; close sends a close control frame and closes the client. Server
 * replies arrive as JSON results: code "0" and one specific end-of-stream code go to onEvent, and
 * any other code is reported as an error. The isRunning flag is shared between these methods and
 * the socket callbacks. delete is a separate HTTP POST that carries the endpoint, optionally
 * updated with a new device id.
 */
package com.hihonor.intelligent.asr.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizeDeleteRequest;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.CommonRequest;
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
 * 识别器的实现类
 *
 */
public class SpeechRecognizerImpl implements SpeechRecognizer {

    /**
     * 请求类型的key
     */
    public static final String REQ_TYPE = "reqType";

    /**
     * 开始ASR
     */
    public static final String REQ_TYPE_START_ASR = "startAsr";

    /**
     * 结束音频流
     */
    public static final String REQ_TYPE_END_AUDIO_STREAM = "endAudioStream";

    /**
     * 关闭请求
     */
    public static final String REQ_TYPE_CLOSE = "close";

    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechRecognizerImpl.class);

    private static final String SPEECH_RECOGNIZE_DELETE_URL = "/aicloud/voice/asr/v1/delete";

    private static final String SPEECH_TRANSLATE_URL_V2 = "/aicloud/voice/asr/v2/recognize";

    /**
     * A server reply code that is passed to onEvent like success instead of being reported as an
     * error.
     */
    private static final String NORMAL_END_STREAM = "1011151000024";

    /**
     * WebSocket status 1000 means normal closure; it is used to answer the server's close
     * handshake.
     */
    private static final int NORMAL_CLOSURE_CODE = 1000;

    private Headers headers;

    /**
     * delete edits this same object's device id in place, so a delete also changes the endpoint
     * that later start calls send.
     */
    private Endpoint endpoint;

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    /**
     * Read and written both by caller threads and by the socket callbacks, hence atomic.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    private WebSocketClient webSocketClient = new WebSocketClient();

    /**
     * SpeechRecognizerImpl 构造函数
     *
     * @param requestParams RequestParams
     */
    public SpeechRecognizerImpl(RequestParams requestParams) {
        // Each map entry is copied into an immutable OkHttp Headers object. With null params the
        // headers stay empty and the endpoint stays null.
        Headers.Builder tempHeadersBuilder = new Headers.Builder();
        if (requestParams != null) {
            this.endpoint = requestParams.getEndpoint();
            Map<String, String> headerMap = requestParams.getHeaders();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                tempHeadersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = tempHeadersBuilder.build();
    }

    /**
     * Sends a JSON control frame with only reqType set to endAudioStream. The socket is not closed
     * here, so server replies keep reaching onMessage.
     */
    private void endAudioStream() {
        LOG.info("endAudioStream");
        if (webSocketClient != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(REQ_TYPE, REQ_TYPE_END_AUDIO_STREAM);
            webSocketClient.send(jsonObject.toString());
        }
    }

    private WebSocketCallback getWebSocketCallBack(final String speechRecognizeParams, final EventListener<SpeechRecognizerResult> listener) {
        return new WebSocketCallback() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                // The startAsr request must be the first frame, ahead of any audio from write.
                // After it is sent the flag is set, and a synthetic code "0" result reports the
                // connection to the listener.
                webSocket.send(speechRecognizeParams);
                isRunning.set(true);
                SpeechRecognizerResult executeResult = new SpeechRecognizerResult();
                executeResult.setCode("0");
                executeResult.setMessage("Connect Success");
                listener.onEvent(executeResult);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Unlike the offline recognizer, the closing code and reason go to the listener's
                // onError, so even a normal server close arrives as an error callback.
                listener.onError(code, reason);
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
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
                LOG.info("onMessage");
                Gson gson = new Gson();
                try {
                    SpeechRecognizerResult res = gson.fromJson(text, SpeechRecognizerResult.class);
                    // Codes "0" and NORMAL_END_STREAM are forwarded to onEvent. Any other code
                    // becomes error 2, clears the flag, and returns before onEvent.
                    if (!"0".equals(res.getCode()) && !res.getCode().equals(NORMAL_END_STREAM)) {
                        int errorCode = 2;
                        String errorMsg = String.format(Locale.ROOT, "response error %s: %s", res.getCode(), res.getMessage());
                        listener.onError(errorCode, errorMsg);
                        isRunning.set(false);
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

    /**
     * 发送关闭请求并关闭连接
     */
    @Override
    public void close() {
        LOG.info("close action");
        // The flag is cleared first, and the close control frame is sent before the client is
        // closed.
        isRunning.set(false);
        if (webSocketClient != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(REQ_TYPE, REQ_TYPE_CLOSE);
            webSocketClient.send(jsonObject.toString());
            webSocketClient.close();
        }
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        final String url = AccessUrlUtil.getAccessUrl() + SPEECH_RECOGNIZE_DELETE_URL;
        // The device id is written into the shared endpoint only when both are non-null; a null
        // deviceId keeps the existing id.
        if (deviceId != null && this.endpoint != null) {
            this.endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        // The body carries only the endpoint. CallbackAdapter receives the listener and the
        // ExecuteResult class used to map the reply.
        CommonRequest body = new SpeechRecognizeDeleteRequest();
        body.setEndpoint(endpoint);
        Gson gson = new Gson();
        String json = gson.toJson(body);
        okHttpUtils.postWithJson(url, json, headers, new CallbackAdapter<ExecuteResult>(listener, ExecuteResult.class));
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void start(SpeechRecognizerRequest speechRecognizeRequest, EventListener<SpeechRecognizerResult> listener) {
        LOG.info("asr start");
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        speechRecognizeRequest.setEndpoint(endpoint);
        // reqType startAsr marks this first frame as the session start; it is the counterpart of
        // the endAudioStream and close control frames sent later.
        speechRecognizeRequest.setReqType(REQ_TYPE_START_ASR);
        Gson gson = new Gson();
        String json = gson.toJson(speechRecognizeRequest);
        final String url = AccessUrlUtil.getAccessUrl() + SPEECH_TRANSLATE_URL_V2;
        // The connection opens asynchronously, and isRunning stays false until onOpen runs.
        webSocketClient.connect(url, headers, getWebSocketCallBack(json, listener));
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        isRunning.set(true);
        // Only the audio stream is ended here; the socket stays open until close is called or the
        // server closes it.
        endAudioStream();
    }

    @Override
    public void write(byte[] bytes) {
        LOG.info("start write");
        if (bytes == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        // Audio goes out through the client's plain send. No isRunning check is made before
        // sending.
        webSocketClient.send(bytes);
    }

}
