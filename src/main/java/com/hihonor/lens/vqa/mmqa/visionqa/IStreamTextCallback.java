package com.hihonor.lens.vqa.mmqa.visionqa;

import com.hihonor.lens.vqa.mmqa.beans.ErrorType;

/**
 * 流式文本回调
 *
 */
public interface IStreamTextCallback {

    /**
     * 流式文本回调
     *
     * @param requestId 请求ID
     * @param traceId traceId
     * @param partialResult 当前流式输出拼接的结果文本
     * @param text 当前流式输出的增量文本
     * @param isLast 当前输出是否结束
     */
    void onStreamResult(String requestId, String traceId, String partialResult, String text, boolean isLast);

    /**
     * 出现异常时的回调
     *
     * @param requestId 请求ID
     * @param traceId traceId
     * @param errorType 错误类型
     * @param message 错误信息
     */
    void onInferError(String requestId, String traceId, ErrorType errorType, String message);
}
