package com.hihonor.intellianalytics.unifiedaccess.auth;

/**
 * Stand-in for the intelligent-analytics SDK's sign-in response: the code (0 on success), its
 * description and the access token.
 */
public class IntelligentAccessAuthResp {
    private final int code;

    private final String desc;

    private final String accessToken;

    public IntelligentAccessAuthResp(AuthCodeDesc codeDesc) {
        this(codeDesc, null);
    }

    public IntelligentAccessAuthResp(AuthCodeDesc codeDesc, String accessToken) {
        this.code = codeDesc.getCode();
        this.desc = codeDesc.getDesc();
        this.accessToken = accessToken;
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
}
