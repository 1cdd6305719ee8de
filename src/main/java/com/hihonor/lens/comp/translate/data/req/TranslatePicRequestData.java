/*
 * Carries one picture translation request: an id, the source bitmap, the source and target
 * language and a multi-picture flag. checkParams logs the language pair at debug level and reports
 * whether the request must be rejected; true means a bad request, so callers go on only when it
 * returns false. The setters let fields change after construction, and checkParams judges the
 * values current when it is called.
 */
package com.hihonor.lens.comp.translate.data.req;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import geometry.BitmapUtils2;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 图片翻译请求封装.
 */
public class TranslatePicRequestData {
    private static final String TAG =
            LogTagBuilder.buildTag("HonorLens_Common_", TranslatePicRequestData.class.getSimpleName());

    private String requestId;

    private Bitmap oriBitmap;

    private String srcLanguage;

    private String dstLanguage;

    private boolean isMultiPic;

    /**
     * 构造方法.
     *
     * @param requestId   String
     * @param oriBitmap   Bitmap
     * @param srcLanguage String
     * @param dstLanguage String
     * @param isMultiPic  boolean
     */
    public TranslatePicRequestData(String requestId, Bitmap oriBitmap, String srcLanguage, String dstLanguage, boolean isMultiPic) {
        this.requestId = requestId;
        this.oriBitmap = oriBitmap;
        this.srcLanguage = srcLanguage;
        this.dstLanguage = dstLanguage;
        this.isMultiPic = isMultiPic;
    }

    /**
     * 校验参数.
     *
     * @return true表示图片无效或语种为空
     */
    public boolean checkParams() {
        // Logs before validating, so a request that is rejected is still logged with whatever
        // language values it held, null included.
        Logger2.logDebug(TAG, srcLanguage + " trans to " + dstLanguage + ", isMultiPic = " + isMultiPic);
        // True as soon as any check fails: a usable bitmap with srcLanguage "en" and an empty
        // dstLanguage gives true, and only a usable bitmap with both languages non-empty gives
        // false; what counts as an unusable bitmap is left to BitmapUtils2.isBitmapInvalid.
        return BitmapUtils2.isBitmapInvalid(oriBitmap) || TextUtils.isEmpty(dstLanguage) || TextUtils.isEmpty(srcLanguage);
    }

    public String getDstLanguage() {
        return dstLanguage;
    }

    public Bitmap getOriBitmap() {
        return oriBitmap;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public boolean isMultiPic() {
        return isMultiPic;
    }

    public void setDstLanguage(String dstLanguage) {
        this.dstLanguage = dstLanguage;
    }

    public void setMultiPic(boolean isMultiPic) {
        this.isMultiPic = isMultiPic;
    }

    public void setOriBitmap(Bitmap oriBitmap) {
        this.oriBitmap = oriBitmap;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }
}
