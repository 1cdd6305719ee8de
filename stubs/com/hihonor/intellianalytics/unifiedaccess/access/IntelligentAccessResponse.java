package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Stand-in for the intelligent-analytics SDK's access response: the access code (0 when the
 * service answered), its description and the service's answer body.
 */
public class IntelligentAccessResponse {
    private final int code;

    private final String desc;

    private final String responseBody;

    public IntelligentAccessResponse(AccessCodeDesc codeDesc) {
        this(codeDesc, codeDesc.getDesc(), null);
    }

    public IntelligentAccessResponse(AccessCodeDesc codeDesc, String desc, String responseBody) {
        this.code = codeDesc.getCode();
        this.desc = desc;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public String toString() {
        return "IntelligentAccessResponse{code=" + code + ", desc=" + desc + "}";
    }
}
