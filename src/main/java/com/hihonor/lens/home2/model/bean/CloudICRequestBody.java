/*
 * A single-field holder; base64Str stays null until setBase64Str is called.
 */
package com.hihonor.lens.home2.model.bean;

/**
 * 云侧识别分类请求体：待识别图片的 JPEG 数据，base64 编码
 */
public class CloudICRequestBody {
    private String base64Str;

    public String getBase64Str() {
        return base64Str;
    }

    public void setBase64Str(String base64Str) {
        this.base64Str = base64Str;
    }
}
