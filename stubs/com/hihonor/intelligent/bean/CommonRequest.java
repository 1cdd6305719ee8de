package com.hihonor.intelligent.bean;

/**
 * Stand-in for the voice/intelligence cloud kit's base request bean: every cloud request carries
 * the calling device's endpoint.
 */
public class CommonRequest {
    private Endpoint endpoint;

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
