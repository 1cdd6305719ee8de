/*
 * Translates a picture through a new PictureTranslationImpl made for each authenticated call.
 * After the token arrives, the callback builds request params with the bearer header and the
 * configured endpoint, and fills the request's endpoint when the caller left it null. It then
 * collects the two timeout options from the bundle and hands request, options and listener to the
 * impl. translate returns nothing; results and errors reach only the listener.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.PictureTranslation;
import com.hihonor.intelligent.translate.impl.PictureTranslationImpl;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.ConvertUtil;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Picture translation: authenticates, then sends the request with the x-token header. A request
 * without its own endpoint gets the configured one. The bundle's "dns_timeout" and
 * "connect_timeout" go along as options. Auth failures reach the listener as error 3.
 */
public class PictureTranslationWrapper implements PictureTranslation {
    private static final String TAG = "PictureTranslationWrapper";

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    private final VoiceKitConfig sdkConfig;

    public PictureTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void translate(PictureTranslateRequest request, Bundle bundle,
            EventListener<PictureTranslateResult> listener) {
        // Null request or listener throws on the caller's thread before authentication starts.
        if (request == null || listener == null) {
            LogUtil.error(TAG, "translate error,parameter illegal");
            throw new NullPointerException("translate error,parameter illegal");
        }
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), authResp -> {
            if (authResp.getCode() != 0) {
                String message = String.format(Locale.ROOT, "request token error: %s", authResp.getDesc());
                LogUtil.error(TAG, message);
                listener.onError(3, message);
                return;
            }
            // The token is sent as "Bearer " plus the access token, e.g. abc gives "Bearer abc".
            Map<String, String> headMaps = authResp.getRequestHeaders();
            headMaps.put(X_TOKEN, BEARER + authResp.getAccessToken());
            RequestParams requestParams = new RequestParams();
            requestParams.setEndpoint(sdkConfig == null ? null : sdkConfig.getEndpoint());
            requestParams.setHeaders(headMaps);
            // The caller's request object is changed: a null endpoint becomes the config's, or
            // stays null when there is no config. An endpoint the caller set is kept.
            if (request.getEndpoint() == null) {
                request.setEndpoint(requestParams.getEndpoint());
            }
            Map<String, String> options = new HashMap<>();
            // Keys for which ConvertUtil gives null are left out, so the options map may be empty.
            for (String key : new String[] {"dns_timeout", "connect_timeout"}) {
                String value = ConvertUtil.getStringFromBundle(bundle, key);
                if (value != null) {
                    options.put(key, value);
                }
            }
            new PictureTranslationImpl(requestParams).translate(request, options, listener);
        });
    }
}
