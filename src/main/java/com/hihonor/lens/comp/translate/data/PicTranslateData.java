/*
 * Result of a picture translation, built by one of two constructors: the success form carries the
 * translated picture, the recognized text lines and their translations, while the failure form
 * carries only a code and a message. Fields the chosen constructor does not set stay at their
 * defaults, 0 for the code and null for the rest, until a setter fills them.
 */
package com.hihonor.lens.comp.translate.data;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 图片翻译结果封装.
 */
public class PicTranslateData {
    /**
     * Stays 0 when the success constructor is used, since only the code-and-message constructor
     * assigns it.
     */
    private int code;

    private String message;

    private Bitmap transPic;

    private List<String> contents;

    private List<String> tranContents;

    /**
     * 初始化翻译结果对象.
     *
     * @param transPic      图片
     * @param contents      文本
     * @param tranContents  翻译文本
     */
    public PicTranslateData(Bitmap transPic, List<String> contents, List<String> tranContents) {
        this.transPic = transPic;
        this.contents = contents;
        this.tranContents = tranContents;
    }

    /**
     * 初始化翻译结果对象.
     *
     * @param code int
     * @param message String
     */
    public PicTranslateData(int code, String message) {
        // Picture and both text lists stay null here, so a consumer must check the code or test
        // for null before using them.
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public List<String> getContents() {
        return contents;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getTranContents() {
        return tranContents;
    }

    public Bitmap getTransPic() {
        return transPic;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTranContents(List<String> tranContents) {
        this.tranContents = tranContents;
    }

    public void setTransPic(Bitmap TransPic) {
        this.transPic = TransPic;
    }
}
