package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.util.AuthUtil;

import java.util.Map;

/**
 * Base of the wrappers that sign in before each request: authAsync asks for a token and hands the
 * request headers, with the token added as x-token, to onAuthSuccessed, or the failure to
 * onAuthFailed.
 */
public abstract class RequestWrapper {
    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    protected void authAsync() {
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), authResp -> {
            if (authResp.getCode() == 0) {
                Map<String, String> headers = authResp.getRequestHeaders();
                headers.put(X_TOKEN, BEARER + authResp.getAccessToken());
                onAuthSuccessed(headers);
            } else {
                onAuthFailed(new Exception(authResp.getDesc()));
            }
        });
    }

    public abstract void onAuthSuccessed(Map<String, String> headers);

    public abstract void onAuthFailed(Exception e);
}
