/*
 * Requests text summaries of note and call content from a cloud service and streams the results
 * back through a listener. getTextSummary picks the request bean for the business type. The note
 * or call path then waits for an asynchronous PKI auth callback. Inside that callback the bean
 * becomes a JSON body, the headers are rebuilt from the auth response and the body under the
 * instance lock, and an OkHttp server-sent-events source is opened. Each streamed event goes to
 * the listener as it arrives, and failures are parsed into ErrorInfo values. Open event sources
 * are tracked in RequestManager under a generated request id, which is returned to the caller and
 * removed again on close or failure.
 */
package com.hihonor.intelligent.kit.ability.nlg.impl;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.constant.CloudConstants;
import com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallTextSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.NoteTextSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.CallTextSummaryReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.NoteTextSummaryReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.ICloudNlgAbility;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;
import com.hihonor.intelligent.kit.utils.CloudUtils;
import com.hihonor.intelligent.kit.utils.RequestManager;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.intelligent.voicekit.VoiceKitContext;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.utils.terminal.DeviceUtil;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

/**
 * CloudNlgAbility的具体实现类,提供了文本摘要能力的具体实现.
 * 主要通过网络请求方式- 云侧服务 获得摘要能力.
 */
public class CloudNlgAbilityImpl extends BaseNlgAbilityImpl implements ICloudNlgAbility {
    private static final String TAG = "CloudNlgAbilityImpl";

    /**
     * Supplies the endpoint used while preparing headers. It may be null, in which case
     * genCommonRequestHeader logs a warning and falls back to an empty Endpoint.
     */
    private VoiceKitConfig sdkConfig;

    /**
     * Every request made through this instance shares this field. genCommonRequestHeader starts a
     * new builder and appends to it, and genCommonRequest takes a snapshot with build(). Both run
     * under the instance lock, since Headers.Builder.add keeps earlier values under the same name.
     */
    private Headers.Builder headerBuild = new Headers.Builder();

    /**
     * Stores the config as given without checking it; a null config is tolerated later, per
     * request.
     */
    public CloudNlgAbilityImpl(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Builds the POST for a scene from the access URL plus a scene-specific path, the headers that
     * genCommonRequestHeader last prepared, and the JSON body. Returns null for a scene other than
     * note or call summarization, or when OkHttp rejects the URL; callers turn that null into a
     * SCENE_NOT_SUPPORT error. It must run after genCommonRequestHeader inside the same lock,
     * because it reads the shared builder.
     */
    private Request genCommonRequest(String requestJsonBody, SceneType sceneType) {
        String requestUrl;
        // Note summaries go to the completion-template path and call summaries to the text-summary
        // path; both use the same access URL prefix.
        switch (sceneType) {
            case NOTE_SUMMARIZATION:
                requestUrl = AccessUrlUtil.getAccessUrl() + CloudConstants.THIRD_PARTY_LLM_ABILITY_COMPLETION_TEMPLATE_URL;
                break;
            case CALL_SUMMARIZATION:
                requestUrl = AccessUrlUtil.getAccessUrl() + CloudConstants.SELF_NLG_ABILITY_GET_TEXT_SUMMARY_URL;
                break;
            default:
                LogUtil.warning(TAG, "current scene has not support");
                return null;
        }
        LogUtil.info(TAG, "current request url is :" + requestUrl);
        // OkHttp Headers are immutable, so this snapshot is not changed when a later request
        // replaces or edits headerBuild.
        Headers header = headerBuild.build();
        RequestBody requestBody =
                RequestBody.create(requestJsonBody, CloudConstants.JSON_TYPE_VALUE);
        // Request.Builder.url throws IllegalArgumentException when the combined string is not a
        // valid http or https URL. That case is logged and yields null instead of propagating.
        try {
            return new Request.Builder()
                    .url(requestUrl)
                    .headers(header)
                    .post(requestBody)
                    .build();
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "generate request error." + e);
        }
        return null;
    }

