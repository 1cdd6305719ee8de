package com.hihonor.awareness.client.serviceInterface;

/**
 * A request to the awareness service: its message type (OGEENURV, for example
 * "register_fence_by_listener"), its request id (PCUZ), the key its answer comes back under (HY)
 * and the listener that receives the answer (BCAGEG, set by XLOWDSPYQ).
 */
public class AwarenessRequest {
    private final String messageType;

    private final String requestId;

    private final String requestKey;

    private HY_2 listener;

    public AwarenessRequest(String messageType, String requestId, String requestKey, HY_2 listener) {
        this.messageType = messageType;
        this.requestId = requestId;
        this.requestKey = requestKey;
        this.listener = listener;
    }

    /**
     * A copy of the request, with the same listener until XLOWDSPYQ replaces it.
     */
    public AwarenessRequest(AwarenessRequest request) {
        this(request.messageType, request.requestId, request.requestKey, request.listener);
    }

    public String OGEENURV() {
        return messageType;
    }

    public String PCUZ() {
        return requestId;
    }

    public String HY() {
        return requestKey;
    }

    public HY_2 BCAGEG() {
        return listener;
    }

    public void XLOWDSPYQ(HY_2 resultListener) {
        listener = resultListener;
    }
}
