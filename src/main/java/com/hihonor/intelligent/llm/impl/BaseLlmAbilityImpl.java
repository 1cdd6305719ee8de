/*
 * Shared plumbing for LLM request implementations: it makes and resolves request ids, checks
 * business tags, and cancels in-flight requests that the LlmRequestManager singleton tracks by id.
 * Each registered entry is either an OkHttp Call or a server-sent-events RealEventSource, and
 * cancellation removes the entry before cancelling it. onRealEventSourceFailure turns a failed
 * stream into one ErrorInfo for the listener, but only while the id is still registered, then
 * cancels and unregisters the request so later callbacks for that id are ignored.
 */
package com.hihonor.intelligent.llm.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.util.HeaderUtil;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.sse.RealEventSource;

/**
 * @Description: base
 */
public abstract class BaseLlmAbilityImpl {
    protected static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    /**
     * text/event-stream is the server-sent-events media type.
     */
    protected static final MediaType TEXT_TYPE = MediaType.parse("text/event-stream;charset=utf-8");
    private static final Logger LOG = LoggerFactoryImpl.getLogger(BaseLlmAbilityImpl.class);
    /**
     * 取消请求结果:成功
     */
    protected static final int CANCEL_REQUEST_RESULT_SUCCESS = 0;
    /**
     * 取消请求结果:失败, 参数有误
     */
    protected static final int CANCEL_REQUEST_RESULT_PARAM_ERROR = 1;
    /**
     * 取消请求结果: 失败, 请求已经结束
     */
    protected static final int CANCEL_REQUEST_RESULT_FINISHED = 2;
    protected Endpoint endpoint;
    protected Headers.Builder headerBuild = new Headers.Builder();

    /**
     * cancelRequestById
     *
     * @param requestId requestId
     * @return cancelResult
     */
    public int cancelRequestById(String requestId) {
        LOG.debug("cancelRequest:" + requestId);
        // A null or empty id returns 1 without touching the registry.
        if (TextUtils.isEmpty(requestId)) {
            LOG.warn("requestId isEmpty");
            return CANCEL_REQUEST_RESULT_PARAM_ERROR;
        } else {
            // Removing first means a later failure callback for this id finds nothing registered
            // and stays silent; null means the request already finished or was never registered,
            // which gives 2.
            Object curRequest = LlmRequestManager.getInstance().remove(requestId);
            if (curRequest == null) {
                LOG.info("request finished");
                return CANCEL_REQUEST_RESULT_FINISHED;
            }
            if (curRequest instanceof Call) {
                ((Call) curRequest).cancel();
                return CANCEL_REQUEST_RESULT_SUCCESS;
            } else if (curRequest instanceof RealEventSource) {
                ((RealEventSource) curRequest).cancel();
                LOG.debug("cancel RealEventSource");
                return CANCEL_REQUEST_RESULT_SUCCESS;
            }
            // An entry of any other type is still removed but not cancelled, and the result is 1.
            LOG.info("unknown type");
            return CANCEL_REQUEST_RESULT_PARAM_ERROR;
        }
    }

    /**
     * checkBusinessTag
     *
     * @param businessTag businessTag
     */
    public void checkBusinessTag(String businessTag) {
        // Null and empty tags both throw IllegalArgumentException instead of returning a flag.
        if (TextUtils.isEmpty(businessTag)) {
            throw new IllegalArgumentException("business tag shall not be empty");
        }
    }

    /**
     * randomRequestId
     *
     * @return requestId
     */
    public String randomRequestId() {
        String uuid = String.valueOf(UUID.randomUUID());
        if (uuid.length() >= 12) {
            final int start = uuid.length() - 12;
            final int end = uuid.length();
            uuid = uuid.substring(start, end);
        }

        // Same shape as CloudUtils.genRandomRequestId; a clock value of 987654321 gives the suffix
        // -54321.
        final long timestamp = System.currentTimeMillis() % 100000L;

        final String requestId = "llm-tag-" + uuid + "-" + timestamp;
        LOG.info("requestId:" + requestId);
        return requestId;
    }

    /**
     * getRequestId
     *
     * @param remark remark
     * @return requestId
     */
    public String getRequestId(Bundle remark) {
        // A caller-supplied x-trace-id in the Bundle wins even if its value is null; otherwise the
        // id comes from HeaderUtil.
        if (remark != null && remark.containsKey("x-trace-id")) {
            return remark.getString("x-trace-id");
        }
        return HeaderUtil.getTraceIdValue();
    }

    /**
     * onRealEventSourceFailure
     *
     * @param requestId requestId
     * @param throwable throwable
     * @param response  response
     * @param listener  listener
     * @param <T>       T extends ExecuteResult
     */
    public <T extends ExecuteResult> void onRealEventSourceFailure(final String requestId, Throwable throwable, Response response,
            EventListener<T> listener) {
        // Once cancelRequestById or an earlier failure has removed the id, this failure is
        // ignored, so a cancelled or already reported request is not reported again.
        if (!LlmRequestManager.getInstance().containsKey(requestId)) {
            LOG.info("not contains request:" + requestId);
            return;
        }
        // Kept as the fallback message when the body cannot be parsed or there is no response.
        String exceptionMessage = null;
        if (throwable != null) {
            exceptionMessage = throwable.getMessage();
            LOG.error(exceptionMessage);
        }

        if (response != null) {
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    // body.string() consumes the body, so it is read once here and the same string
                    // is reused for ClearTokenUtil.
                    String string = body.string();
                    // The body must be a JSON object with code and message fields; malformed JSON,
                    // a missing field or a read failure all go to the catch block.
                    JsonObject jsonObject = JsonParser.parseString(string).getAsJsonObject();
                    String businessCode = jsonObject.get("code").getAsString();
                    String businessMsg = jsonObject.get("message").getAsString();
                    LOG.error("code: " + response.code() + ", businessCode: " + businessCode + ", msg: " + businessMsg);
                    if (listener != null) {
                        listener.onError(new ErrorInfo(requestId, 2,
                                String.valueOf(response.code()), businessCode, businessMsg));
                    }
                    // Only reached for a parsed error body, and it gets the HTTP status and the
                    // raw body text.
                    ClearTokenUtil.clearToken(response.code(), string);
                } else {
                    LOG.error("code: " + response.code() + ", msg: " + response.message());

                    if (listener != null) {
                        listener.onError(new ErrorInfo(requestId, 2,
                                String.valueOf(response.code()), "", response.message()));
                    }
                }
            } catch (Exception e) {
                // Prefers the HTTP status message and falls back to the throwable's message, which
                // may be null.
                String errorMsg = response.message();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = exceptionMessage;
                }
                LOG.error("code: " + response.code() + ", msg: " + errorMsg);
                LOG.error("parse response exception");
                if (listener != null) {
                    listener.onError(new ErrorInfo(requestId, 2,
                            String.valueOf(response.code()), "", errorMsg));
                }
            }
        } else if (listener != null) {
            // With no response, error type 1 is sent with empty codes and the exception message,
            // or "response is null" when there is none.
            if (TextUtils.isEmpty(exceptionMessage)) {
                exceptionMessage = "response is null";
            }
            listener.onError(new ErrorInfo(requestId,
                    1, "", "",
                    exceptionMessage));
        }
        // Cancelling and then removing the id stops the stream and makes the containsKey check
        // above skip any later failure callbacks for it.
        cancelRequestById(requestId);
        LlmRequestManager.getInstance().remove(requestId);
    }

}
