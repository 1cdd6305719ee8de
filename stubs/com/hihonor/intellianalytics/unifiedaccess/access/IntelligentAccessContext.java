package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the intelligent-analytics SDK's access context: which service path of which
 * gateway is called, how it signs in, with which headers and timeout.
 */
public class IntelligentAccessContext {
    private final IntelligentAccessAuthType authType;

    private final String path;

    private final Map<String, String> headers;

    private final long timeOut;

    private final boolean isAuthV2;

    private final String requestGateWay;

    private IntelligentAccessContext(Builder builder) {
        authType = builder.authType;
        path = builder.path;
        headers = builder.headers;
        timeOut = builder.timeOut;
        isAuthV2 = builder.isAuthV2;
        requestGateWay = builder.requestGateWay;
    }

    public IntelligentAccessAuthType getAuthType() {
        return authType;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public boolean isAuthV2() {
        return isAuthV2;
    }

    public String getRequestGateWay() {
        return requestGateWay;
    }

    /**
     * Builds an access context.
     */
    public static class Builder {
        private final IntelligentAccessAuthType authType;

        private String path = "";

        private Map<String, String> headers = new HashMap<>();

        private long timeOut;

        private boolean isAuthV2;

        private String requestGateWay;

        public Builder(IntelligentAccessAuthType authType) {
            this.authType = authType;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers == null ? new HashMap<>() : headers;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setIsAuthV2(boolean isAuthV2) {
            this.isAuthV2 = isAuthV2;
            return this;
        }

        public Builder setRequestGateWay(String requestGateWay) {
            this.requestGateWay = requestGateWay;
            return this;
        }

        public IntelligentAccessContext build() {
            return new IntelligentAccessContext(this);
        }
    }
}
