package com.hihonor.intelligent.websocket;

import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * Stand-in for the voice/intelligence cloud kit's socket callback, in okhttp's listener shape.
 */
public interface WebSocketCallback {
    void onOpen(WebSocket webSocket, Response response);

    void onMessage(WebSocket webSocket, String text);

    void onClosing(WebSocket webSocket, int code, String reason);

    void onFailure(WebSocket webSocket, Throwable throwable, Response response);
}
