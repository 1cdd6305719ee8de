package com.hihonor.lens.vqa.mmqa.synth;

import android.content.Context;

/**
 * Description: 语音合成相关. <br>
 *
 */
interface ISynthesizer {
    /**
     * set the callback.
     * @param callback the callback
     */
    void setSynthesisCallback(ISynthesisCallback callback);

    /**
     * 初始化
     */
    void synthInit(Context context);

    /**
     * 释放
     */
    void synthRelease();

    /**
     * 开始执行语音合成任务
     *
     * @param synthesisId 语音合成任务id，回调时使用
     * @param text 文本
     * @param isStreamDone 是否流末尾
     */
    void synthStart(String synthesisId, String text, boolean isStreamDone);

    /**
     * 停止执行语音合成任务
     */
    void synthStop();
}
