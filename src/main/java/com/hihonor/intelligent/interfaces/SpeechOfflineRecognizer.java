package com.hihonor.intelligent.interfaces;

import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq;

/**
 * 离线语音识别ak外露接口体
 *
 */
public interface SpeechOfflineRecognizer {
    /**
     * 开启离线语音识别实例
     *
     * @param req      ak外露请求体
     * @param context  透传信息
     * @param listener ak回调监听
     */
    void start(SpeechOfflineRecognizerReq req, Bundle context, EventListener<SpeechOfflineRecognizerTaskResult> listener);

    /**
     * 往Native层写入教学文件地址
     *
     * @param uri           教学文件地址
     * @param eventListener 回调监听
     */
    void write(Uri uri, EventListener<ExecuteResult> eventListener);

    /**
     * 获取模型最终输出结果，识别完成该接口会出发在此回调
     *
     * @param context       透传信息
     * @param eventListener 回调监听
     */
    void getLongAftResult(Bundle context, EventListener<SpeechOfflineRecognizerResult> eventListener);

    /**
     * 判断Natvie层引擎实例是否是在运行中
     *
     * @return true 运行中 | false 非运行中
     */
    boolean isRunning();
}
