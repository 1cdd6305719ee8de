package com.hihonor.awareness.client.serviceInterface;

/**
 * A request to the awareness service: its message type (for example
 * "register_fence_by_listener"), its request id, the key its answer comes back under and the
 * listener that receives the answer.
 */
public class AwarenessRequest {
    private final String messageType;

    private final String requestId;

    private final String requestKey;

    private IRequestListener listener;

    public AwarenessRequest(String messageType, String requestId, String requestKey, IRequestListener listener) {
        this.messageType = messageType;
        this.requestId = requestId;
        this.requestKey = requestKey;
        this.listener = listener;
    }

    /**
     * A copy of the request, with the same listener until setListener replaces it.
     */
    public AwarenessRequest(AwarenessRequest request) {
        this(request.messageType, request.requestId, request.requestKey, request.listener);
    }

    public String getMessageType() {
        return messageType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public IRequestListener getListener() {
        return listener;
    }

    public void setListener(IRequestListener resultListener) {
        listener = resultListener;
    }
}
