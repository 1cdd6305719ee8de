/*
 * Holds one process-wide map from request id to in-flight call or event source, backed by a
 * ConcurrentHashMap so several threads can register and cancel at once.
 */
package com.hihonor.intelligent.llm.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The running large language model requests (calls and event sources) by id, so they can be
 * cancelled.
 */
public final class LlmRequestManager {
    private static final LlmRequestManager INSTANCE = new LlmRequestManager();

    private final Map<String, Object> requests = new ConcurrentHashMap<>();

    private LlmRequestManager() {
    }

    public static LlmRequestManager getInstance() {
        return INSTANCE;
    }

    public void put(String requestId, Object request) {
        if (requestId != null && request != null) {
            requests.put(requestId, request);
        }
    }

    public Object remove(String requestId) {
        // A null id returns null instead of reaching ConcurrentHashMap.remove, which throws on
        // null keys; otherwise the entry is taken out and returned, so the same id gives null
        // afterwards.
        return requestId == null ? null : requests.remove(requestId);
    }

    public boolean containsKey(String requestId) {
        return requestId != null && requests.containsKey(requestId);
    }
}
