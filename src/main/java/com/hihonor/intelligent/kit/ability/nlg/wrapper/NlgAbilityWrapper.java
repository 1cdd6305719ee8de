/*
 * Routes a text-completion request, here a call or note summary, to the on-device or the cloud NLG
 * implementation, and turns its summary callbacks into one EventListener of
 * CompletionTemplateResult. completionTemplate fixes the scene, business tag and model type on the
 * request, then picks the device or cloud runner from the model type and the network state. Each
 * runner builds a new implementation from the shared VoiceKitConfig, checks the scene and the
 * summary payload, and returns the request id from that implementation. An empty string means no
 * request was started, and the prefer-device and prefer-cloud modes use it to decide whether to
 * try the other side.
 */
package com.hihonor.intelligent.kit.ability.nlg.wrapper;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CompletionTemplateRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.CompletionTemplateResult;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.impl.BaseNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.impl.CloudNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.impl.DeviceNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.kit.utils.BaseUtils;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.Objects;

/**
 * @Description: 适配器类, 根据请求的参数, 选择走端侧还是云侧能力
 */
public class NlgAbilityWrapper extends BaseAbilityWrapper {
    private static final String TAG = "NlgAbilityAdapter";

    /**
     * Taken from the VoiceKitContext singleton when the wrapper is constructed, and used only for
     * the network checks in completionTemplate.
     */
    private Context mContext = VoiceKitContext.getInstance().getContext();

    /**
     * Given to each DeviceNlgAbilityImpl and CloudNlgAbilityImpl that the runners create on every
     * call.
     */
    private VoiceKitConfig sdkConfig;

    /**
     * constructor
     *
     * @param sdkConfig sdk配置信息
     */
    public NlgAbilityWrapper(VoiceKitConfig sdkConfig) {
        super();
        this.sdkConfig = sdkConfig;
    }

    /**
     * 调用端侧能力
     *
     * @param request                        完形填空接口请求对象
     * @param businessScene                  场景枚举常量
     * @param completionTextResponseListener 完形填空接口onEvent事件
     * @return string
     */
    private String runCompletionAbilityByDevice(CompletionTemplateRequest request,
                                                SceneType businessScene,
                                                EventListener<CompletionTemplateResult> completionTextResponseListener) {
        // A new device implementation is made per call, so nothing is cached between requests.
        final DeviceNlgAbilityImpl deviceNlgAbility = new DeviceNlgAbilityImpl(sdkConfig);

        // Only CALL_SUMMARIZATION is handled on device, so NOTE_SUMMARIZATION and every other
        // scene go to default as SCENE_NOT_SUPPORT; the case block returns on both of its paths
        // and never falls through.
        switch (businessScene) {
            case CALL_SUMMARIZATION: {
                final TextSummaryReqInfos textSummaryReqInfos = request.getTextSummaryReqInfos();

                // A missing payload is reported to the listener with the device
                // BUSINESS_REQUEST_INFOS_NULL code, and the empty return tells completionTemplate
                // that no request was started.
                if (Objects.isNull(textSummaryReqInfos)) {
                    LogUtil.error(TAG, "[Device]text summary req infos is null");
                    final NlgErrorCode.DeviceNlgErrorCode error =
                            NlgErrorCode.DeviceNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL;
                    completionTextResponseListener.onError(error
                            .getCode(), error.getMessage());
                    return "";
                }

                // The device listener is wrapped so its TextSummaryResultInfos becomes a
                // CompletionTemplateResult, while both onError overloads pass straight through;
                // the id returned is whatever the device implementation hands back.
                return deviceNlgAbility.getTextSummary(request.getBussinessTag(), textSummaryReqInfos,
                        new DeviceTextSummaryListener() {
                            @Override
                            public void onError(int errCode, String msg) {
                                completionTextResponseListener.onError(errCode, msg);
                            }

                            @Override
                            public void onEvent(TextSummaryResultInfos textSummaryResultInfos) {
                                // Only the getResult() text is copied into the new result object.
                                CompletionTemplateResult result = new CompletionTemplateResult();
                                LogUtil.info(TAG, "[Device]final result onEvent" + textSummaryResultInfos.getResult());
                                result.setResult(textSummaryResultInfos.getResult());
                                completionTextResponseListener.onEvent(result);
                            }

                            @Override
                            public void onError(ErrorInfo error) {
                                completionTextResponseListener.onError(error);
                            }
                        });
            }
            // The empty return lets prefer-device mode fall back to the cloud for scenes the
            // device does not handle.
            default: {
                LogUtil.warning(TAG, "[Device]scene type is not support. " + businessScene.getSceneTypeTag());
                final NlgErrorCode.DeviceNlgErrorCode error =
                        NlgErrorCode.DeviceNlgErrorCode.SCENE_NOT_SUPPORT;
                completionTextResponseListener.onError(error
                        .getCode(), error.getMessage());
                return "";
            }
        }
    }

