/*
 * Holds the result of one picture translation request: the request id and an Optional that carries
 * the translation data when there is any. The constructor sets both fields, and the setters can
 * replace either one later.
 */
package com.hihonor.lens.comp.translate.data.resp;

import com.hihonor.lens.comp.translate.data.PicTranslateData;

import java.util.Optional;

/**
 * 图片翻译响应数据
 */
public class TranslatePicResponseData {

    private String requestId;

    /**
     * An empty Optional means the response has no translation data. The field stores whatever the
     * caller passes.
     */
    private Optional<PicTranslateData> optionalPicTranslateData;

    public TranslatePicResponseData(String requestId,
            Optional<PicTranslateData> optionalPicTranslateData) {
        this.requestId = requestId;
        this.optionalPicTranslateData = optionalPicTranslateData;
    }

    public Optional<PicTranslateData> getOptionalPicTranslateData() {
        return optionalPicTranslateData;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setOptionalPicTranslateData(
            Optional<PicTranslateData> optionalPicTranslateData) {
        this.optionalPicTranslateData = optionalPicTranslateData;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
