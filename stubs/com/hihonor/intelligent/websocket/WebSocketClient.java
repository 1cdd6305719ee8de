package com.hihonor.intelligent.websocket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.intelligent.util.SpeechToText;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * Stand-in for the voice/intelligence cloud kit's socket client and the speech recognition socket
 * of the cloud behind it (no machine here has that cloud). The socket is answered in-process
 * through the same callback: it opens at once; audio frames are collected, each followed by a
 * "partial" result (no words yet); the end of the audio ({"reqType":"endAudioStream"} or stop())
 * brings the "final" result, the words {@link SpeechToText} (Debian's pocketsphinx) hears in all the
 * frames; close() closes with code 1000.
 */
public class WebSocketClient {
    private static final String TAG = "WebSocketClient";

    private static final String REQ_TYPE = "reqType";

    private static final Map<String, String> RESULTS = new ConcurrentHashMap<>();

    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();

    private WebSocketCallback callback;

    private LocalSocket socket;

    private String conversationId;

    private boolean finished;

    /**
     * The text recognised in the conversation with this id, or null.
     */
    public static String getResult(String conversationId) {
        return conversationId == null ? null : RESULTS.get(conversationId);
    }

    /**
     * Drops every stored recognition result.
     */
    public static void clearResults() {
        RESULTS.clear();
    }

    public void connect(String url, Headers headers, WebSocketCallback webSocketCallback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            builder.headers(headers);
        }
        Request request = builder.build();
        synchronized (this) {
            callback = webSocketCallback;
            socket = new LocalSocket(request);
            conversationId = UUID.randomUUID().toString();
            finished = false;
            audio.reset();
        }
        Response response = new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(101)
                .message("Switching Protocols")
                .build();
        LogUtil.info(TAG, "open " + request.url().encodedPath());
        webSocketCallback.onOpen(socket, response);
    }

    public void send(String text) {
        if (socket != null) {
            socket.send(text);
        }
    }

    public void send(byte[] bytes) {
        if (socket != null && bytes != null) {
            socket.send(ByteString.of(bytes));
        }
    }

    public void sendBytesOffline(byte[] bytes) {
        send(bytes);
    }

    /**
     * Ends the audio: the final result follows.
     */
    public void stop() {
        finish();
    }

    public void close() {
        if (socket != null) {
            socket.close(1000, "close");
        }
    }

    private void onAudio(byte[] bytes) {
        synchronized (this) {
            if (finished) {
                return;
            }
            audio.write(bytes, 0, bytes.length);
        }
        deliver(result("", "partial"));
    }

    private void finish() {
        byte[] heard;
        String id;
        synchronized (this) {
            if (finished || socket == null) {
                return;
            }
            finished = true;
            heard = audio.toByteArray();
            id = conversationId;
        }
        String text = SpeechToText.recognise(heard);
        RESULTS.put(id, text);
        deliver(result(text, "final"));
    }

    private String result(String text, String resultType) {
        JsonObject json = new JsonObject();
        json.addProperty("code", "0");
        json.addProperty("message", "success");
        json.addProperty("conversationId", conversationId);
        json.addProperty("text", text);
        json.addProperty("resultType", resultType);
        return json.toString();
    }

    private void deliver(String message) {
        WebSocketCallback current = callback;
        if (current != null && socket != null && !socket.closed) {
            current.onMessage(socket, message);
        }
    }

    /**
     * The open socket handed to the callback; frames the client sends on it reach the stand-in.
     */
    private final class LocalSocket implements WebSocket {
        private final Request request;

        private volatile boolean closed;

        LocalSocket(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public long queueSize() {
            return 0;
        }

        @Override
        public boolean send(String text) {
            if (closed) {
                return false;
            }
            String reqType = null;
            try {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                reqType = json.has(REQ_TYPE) && !json.get(REQ_TYPE).isJsonNull() ? json.get(REQ_TYPE).getAsString() : null;
            } catch (RuntimeException e) {
                LogUtil.warning(TAG, "text frame is not json");
            }
            if ("endAudioStream".equals(reqType)) {
                finish();
            }
            return true;
        }

        @Override
        public boolean send(ByteString bytes) {
            if (closed) {
                return false;
            }
            onAudio(bytes.toByteArray());
            return true;
        }

        @Override
        public boolean close(int code, String reason) {
            if (closed) {
                return false;
            }
            closed = true;
            WebSocketCallback current = callback;
            if (current != null) {
                current.onClosing(this, code, reason);
            }
            return true;
        }

        @Override
        public void cancel() {
            closed = true;
        }
    }
}