    /**
     * 调用云侧能力
     *
     * @param request                        完形填空接口请求对象
     * @param businessScene                  场景枚举常量
     * @param completionTextResponseListener 完形填空接口onEvent事件
     * @return string
     */
    private String runCompletionAbilityByCloud(CompletionTemplateRequest request,
                                               SceneType businessScene,
                                               EventListener<CompletionTemplateResult> completionTextResponseListener) {
        // Works like the device runner, but the cloud accepts both NOTE_SUMMARIZATION and
        // CALL_SUMMARIZATION and reports with the cloud error codes.
        final CloudNlgAbilityImpl cloudNlgAbility = new CloudNlgAbilityImpl(sdkConfig);

        switch (businessScene) {
            // NOTE_SUMMARIZATION falls through into the shared summary handling below.
            case NOTE_SUMMARIZATION:
            case CALL_SUMMARIZATION: {
                final TextSummaryReqInfos textSummaryReqInfos = request.getTextSummaryReqInfos();

                if (Objects.isNull(textSummaryReqInfos)) {
                    LogUtil.error(TAG, "[Cloud]text summary req infos is null");
                    final NlgErrorCode.CloudNlgErrorCode error =
                            NlgErrorCode.CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL;
                    completionTextResponseListener.onError(error
                            .getCode(), error.getMessage());
                    return "";
                }

                // Returns the id from the cloud implementation, and the listener adapter converts
                // results the same way as on device.
                return cloudNlgAbility.getTextSummary(request.getBussinessTag(), textSummaryReqInfos,
                        new CloudTextSummaryListener() {
                            @Override
                            public void onError(int errCode, String msg) {
                                completionTextResponseListener.onError(errCode, msg);
                            }

                            @Override
                            public void onEvent(TextSummaryResultInfos textSummaryResultInfos) {
                                CompletionTemplateResult result = new CompletionTemplateResult();
                                LogUtil.info(TAG, "[Cloud]final result onEvent" + textSummaryResultInfos.getResult());
                                result.setResult(textSummaryResultInfos.getResult());
                                completionTextResponseListener.onEvent(result);
                            }

                            @Override
                            public void onError(ErrorInfo error) {
                                completionTextResponseListener.onError(error);
                            }
                        });
            }
            // An empty id here makes prefer-cloud mode retry on device, where the same scene may
            // still be rejected.
            default: {
                LogUtil.warning(TAG, "[Cloud]scene type is not support." + businessScene.getSceneTypeTag());
                final NlgErrorCode.CloudNlgErrorCode error =
                        NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT;
                completionTextResponseListener.onError(error
                        .getCode(), error.getMessage());
                return "";
            }
        }
    }

    @Override
    public int cancelRequest(String requestId) {
        // A new BaseNlgAbilityImpl does the cancellation from the id alone; the id should be one
        // returned by completionTemplate.
        BaseNlgAbilityImpl nlgAbility = new BaseNlgAbilityImpl();
        return nlgAbility.cancelRequestById(requestId);
    }

    /**
     * completionTemplate
     *
     * @param request  CompletionTemplateRequest
     * @param remark   remark
     * @param listener EventListener<CompletionTemplateResult>
     * @return string
     */
    public String completionTemplate(@NonNull CompletionTemplateRequest request,
                                     Bundle remark,
                                     @NonNull EventListener<CompletionTemplateResult> listener) {
        LogUtil.info(TAG, "start completionTemplate interface");
        // These three setters overwrite whatever the caller put on the request, so every call is
        // handled as a call summary with model type 0.
        request.setBusinessScene(SceneType.CALL_SUMMARIZATION);
        request.setBussinessTag(BusinessType.CALL);
        request.setUsingModelType(0);

        // Read back after the assignments above, so it is 0 and the switch takes the cloud-only
        // branch.
        int usingModelType = request.getUsingModelType();
        SceneType businessScene = request.getBusinessScene();

        switch (usingModelType) {
            // 端侧优先
            case 3: {
                // Device first: an empty id from the device, from an unsupported scene or a
                // missing payload, triggers a cloud attempt only when the network is up, and by
                // then the listener may already have had the device error.
                String requestId = runCompletionAbilityByDevice(request, businessScene, listener);

                if (BaseUtils.isEmpty(requestId) && NetworkUtil.isNetworkConnected(mContext)) {
                    requestId = runCompletionAbilityByCloud(request, businessScene, listener);
                }

                return requestId;
            }
            // 云侧优先
            case 2: {
                // Cloud first: starts empty so that, with no network, the device path below runs.
                String requestId = "";
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    requestId = runCompletionAbilityByCloud(request, businessScene, listener);
                }

                // 云侧不可用或结果为空时改走端侧
                if (BaseUtils.isEmpty(requestId)) {
                    // Also runs when the cloud rejected the request, so the listener can get a
                    // cloud error followed by a device result or error.
                    requestId = runCompletionAbilityByDevice(request, businessScene, listener);
                }

                return requestId;
            }
            // 仅云侧
            case 0: {
                // Cloud only: with no network the empty id is returned without calling the
                // listener, so callers must check the return value.
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    return runCompletionAbilityByCloud(request, businessScene, listener);
                } else {
                    LogUtil.info(TAG, "current network is unvailable.");
                    return "";
                }
            }
            // 仅端侧
            case 1: {
                // Device only, with no network check and no fallback.
                return runCompletionAbilityByDevice(request, businessScene, listener);
            }
            // Any other model type goes to the cloud when connected and to the device otherwise,
            // with no retry if the cloud returns an empty id.
            default: {
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    return runCompletionAbilityByCloud(request, businessScene, listener);
                }
                return runCompletionAbilityByDevice(request, businessScene, listener);
            }
        }
    }

}
