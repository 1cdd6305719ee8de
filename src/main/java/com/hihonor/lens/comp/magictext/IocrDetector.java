package com.hihonor.lens.comp.magictext;

import detection.DetectRequest2;
import detect.DetectResult2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.magictext.data.MagicTextContent;

/**
 * Ocr接入接口定义
 *
 * @param <Request>  请求参数
 * @param <Response> 响应
 */
public interface IocrDetector<Request, Response> extends Icomp {
    /**
     * ocr识别
     * @param context 上下文
     * @param detectRequest 检测参数
     * @return 识别结果
     */
    @NonNull
    DetectResult2<Response> detect(Context context, DetectRequest2<Request> detectRequest);

    /**
     * ocr识别（识别完成后延迟释放资源）
     * @param context 上下文
     * @param detectRequest 检测参数
     * @return 识别结果
     */
    @NonNull
    DetectResult2<Response> detectDelayRelease(Context context, DetectRequest2<Request> detectRequest);

    /**
     * ocr识别
     * @param context 上下文
     * @param detectRequest 检测参数
     * @param languageType 语言类型
     * @return 识别结果
     */
    @NonNull
    DetectResult2<Response> detect(Context context, DetectRequest2<Request> detectRequest, String languageType);

    /**
     * 获取OCR版本
     *
     * @param context 上下文
     * @return 版本
     */
    int getVersion(Context context);

    /**
     * 是否使用端侧OCR
     *
     * @return true || false
     */
    boolean isClientOcr();

    /**
     * 释放OCR资源
     * @param context 上下文
     */
    void release(Context context);

    /**
     * 解析触发模式
     * @param textContent response中的raw数据
     * @return 触发模式
     */
    int[] parseJson2TriggerMode(MagicTextContent textContent);
}
