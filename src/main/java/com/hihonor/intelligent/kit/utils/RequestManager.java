/*
 * Holds one process-wide map from request id to in-flight request, backed by a ConcurrentHashMap
 * so puts and removes from different threads can interleave.
 */
package com.hihonor.intelligent.kit.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The running text generation requests by id, so they can be cancelled.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private final Map<String, Object> requests = new ConcurrentHashMap<>();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void put(String requestId, Object request) {
        // Null ids and requests are filtered here because ConcurrentHashMap throws on null keys
        // and values; a second put under one id replaces the first.
        if (requestId != null && request != null) {
            requests.put(requestId, request);
        }
    }

    public Object remove(String requestId) {
        return requestId == null ? null : requests.remove(requestId);
    }

    public boolean containsKey(String requestId) {
        return requestId != null && requests.containsKey(requestId);
    }
}
