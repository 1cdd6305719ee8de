package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Stand-in for the voice/intelligence cloud kit's picture translation request: the picture as
 * Base64 JPEG, the source and target languages, and whether the service may keep the picture.
 */
public class PictureTranslateRequest extends CommonRequest {
    private String src;

    private String srcLanguage;

    private String dstLanguage;

    private boolean allowSaveData;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }

    public String getDstLanguage() {
        return dstLanguage;
    }

    public void setDstLanguage(String dstLanguage) {
        this.dstLanguage = dstLanguage;
    }

    public boolean isAllowSaveData() {
        return allowSaveData;
    }

    public void setAllowSaveData(boolean allowSaveData) {
        this.allowSaveData = allowSaveData;
    }
}
