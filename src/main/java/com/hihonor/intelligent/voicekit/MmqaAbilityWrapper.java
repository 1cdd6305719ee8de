/*
 * Sends multimodal upload and inference requests through one MmqaAbilityImpl after getting an
 * access token. Each public call checks its arguments, makes a random UUID request id and returns
 * it without waiting for the token. The send itself happens inside the auth callback.
 * withRequestParams builds the headers and endpoint once for both calls, then hands them to a
 * per-call lambda, so upload and infer differ only in which impl method runs. cancelRequest passes
 * the id straight to the impl.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.MmqaAbility;
import com.hihonor.intelligent.mmqa.impl.MmqaAbilityImpl;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Multimodal Q&A: each call gets a request id at once, then authenticates and sends the request
 * with the configured endpoint and the x-token header. The extra bundle's "x-trace-id" goes out as
 * that header. Auth failures reach the listener as error 3.
 */
public class MmqaAbilityWrapper implements MmqaAbility {
    private static final String TAG = "MmqaAbilityWrapper";

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    private static final String X_TRACE_ID = "x-trace-id";

    private final VoiceKitConfig sdkConfig;

    private final MmqaAbilityImpl mmqaAbility = new MmqaAbilityImpl();

    public MmqaAbilityWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public String upload(UploadRequest request, Bundle extra, EventListener<UploadResult> listener) {
        // Null request or listener throws before any id is made, so the caller gets no id to
        // cancel.
        if (request == null || listener == null) {
            LogUtil.error(TAG, "upload error,parameter illegal");
            throw new NullPointerException("upload error,parameter illegal");
        }
        // The id goes back to the caller even when authentication later fails; then the listener
        // gets error 3 and the impl is never called with this id.
        String requestId = UUID.randomUUID().toString();
        withRequestParams(extra, listener, params -> mmqaAbility.upload(requestId, params, request, listener));
        return requestId;
    }

    @Override
    public String infer(InferRequest request, Bundle extra, EventListener<InferResult> listener) {
        if (request == null || listener == null) {
            LogUtil.error(TAG, "infer error,parameter illegal");
            throw new NullPointerException("infer error,parameter illegal");
        }
        String requestId = UUID.randomUUID().toString();
        withRequestParams(extra, listener, params -> mmqaAbility.infer(requestId, params, request, listener));
        return requestId;
    }

    @Override
    public int cancelRequest(String requestId) {
        return mmqaAbility.cancel(requestId);
    }

    private void withRequestParams(Bundle extra, EventListener<?> listener,
            java.util.function.Consumer<RequestParams> send) {
        // Nothing is sent unless this callback receives code 0; on failure only the listener hears
        // of it.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), authResp -> {
            if (authResp.getCode() != 0) {
                String message = String.format(Locale.ROOT, "request token error: %s", authResp.getDesc());
                LogUtil.error(TAG, message);
                listener.onError(3, message);
                return;
            }
            Map<String, String> headers = authResp.getRequestHeaders();
            // The token goes out as "Bearer " plus the access token, e.g. access token abc gives
            // x-token "Bearer abc".
            headers.put(X_TOKEN, BEARER + authResp.getAccessToken());
            // The trace id is added only when the bundle holds a string under "x-trace-id";
            // otherwise the headers stay as the auth response gave them.
            if (extra != null && extra.getString(X_TRACE_ID) != null) {
                headers.put(X_TRACE_ID, extra.getString(X_TRACE_ID));
            }
            RequestParams params = new RequestParams();
            // A null config leaves the endpoint null instead of failing here.
            params.setEndpoint(sdkConfig == null ? null : sdkConfig.getEndpoint());
            params.setHeaders(headers);
            send.accept(params);
        });
    }
}
