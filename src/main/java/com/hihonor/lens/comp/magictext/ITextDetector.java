package com.hihonor.lens.comp.magictext;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.hihonor.lens.comp.Icomp;

/**
 * Ocr proxy class
 */
@Keep
public interface ITextDetector<Response> extends Icomp {
    /**
     * ocr and nlu service call only once
     *
     * @param context 上下文
     * @param bitmap  需要识别的图片
     * @return responses 识别结果
     */

    Response ocrAndNluDetect(Context context, Bitmap bitmap);

    /**
     * 提供初始化方法
     * @param context 上下文
     * @return 初始化结果码
     */
    int initConnect(Context context);

    /**
     * 释放资源
     * @param context 上下文
     */
    void release(Context context);

    /**
     * 获取识别版本
     * @param context 上下文
     * @return 版本信息
     */
    int getVersion(Context context);
}
