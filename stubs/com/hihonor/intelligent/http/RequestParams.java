package com.hihonor.intelligent.http;

import com.hihonor.intelligent.bean.Endpoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the voice/intelligence cloud kit's request parameters: the device endpoint and the
 * headers (token, trace id) each cloud call sends.
 */
public class RequestParams {
    private Endpoint endpoint;

    private Map<String, String> headers = new HashMap<>();

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<>() : headers;
    }
}