    /**
     * Rebuilds the shared header builder for one request. The note scene first adds the
     * private-status value read from the body. Then every header from the auth response, the
     * device id and the business scene read back from the body are appended. The JSON body must
     * already be built, because values are taken from it rather than from the request bean.
     */
    private void genCommonRequestHeader(
            VoiceAccessAuthResp voiceAccessAuthResp, String requestJsonBody, SceneType sceneType) {
        // Replacing the builder drops everything the previous request added before this request's
        // headers go in.
        headerBuild = new Headers.Builder();
        JsonObject requestJson = new Gson().fromJson(requestJsonBody, JsonObject.class);
        switch (sceneType) {
            case NOTE_SUMMARIZATION:
                // Expects the note body to hold a value under LLM_REQUEST_PRIVATE_STATUS_KEY.
                // Gson's get returns null for a missing key, and getAsString would then throw
                // here.
                String privateStatus = requestJson.get(CloudConstants.LLM_REQUEST_PRIVATE_STATUS_KEY).getAsString();
                headerBuild.add(CloudConstants.LLM_HEADER_PRIVATE_STATUS_KEY, privateStatus);
                break;
            case CALL_SUMMARIZATION:
                LogUtil.warning(TAG, "current scene has no extra infos for request header");
                break;
            default:
                LogUtil.warning(TAG, "current scene has no extra infos for request header");
                break;
        }
        // 设置验签返回的请求header
        RequestParams requestParams = new RequestParams();
        // 设置sdk配置信息
        if (Objects.nonNull(sdkConfig)) {
            // The endpoint goes into RequestParams along with the auth headers, but only the
            // headers are copied into the builder below.
            requestParams.setEndpoint(sdkConfig.getEndpoint());
        } else {
            LogUtil.warning(TAG, "sdkConfig is null");
            requestParams.setEndpoint(new Endpoint());
        }
        // Auth response headers are copied across unchanged. If one of these names is also added
        // later, both values are sent.
        requestParams.setHeaders(voiceAccessAuthResp.getRequestHeaders());
        for (Map.Entry<String, String> infos : requestParams.getHeaders().entrySet()) {
            headerBuild.add(infos.getKey(), infos.getValue());
        }
        String deviceId = DeviceUtil.getUdid();
        headerBuild.add(CloudConstants.LLM_HEADER_DEVICE_ID_KEY, deviceId);
        // Reads back the tag that genRequestBody set, so this header matches the business type of
        // the body being sent.
        String businessScene = requestJson.get("businessScene").getAsString();
        headerBuild.add(CloudConstants.LLM_HEADER_BUSINESS_KEY, businessScene);
        // No trace id is added in this method. The value logged is whatever the auth headers
        // supplied; get returns the last value under that name, or null.
        LogUtil.info(
                TAG,
                "current request trace id[text_summary] is:"
                        + headerBuild.get(CloudConstants.LLM_HEADER_TRACE_ID_KEY));
    }

