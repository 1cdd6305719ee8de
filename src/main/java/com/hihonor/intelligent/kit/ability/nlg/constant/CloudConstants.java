/*
 * Collects the settings for cloud-side text generation: request paths for the template completion
 * and summary services, header key names for business tag, trace id, device id and privacy status,
 * result codes for ending a request early, timeout values, and OkHttp media types for JSON bodies
 * and event-stream responses. Because it extends BaseConstants, it also exposes the shared scene
 * key, empty string and model type values under this class name. The privacy status name appears
 * twice, once as a request parameter key and once as a header key.
 */
package com.hihonor.intelligent.kit.ability.nlg.constant;

import okhttp3.MediaType;

/**
 * 云侧模型业务配置参数
 *
 */
public class CloudConstants extends BaseConstants {
    /**
     * llm模板接口pathUrl
     */
    public static final String THIRD_PARTY_LLM_ABILITY_COMPLETION_TEMPLATE_URL = "/aicloud-ml/agi/v1/llm-template/sse/completion";

    /**
     * 自研nlg模型能力摘要接口pathUrl
     */
    public static final String SELF_NLG_ABILITY_GET_TEXT_SUMMARY_URL = "/aicloud/nlg-service/summary/callsummarization";

    /**
     * Has no trailing slash, so appending one of the path constants above, each of which starts
     * with a slash, forms a URL without a doubled separator.
     */
    public static final String CLOUD_TEST_GATEWAY_PREFIX = "https://gateway.example";

    /**
     * llm子接口对应headers中businessTag
     */
    public static final String LLM_HEADER_BUSINESS_KEY = "x-business-tag";

    /**
     * llm子接口对应headers中唯一请求标识traceId
     */
    public static final String LLM_HEADER_TRACE_ID_KEY = "x-trace-id";

    /**
     * llm子接口对应headers中设备id
     */
    public static final String LLM_HEADER_DEVICE_ID_KEY = "x-device-id";

    /**
     * 异步请求参数值 - 提前结束当前请求成功
     */
    public static final int CANCEL_REQUEST_RESULT_SUCCESS = 0;

    /**
     * 异步请求参数值 - 提前结束当前请求失败 -> 入参出错
     */
    public static final int CANCEL_REQUEST_RESULT_PARAM_ERROR = 1;

    /**
     * 异步请求参数值 - 提前结束当前请求 -> 请求已结束
     */
    public static final int CANCEL_REQUEST_RESULT_FINISHED = 2;

    /**
     * 接口请求超时时间
     */
    public static final long CLOUD_NLG_INTERFACE_REQUEST_TIMEOUT = 1000l;

    /**
     * sse链接建立超时时间
     */
    public static final long CLOUD_NLG_SSE_CONNECT_TIMEOUT = 10l;

    /**
     * sse读取超时时间
     */
    public static final long CLOUD_NLG_SSE_READ_TIMEOUT = 60l;

    /**
     * json数据类型
     */
    public static final MediaType JSON_TYPE_VALUE = MediaType.parse("application/json;charset=utf-8");

    /**
     * 文本数据类型
     */
    public static final MediaType TEXT_TYPE_VALUE = MediaType.parse("text/event-stream;charset=utf-8");

    /**
     * llm模型隐私状态请求参数key
     */
    public static final String LLM_REQUEST_PRIVATE_STATUS_KEY = "privateStatus";

    /**
     * llm子接口对应headers中隐私状态key
     */
    public static final String LLM_HEADER_PRIVATE_STATUS_KEY = "x-private-status";
}
