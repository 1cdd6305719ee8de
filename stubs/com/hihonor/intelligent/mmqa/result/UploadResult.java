package com.hihonor.intelligent.mmqa.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Stand-in for the voice/intelligence cloud kit's upload result: whether the resource was stored
 * and the url that names it in later questions.
 */
public class UploadResult extends ExecuteResult {
    private boolean success;

    private String url;

    public UploadResult(boolean success, String url) {
        this.success = success;
        this.url = url;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
