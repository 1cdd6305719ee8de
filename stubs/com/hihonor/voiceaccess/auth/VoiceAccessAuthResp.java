package com.hihonor.voiceaccess.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the voice-access authentication SDK's auth response (the SDK is not served by any
 * registry): a result code (0 is success), its description, the access token and the request
 * headers a cloud call carries with it.
 */
public class VoiceAccessAuthResp {
    private final int code;

    private final String desc;

    private final String accessToken;

    private final Map<String, String> requestHeaders;

    public VoiceAccessAuthResp(int code, String desc, String accessToken, Map<String, String> requestHeaders) {
        this.code = code;
        this.desc = desc;
        this.accessToken = accessToken;
        this.requestHeaders = requestHeaders == null ? new HashMap<>() : requestHeaders;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * A mutable map: callers add their own token header to it.
     */
    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
