package com.hihonor.lens.vqa.mmqa.visionqa;

import com.hihonor.lens.vqa.mmqa.beans.ErrorType;
import com.hihonor.lens.vqa.mmqa.beans.ResourceEntity;

/**
 * Results from the vision QA task. In VqaController, onUpload fills the resource cache and wakes a
 * caller blocked in getResourceEntity. onError is only logged and not forwarded.
 */
public interface IVisionQACallback {
    /**
     * 图理解接口调用的错误
     *
     * @param errorType 错误码
     * @param errorMsg 错误信息
     */
    void onError(ErrorType errorType, String errorMsg);

    /**
     * 图片上传完成回调
     *
     * @param resourceId 资源上传ID
     * @param entity 资源上传实体
     */
    void onUpload(String resourceId, ResourceEntity entity);

    /**
     * 助理回复流式回调
     *
     * @param requestId 请求ID
     * @param traceId traceId
     * @param sentence 助理回复
     * @param messageId 消息ID
     * @param last 是否结束
     */
    void onStreamResult(String requestId, String traceId, String sentence, String messageId, boolean last);

    /**
     * 风控警告
     *
     * @param errorType 错误类型
     * @param requestId 请求ID
     * @param traceId traceId
     * @param errorMsg 错误信息
     */
    void onRiskControl(ErrorType errorType, String requestId, String traceId, String errorMsg);
}
