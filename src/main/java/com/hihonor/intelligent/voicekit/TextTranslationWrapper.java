/*
 * Offers text translation, language detection and the list of supported languages, sending each
 * call either to a cloud service or to local detectors. Every cloud call first runs PKI auth, adds
 * the returned token as a bearer x-token header and builds a new TextTranslationImpl for the
 * configured endpoint. It then relays that object's onError and onEvent to the caller's listener,
 * while auth failures reach the listener as code 3. detect answers with a local simplified-Chinese
 * check, the cloud, or the on-device AI wrapper obtained in the constructor, depending on the
 * bundle's zh_only and detect_mode. translate turns optional bundle keys into a string map of
 * request options.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.impl.LocalZhDetecter;
import com.hihonor.intelligent.translate.impl.TextTranslationImpl;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.ConvertUtil;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TextTranslationWrapper implements TextTranslation {
    private static final String TAG = "TextTranslationWrapper";

    /**
     * Values for the bundle's detect_mode key; in detect, any value other than OFFLINE_MODE takes
     * the local-Chinese-then-cloud path.
     */
    public static final int CLOUD_MODE = 0;

    public static final int OFFLINE_MODE = 1;

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    private VoiceKitConfig sdkConfig;

    /**
     * Reassigned by every cloud call, so it holds the instance of the most recent request.
     */
    private TextTranslationImpl textTranslation;

    /**
     * Taken from each detect call's bundle and only consulted during that call.
     */
    private boolean isZhOnly;

    private AiTextTranslationWrapper aiTranslation;

    public TextTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        // The context comes from VoiceKitContext, which VoiceKit.init fills, so this constructor
        // relies on init having run.
        aiTranslation = AiTextTranslationWrapper.getInstance(VoiceKitContext.getInstance().getContext());
    }

    // Falls back to the default when the custom value is not positive or exceeds the default
    private String getCustomTime(String customTime, long defaultTime) {
        long customTimeValue = ConvertUtil.convertStringToLong(customTime, defaultTime);
        // Example with default 5000: a value of 3000 is kept, while 0, -1 or 8000 each become
        // 5000.
        if (customTimeValue <= 0 || customTimeValue > defaultTime) {
            LogUtil.info(TAG, "customTime <= 0 || customTime > defaultTime use default:" + defaultTime);
            return String.valueOf(defaultTime);
        }
        return String.valueOf(customTimeValue);
    }

    private Map<String, String> getMapFromBundle(Bundle bundle) {
        Map<String, String> bundleMap = new HashMap<>();
        // partial_success is forwarded only when true; false or a missing key leaves it out of the
        // map.
        if (bundle != null && bundle.getBoolean("partial_success")) {
            bundleMap.put("partial_success", "true");
        }
        // Once either timeout key is present both are written, each kept within 1 to its default
        // (dns 5000, connect 10000); for example, connect_timeout 20000 alone gives connect 10000
        // and a dns value no higher than 5000.
        if (null != bundle
                && (bundle.containsKey("dns_timeout")
                || bundle.containsKey("connect_timeout"))) {
            String dnsTimeout = ConvertUtil.getStringFromBundle(bundle, "dns_timeout");
            String connectTimeout = ConvertUtil.getStringFromBundle(bundle, "connect_timeout");

            dnsTimeout = getCustomTime(dnsTimeout, 5000L);
            connectTimeout = getCustomTime(connectTimeout, 10000L);

            bundleMap.put("dns_timeout", dnsTimeout);
            bundleMap.put("connect_timeout", connectTimeout);
        }
        return bundleMap;
    }

    /**
     * Shared by every cloud path to report a failed auth as code 3 with the auth response's
     * description.
     */
    private void onAuthError(VoiceAccessAuthResp authResp, EventListener listener) {
        String message = String.format(Locale.ROOT, "request token error: %s", authResp.getDesc());
        LogUtil.error(TAG, message);
        listener.onError(3, message);
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        // Releases only the on-device wrapper; nothing here tears down the cloud
        // TextTranslationImpl.
        if (aiTranslation != null) {
            aiTranslation.destroy();
        }
    }

    @Override
    public void detect(DetectRequest request, Bundle bundle,
                       EventListener<DetectResult> listener) {
        if (request == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException("delete error,parameter illegal");
        }
        isZhOnly = bundle.getBoolean("zh_only", false);

        // Defaults to OFFLINE_MODE, so a bundle without detect_mode goes to the on-device wrapper
        // unless zh_only is set.
        int detectMode = bundle.getInt("detect_mode", OFFLINE_MODE);
        if (isZhOnly || detectMode != OFFLINE_MODE) {
            LocalZhDetecter localZhDetecter = new LocalZhDetecter();
            DetectResult result = new DetectResult();
            // The local detector is only compared against zh_CN, and that match decides whether
            // the cloud is needed.
            boolean ok = "zh_CN".equals(localZhDetecter.detect(request.getText()));
            // Example: zh_only true with English text answers unknown locally; zh_only false,
            // detect_mode 0 and Chinese text answers zh-CN without network; zh_only false with
            // English text falls through to cloud detection.
            if (ok || isZhOnly) {
                LogUtil.info(TAG, "start localDetecter, zh_only is:" + isZhOnly);
                // Locale.SIMPLIFIED_CHINESE produces the tag zh-CN.
                result.setLanguage(ok ? Locale.SIMPLIFIED_CHINESE.toLanguageTag() : "unknown");
                result.setCode("0");
                result.setMessage("Success");
                listener.onEvent(result);
                return;
            }
            LogUtil.info(TAG, "zh_only is false, start cloudDetect");
            AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), authResp -> {
                if (authResp.getCode() == 0) {
                    Map<String, String> headMaps = authResp.getRequestHeaders();
                    headMaps.put(X_TOKEN, BEARER + authResp.getAccessToken());

                    RequestParams requestParams = new RequestParams();
                    requestParams.setEndpoint(sdkConfig.getEndpoint());
                    requestParams.setHeaders(headMaps);
                    // Only the header names are logged, not their values.
                    LogUtil.info(TAG, "detect headers:" + headMaps.keySet());

                    textTranslation = new TextTranslationImpl(requestParams);
                    textTranslation.detect(request, new EventListener<DetectResult>() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            LogUtil.error(TAG,
                                    String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorMessage));
                            listener.onError(errorCode, errorMessage);
                        }

                        @Override
                        public void onEvent(DetectResult result) {
                            listener.onEvent(result);
                        }
                    });
                } else {
                    onAuthError(authResp, listener);
                }
            });
        } else {
            // Offline mode without zh_only skips auth and passes just the text and the caller's
            // listener to the on-device detector.
            aiTranslation.detect(request.getText(), listener);
        }
    }

    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> listener) {
        if (listener == null) {
            LogUtil.error(TAG, "getSupportLanguage error,listener is null");
            throw new NullPointerException("getSupportLanguage error,listener is null");
        }
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), authResp -> {
            if (authResp.getCode() == 0) {
                Map<String, String> headMaps = authResp.getRequestHeaders();
                headMaps.put(X_TOKEN, BEARER + authResp.getAccessToken());
                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                requestParams.setHeaders(headMaps);

                textTranslation = new TextTranslationImpl(requestParams);
                textTranslation.getSupportLanguage("TEXT", new EventListener<SupportLanguageResult>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorMessage));
                        listener.onError(errorCode, errorMessage);
                    }

                    @Override
                    public void onEvent(SupportLanguageResult result) {
                        listener.onEvent(result);
                    }
                });
            } else {
                onAuthError(authResp, listener);
            }
        });
    }

    @Override
    public void translate(TextTranslateRequest translateRequest,
                          Bundle bundle,
                          EventListener<TextTranslateResult> listener) {
        if (translateRequest == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "translate error,parameter illegal");
            throw new NullPointerException("translate error,parameter illegal");
        }
        // Nothing is sent until auth succeeds; the bundle is turned into request options only
        // inside the callback.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), authResp -> {
            if (authResp.getCode() == 0) {
                Map<String, String> headMaps = authResp.getRequestHeaders();
                headMaps.put(X_TOKEN, BEARER + authResp.getAccessToken());

                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                requestParams.setHeaders(headMaps);

                textTranslation = new TextTranslationImpl(requestParams);
                Map<String, String> map =
                        getMapFromBundle(bundle);
                textTranslation.translate(translateRequest, map, new EventListener<TextTranslateResult>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorMessage));
                        listener.onError(errorCode, errorMessage);
                    }

                    @Override
                    public void onEvent(TextTranslateResult result) {
                        listener.onEvent(result);
                    }
                });
            } else {
                onAuthError(authResp, listener);
            }
        });
    }
}