    /**
     * Dispatches on the business type and returns the id of the opened stream, or an empty string
     * when the matching request bean is missing or the type is not handled. A missing bean is also
     * reported through onError with BUSINESS_REQUEST_INFOS_NULL, while an unhandled type is only
     * logged. The summary itself arrives later through the listener, not in the return value.
     */
    @Override
    public String getTextSummary(
            BusinessType businessType,
            @NonNull TextSummaryReqInfos summaryReqInfos,
            @NonNull CloudTextSummaryListener cloudTextSummaryListener) {
        switch (businessType) {
            case NOTES:
                NoteTextSummaryRequestBean noteRequestBean =
                        summaryReqInfos.getNoteTextSummaryRequestBean();
                if (Objects.isNull(noteRequestBean)) {
                    LogUtil.error(
                            TAG,
                            "business[note] is not suitable for request infos is null");
                    cloudTextSummaryListener.onError(
                            new ErrorInfo(
                                    NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                                    NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
                    return "";
                }
                return getNoteTextSummary(noteRequestBean, cloudTextSummaryListener);
            case CALL:
                CallTextSummaryRequestBean callRequestBean =
                        summaryReqInfos.getCallTextSummaryRequestBean();
                if (Objects.isNull(callRequestBean)) {
                    LogUtil.error(
                            TAG,
                            "business[call] is not suitable for request infos is null");
                    cloudTextSummaryListener.onError(
                            new ErrorInfo(
                                    NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                                    NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
                    return "";
                }
                return getCallTextSummary(callRequestBean, cloudTextSummaryListener);
            // Other business types get no listener callback, so the caller only sees the empty
            // return.
            default:
                LogUtil.error(
                        TAG, "business is not support" + businessType.getBusinessTag());
                return "";
        }
    }

    /**
     * Blocks the calling thread until the auth callback finishes or
     * CLOUD_NLG_INTERFACE_REQUEST_TIMEOUT milliseconds pass, then returns whatever request id the
     * callback stored. The result is null when auth fails, when the request cannot be built, or
     * when the wait ends before the stream is opened. In the first two cases the listener has
     * already received onError.
     */
    private String getCallTextSummary(
            CallTextSummaryRequestBean callTextSummaryRequestBean,
            CloudTextSummaryListener cloudTextSummaryListener) {
        // A single count, released by the auth callback once it has either opened the stream or
        // reported an error.
        CountDownLatch count = new CountDownLatch(1);
        // The id is set on the callback thread and read on the calling thread, so an
        // AtomicReference carries it across.
        AtomicReference<String> requestId = new AtomicReference<>();
        AuthUtil.authAsyncByPki(
                VoiceKitContext.getInstance().getContext(),
                voiceAccessAuthResp -> {
                    // A code of 0 means auth succeeded and its response headers can be used for
                    // the request.
                    if (voiceAccessAuthResp.getCode() == 0) {
                        String requestJsonBody = genRequestBody(callTextSummaryRequestBean);
                        Request request;
                        // Header generation and request building share headerBuild, so both steps
                        // run in one block locked on the instance. Without the lock, two
                        // concurrent requests could interleave and send each other's headers.
                        synchronized (CloudNlgAbilityImpl.this) {
                            genCommonRequestHeader(
                                    voiceAccessAuthResp, requestJsonBody, SceneType.CALL_SUMMARIZATION);
                            request = genCommonRequest(requestJsonBody, SceneType.CALL_SUMMARIZATION);
                        }
                        if (Objects.isNull(request)) {
                            LogUtil.error(
                                    TAG, "request is null for current scene is not support");
                            cloudTextSummaryListener.onError(
                                    new ErrorInfo(
                                            NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getCode(),
                                            "",
                                            "",
                                            NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getMessage()));
                        } else {
                            // requestNlgService only registers and starts the stream, then returns
                            // at once, so the latch is released without waiting for any summary
                            // data.
                            requestId.set(
                                    requestNlgService(
                                            request,
                                            cloudTextSummaryListener,
                                            BusinessType.CALL.getBusinessTag()));
                        }
                    } else {
                        LogUtil.error(
                                TAG,
                                "errorCode:"
                                        + voiceAccessAuthResp.getCode()
                                        + ", "
                                        + voiceAccessAuthResp.getDesc());
                        LogUtil.error(
                                TAG,
                                String.format(
                                        Locale.ROOT,
                                        "request token error: %s",
                                        voiceAccessAuthResp.getDesc()));
                        // Auth failure is reported with code 3. The auth response code goes, as
                        // text, in the third field, and its description is the message.
                        cloudTextSummaryListener.onError(
                                new ErrorInfo(
                                        3,
                                        "",
                                        String.valueOf(voiceAccessAuthResp.getCode()),
                                        voiceAccessAuthResp.getDesc()));
                    }
                    // Runs after both branches, so the waiting caller is released as soon as the
                    // callback finishes rather than after the full timeout.
                    count.countDown();
                });
        try {
            // await returns false on timeout, and that result is not checked. The id read below is
            // then whatever the callback has set so far, possibly null.
            count.await(CloudConstants.CLOUD_NLG_INTERFACE_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
            LogUtil.warning(TAG, "request cloud nlg service time out[note|text_summary]");
        }
        return requestId.get();
    }

    /**
     * Same flow as getCallTextSummary, but with the note request body and the NOTE_SUMMARIZATION
     * scene. That scene also sends the private-status header and uses the completion-template URL.
     */
    private String getNoteTextSummary(
            NoteTextSummaryRequestBean noteTextSummaryRequestBean,
            CloudTextSummaryListener cloudTextSummaryListener) {
        CountDownLatch count = new CountDownLatch(1);
        AtomicReference<String> requestId = new AtomicReference<>();
        AuthUtil.authAsyncByPki(
                VoiceKitContext.getInstance().getContext(),
                voiceAccessAuthResp -> {
                    if (voiceAccessAuthResp.getCode() == 0) {
                        String requestJsonBody = genRequestBody(noteTextSummaryRequestBean);
                        Request request;
                        // Locks the same instance as the call path, so header building for note
                        // and call requests is serialized against each other too.
                        synchronized (CloudNlgAbilityImpl.this) {
                            genCommonRequestHeader(
                                    voiceAccessAuthResp,
                                    requestJsonBody,
                                    SceneType.NOTE_SUMMARIZATION);
                            request =
                                    genCommonRequest(requestJsonBody, SceneType.NOTE_SUMMARIZATION);
                        }
                        if (Objects.isNull(request)) {
                            LogUtil.error(
                                    TAG, "request is null for current scene is not support");
                            cloudTextSummaryListener.onError(
                                    new ErrorInfo(
                                            NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getCode(),
                                            "",
                                            "",
                                            NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT.getMessage()));
                        } else {
                            requestId.set(
                                    requestNlgService(
                                            request,
                                            cloudTextSummaryListener,
                                            BusinessType.NOTES.getBusinessTag()));
                        }
                    } else {
                        LogUtil.error(
                                TAG,
                                "errorCode:"
                                        + voiceAccessAuthResp.getCode()
                                        + ", "
                                        + voiceAccessAuthResp.getDesc());
                        LogUtil.error(
                                TAG,
                                String.format(
                                        Locale.ROOT,
                                        "request token error: %s",
                                        voiceAccessAuthResp.getDesc()));
                        // Code 3 marks an auth failure here, as in the call path.
                        cloudTextSummaryListener.onError(
                                new ErrorInfo(
                                        3,
                                        "",
                                        String.valueOf(voiceAccessAuthResp.getCode()),
                                        voiceAccessAuthResp.getDesc()));
                    }
                    count.countDown();
                });
        try {
            count.await(CloudConstants.CLOUD_NLG_INTERFACE_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtil.warning(TAG, "request cloud nlg service time out[note|text_summary]");
        }
        return requestId.get();
    }

    /**
     * Opens a server-sent-events stream for a built request and returns a freshly generated
     * request id at once; the events arrive later on OkHttp's threads. A new OkHttpClient is
     * created for every call, with connect and read timeouts in seconds taken from CloudConstants.
     * As a result, no connection pool is shared between requests.
     */
    private String requestNlgService(
            Request request,
            CloudTextSummaryListener cloudTextSummaryListener,
            String businessTag) {
        // 1.创建OkHttpClient
        OkHttpClient okHttpClient =
                new OkHttpClient.Builder()
                        .connectTimeout(CloudConstants.CLOUD_NLG_SSE_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(CloudConstants.CLOUD_NLG_SSE_READ_TIMEOUT, TimeUnit.SECONDS)
                        .build();
        // The id is generated locally, not by the server. It is the key that RequestManager and
        // cancelRequestById use for this stream.
        String requestId = CloudUtils.genRandomRequestId();
        LogUtil.info(
                TAG, "start request cloud nlg service[" + requestId + "][" + businessTag + "]");
        // 2.创建SSE事件源
        RealEventSource eventSource =
                new RealEventSource(
                        request,
                        new EventSourceListener() {
                            @Override
                            public void onOpen(EventSource eventSource, Response response) {
                                LogUtil.debug(
                                        TAG,
                                        "requestId["
                                                + requestId
                                                + "]"
                                                + "onOpen[text_summary]"
                                                + businessTag);
                            }

                            @Override
                            public void onEvent(
                                    EventSource eventSource, String id, String type, String data) {
                                LogUtil.info(
                                        TAG,
                                        "requestId["
                                                + requestId
                                                + "]"
                                                + "onEvent[text_summary]"
                                                + businessTag);
                                LogUtil.info(
                                        TAG,
                                        "requestId["
                                                + requestId
                                                + "]"
                                                + "onEvent[text_summary_data]"
                                                + data);
                                // Each event's data is forwarded as its own result object, so the
                                // listener receives one callback per event rather than a single
                                // final string.
                                if (Objects.nonNull(cloudTextSummaryListener)) {
                                    TextSummaryResultInfos textSummaryResultInfos =
                                            new TextSummaryResultInfos();
                                    textSummaryResultInfos.setResult(data);
                                    cloudTextSummaryListener.onEvent(textSummaryResultInfos);
                                }
                            }

                            @Override
                            public void onFailure(
                                    EventSource eventSource, Throwable t, Response response) {
                                LogUtil.warning(
                                        TAG,
                                        "requestId["
                                                + requestId
                                                + "]"
                                                + "onFailure[text_summary]");
                                // Error reporting and cleanup for a failed stream are handled
                                // together in onRealEventSourceFailure.
                                onRealEventSourceFailure(
                                        requestId, t, response, cloudTextSummaryListener);
                            }

                            @Override
                            public void onClosed(EventSource eventSource) {
                                LogUtil.debug(
                                        TAG,
                                        "requestId["
                                                + requestId
                                                + "]"
                                                + "onClosed[text_summary]"
                                                + businessTag);
                                // On normal completion only the registry entry is removed; this
                                // class sends the listener no separate completion callback.
                                RequestManager.getInstance().remove(requestId);
                            }
                        });
        // 3.执行异步请求
        // The id is registered before connect(). onClosed and onRealEventSourceFailure remove
        // it again.
        RequestManager.getInstance().put(requestId, eventSource);
        // connect enqueues the call on the client and returns without waiting for the response.
        eventSource.connect(okHttpClient);
        return requestId;
    }

    /**
     * Reports a stream failure to the listener and removes the stream from RequestManager. A
     * missing id means the entry was already removed, for example by onClosed or an earlier
     * failure, so nothing is reported again. With no response, the error is code 1 with a fixed
     * message. With a response, the body is read as JSON with code and message fields and reported
     * as code 2 with the HTTP status and business code. If reading or parsing fails, a generic
     * parse error message is sent instead.
     */
    private void onRealEventSourceFailure(
            String requestId, Throwable t, Response response, Object listener) {
        if (!RequestManager.getInstance().containsKey(requestId)) {
            LogUtil.info(TAG, "current request id[" + requestId + "] is not existed");
            return;
        }
        if (!Objects.isNull(t)) {
            LogUtil.error(TAG, "request cloud-nlgservice error" + t.getMessage());
        }
        // Without a response there is no status or body to read, so a fixed message is sent and
        // cleanup happens here before returning.
        if (Objects.isNull(response)) {
            if (Objects.nonNull(listener) && listener instanceof CloudTextSummaryListener) {
                ((CloudTextSummaryListener) listener)
                        .onError(
                                new ErrorInfo(
                                        1,
                                        "",
                                        "",
                                        "response is null"));
            }
            cancelRequestById(requestId);
            RequestManager.getInstance().remove(requestId);
            return;
        }
        try {
            // Defaults used when the body is absent: an empty business code and the HTTP reason
            // phrase as the message.
            String businessCode = "";
            String errMsg = response.message();
            ResponseBody responseBody = response.body();
            if (!Objects.isNull(responseBody)) {
                // string() reads the whole body and can only be called once on it.
                String resultString = responseBody.string();
                LogUtil.info(TAG, "response result is:" + resultString);
                // The body must be a JSON object with both code and message. A non-object body or
                // a missing key throws, and the catch below then reports a parse error instead.
                JsonObject jsonObject = JsonParser.parseString(resultString).getAsJsonObject();
                businessCode =
                        jsonObject
                                .get("code")
                                .getAsString();
                errMsg = jsonObject.get("message").getAsString();
                LogUtil.error(
                        TAG,
                        "cloud-nlgservice response error[code: "
                                + response.code()
                                + ", "
                                + "businessCode: "
                                + businessCode
                                + ", "
                                + "msg: "
                                + errMsg
                                + "]");
            } else {
                LogUtil.error(
                        TAG,
                        "cloud-nlgservice responseBody null error[code: "
                                + response.code()
                                + ", "
                                + "businessCode: "
                                + ", "
                                + "msg: "
                                + errMsg
                                + "]");
            }
            // For example, a 401 whose body has code A1 and message denied is reported as code 2,
            // with 401 as the status text, A1 as the business code and denied as the message.
            if (!Objects.isNull(listener) && listener instanceof CloudTextSummaryListener) {
                ((CloudTextSummaryListener) listener)
                        .onError(
                                new ErrorInfo(
                                        2,
                                        String.valueOf(response.code()),
                                        businessCode,
                                        errMsg));
            }
        } catch (Exception e) {
            // Reached when reading the body fails or the JSON lacks the expected shape. The
            // listener still receives code 2, so the caller learns of the failure.
            LogUtil.error(
                    TAG,
                    "cloud-nlgservice response parse error[code: "
                            + response.code()
                            + ", "
                            + "msg: "
                            + response.message()
                            + "]");
            if (!Objects.isNull(listener) && listener instanceof CloudTextSummaryListener) {
                ((CloudTextSummaryListener) listener)
                        .onError(
                                new ErrorInfo(
                                        2,
                                        "",
                                        "",
                                        "cloud-nlgservice response parse error"));
            }
        }
        // Runs after both the parsed and the parse-error branch, so the stream is cancelled and
        // its id released whenever a response was present.
        int cancelRequestResult = cancelRequestById(requestId);
        LogUtil.info(
                TAG, "[reason: failure] cancel request result is :" + cancelRequestResult);
        RequestManager.getInstance().remove(requestId);
    }

    /**
     * Copies the note bean's cloud fields and source data into the wire body and tags it with the
     * NOTES business tag. genCommonRequestHeader later reads that tag back from the JSON as the
     * business-scene header.
     */
    private String genRequestBody(NoteTextSummaryRequestBean noteTextSummaryRequestBean) {
        NoteTextSummaryReqBody noteTextSummaryReqBody = new NoteTextSummaryReqBody();
        noteTextSummaryReqBody.setEndpoint(noteTextSummaryRequestBean.getCloudEndPoint());
        noteTextSummaryReqBody.setCompletionType(noteTextSummaryRequestBean.getCloudCompletionType());
        noteTextSummaryReqBody.setTemplateId(noteTextSummaryRequestBean.getCloudTemplateId());
        noteTextSummaryReqBody.setSrcData(noteTextSummaryRequestBean.getSrcData());
        noteTextSummaryReqBody.setSrcIdentity(noteTextSummaryRequestBean.getCloudSrcIdentity());
        noteTextSummaryReqBody.setConversationId(noteTextSummaryRequestBean.getCloudConversationId());
        noteTextSummaryReqBody.setBusinessScene(BusinessType.NOTES.getBusinessTag());
        return new Gson().toJson(noteTextSummaryReqBody);
    }

    /**
     * The call body carries only the endpoint, the source data and the CALL tag. It has no
     * private-status value, which matches the call scene adding no extra header.
     */
    private String genRequestBody(CallTextSummaryRequestBean callTextSummaryRequestBean) {
        CallTextSummaryReqBody callTextSummaryReqBody = new CallTextSummaryReqBody();
        callTextSummaryReqBody.setEndpoint(callTextSummaryRequestBean.getCloudEndPoint());
        callTextSummaryReqBody.setSrcData(callTextSummaryRequestBean.getSrcData());
        callTextSummaryReqBody.setBusinessScene(BusinessType.CALL.getBusinessTag());
        return new Gson().toJson(callTextSummaryReqBody);
    }
}
