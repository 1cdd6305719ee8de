package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * 本地语音识别ak外露接口体
 *
 */
public interface SpeechRecognizer {

    /**
     * 音频流处理方式，值为0
     */
    int VALUE_AUDIO_NONE = 0;

    /**
     * 音频流直接调用mic值为1
     */
    int VALUE_AUDIO_MIC = 1;

    /**
     * context数据中处理方式key auto_type
     */
    String KEY_AUDIO_TYPE = "auto_type";

    /**
     * 开启语音识别实例
     *
     * @param request  本地语音识别请求类
     * @param context  透传信息
     * @param listener ak回调监听
     */
    void start(SpeechRecognizerRequest request, Bundle context, EventListener<SpeechRecognizerResult> listener);

    /**
     * 写入音频数据到native层执行识别
     *
     * @param data 待识别数据
     */
    void write(byte[] data);

    /**
     * 停止当前语音识别会话
     */
    void stop();

    /**
     * 关闭底层引擎实例
     */
    void close();

    /**
     * 删除教学文件
     *
     * @param context       透传信息
     * @param eventListener 回调监听
     */
    void delete(Bundle context, EventListener<ExecuteResult> eventListener);

    /**
     * 判断是否属于Running状态
     *
     * @return 是否属于Running状态
     */
    boolean isRunning();
}
