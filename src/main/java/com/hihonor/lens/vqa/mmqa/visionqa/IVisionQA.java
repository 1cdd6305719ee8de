package com.hihonor.lens.vqa.mmqa.visionqa;

import android.content.Context;

import com.hihonor.intelligent.bean.InputMessage;

import java.util.Deque;

/**
 * 支持图片上传和文本交互的多轮会话任务。
 *
 */
interface IVisionQA {

    /**
     * 初始化VQA所需资源
     *
     * @param context context
     */
    void init(Context context);

    /**
     * 设置回调函数
     *
     * @param listener 回调函数
     */
    void setVisionQACallback(IVisionQACallback listener);

    /**
     * 上传图片
     *
     * @param path 本地缓存的图片路径
     * @param requestId 请求ID
     */
    void upload(String path, String requestId);

    /**
     * 取消请求。
     */
    void cancelRequest(String requestId, String traceId);

    /**
     * VQA推理
     *
     * @param messages 消息列表
     */
    void infer(String requestId, String traceId, Deque<InputMessage> messages);
}
