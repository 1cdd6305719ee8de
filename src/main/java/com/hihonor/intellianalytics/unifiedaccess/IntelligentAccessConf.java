/*
 * Holds the settings the access service reads once during init: an Android Context, access and
 * secret key strings, an integer gateway selector and an auth-version flag. The nested Builder
 * collects them through chainable setters, and build() copies each one into a new instance.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.content.Context;

public class IntelligentAccessConf {
    private Context context;
    private String accessKey;
    private String secretKey;
    private int requestGateWay;

    private boolean isAuthV2 = false;

    /**
     * A null builder leaves every field at its default (null context and keys, gateway 0, flag
     * false); IntelligentAccessService.init then rejects it because the context is null.
     */
    public IntelligentAccessConf(Builder builder) {
        if (builder != null) {
            context = builder.context;
            accessKey = builder.accessKey;
            secretKey = builder.secretKey;
            requestGateWay = builder.requestGateWay;
            isAuthV2 = builder.isAuthV2;
        }
    }

    public String getAccessKey() {
        return accessKey;
    }

    public Context getContext() {
        return context;
    }

    public boolean getIsAuthV2() {
        return isAuthV2;
    }

    /**
     * IntelligentAccessService maps 1, 2 and 3 to named gateways and any other value, including
     * the default 0, to the business gateway.
     */
    public int getRequestGateWay() {
        return requestGateWay;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public static class Builder {
        private Context context;
        private String accessKey;
        private String secretKey;
        private int requestGateWay;

        private boolean isAuthV2 = false;

        /**
         * The context is the only value taken up front because init refuses a configuration
         * without one; setContext can still replace it later.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public IntelligentAccessConf build() {
            return new IntelligentAccessConf(this);
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIsAuthV2(boolean isAuthV2) {
            this.isAuthV2 = isAuthV2;
            return this;
        }

        public Builder setRequestGateWay(int requestGateWay) {
            this.requestGateWay = requestGateWay;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }
    }
}
