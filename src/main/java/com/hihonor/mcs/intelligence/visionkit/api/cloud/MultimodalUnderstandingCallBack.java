package com.hihonor.mcs.intelligence.visionkit.api.cloud;

/**
 * 多模态理解结果回调
 */
public interface MultimodalUnderstandingCallBack {
    /**
     * 结果
     *
     * @param result 结果JSON，失败时为错误描述
     * @param code 0 成功，其余为错误码
     */
    void onResult(String result, int code);
}
