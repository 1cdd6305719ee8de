/*
 * Sends a bitmap to a cloud recognition endpoint and streams the reply back to a listener. The
 * constructor reads the endpoint URL from resources, sets up the access service and fetches a PKI
 * access token with authSync, which returns its response directly. The URL and token live in
 * static fields shared by every instance, so constructing a new instance overwrites them.
 * identifyClassifyDetect validates the bitmap, fetches the token again if it is still empty, and
 * builds a JSON POST that carries the image as Base64 JPEG. It then hands each streamed chunk to
 * the listener.
 */
package com.hihonor.lens.comp;

import utils.VisionBitmapUtils;

import network.StreamRequestClient;
import network.StreamResponseListener;

import util.DeviceIdUtils;
import SYLELIA.JsonSerializer;

import logging.Logger2;

import geometry.BitmapUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.lens.comp.home.IIdentifyClassifyComp;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.model.bean.CloudICRequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CloudIdentifyClassifyComp implements IIdentifyClassifyComp {
    private static final String TAG = "CloudIdentifyClassifyComp";

    private static final int GATE_WAY = 2;

    private static final String X_TOKEN = "x-token";

    private static final String BEARER = "Bearer ";

    private static final String X_UDID = "x-udid";

    private static final String X_TRACE_ID = "x-trace-id";

    private static final String X_BETA_FLAG = "x-beta-flag";

    private static final String CONTENT_TYPE = "Content-Type";

    private static final String APPLICATION_JSON = "application/json";

    private static final int COMPRESS_QUALITY_MAX = 100;
    private static final String POST = "POST";
    /**
     * Set only when authSync returns code 0; on failure it keeps its previous value.
     */
    private static String sAccessToken;
    private static String sUrl;

    /**
     * 创建identify分类对象
     *
     * @param context context
     */
    public CloudIdentifyClassifyComp(Context context) {
        sUrl = context.getResources().getString(R.string.identify_cloud_url);
        IntelligentAccessService.getInstance().init(
                new IntelligentAccessConf.Builder(context)
                        .setRequestGateWay(GATE_WAY)
                        .setIsAuthV2(false)
                        .build());
        // The constructor waits here for the auth response before it returns.
        initToken();
    }

    private String compressImageToBase64(Bitmap bitmap) {
        // Compresses the bitmap to JPEG at quality 100 in memory, then encodes it as Base64. On
        // IllegalArgumentException or IOException it logs and returns an empty string, and that
        // empty string still goes into the body.
        try (ByteArrayOutputStream byteArrayOutputStream
                     = new ByteArrayOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY_MAX,
                    byteArrayOutputStream); // 压缩100%
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return Base64.getEncoder().encodeToString(byteArray);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "IllegalArgumentException happened when compressImage.");
        } catch (IOException e) {
            Logger2.error(TAG, "IOException happened when compressImage.");
        }
        return "";
    }

    private Request getIdentifyClassifyRequest(
            String accessToken, Bitmap visionBitmap) {
        CloudICRequestBody body = new CloudICRequestBody();
        body.setBase64Str(compressImageToBase64(visionBitmap));
        String json = JsonSerializer.toJson(body);

        // Returning null from here makes identifyClassifyDetect report "request is null" to the
        // listener.
        if (TextUtils.isEmpty(json)) {
            Logger2.error(TAG, "request: body is empty");
            return null;
        }
        RequestBody requestBody
                = RequestBody.create(MediaType.parse(APPLICATION_JSON), json);

        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(sUrl)) {
            // Headers: the token with a "Bearer " prefix, the device udid, the user type as the
            // beta flag, and a new random UUID as the trace id on each request.
            builder.url(sUrl)
                    .method(POST, requestBody)
                    .addHeader(CONTENT_TYPE, APPLICATION_JSON)
                    .addHeader(X_TOKEN, BEARER + accessToken)
                    .addHeader(X_UDID, DeviceIdUtils.getUdid())
                    .addHeader(X_BETA_FLAG, VisionBitmapUtils.getUserType())
                    .addHeader(X_TRACE_ID, UUID.randomUUID().toString());
        } else {
            Logger2.error(TAG, "request: url is empty");
            return null;
        }
        return builder.build();
    }

    private void initToken() {
        IntelligentAccessAuthResp response = IntelligentAccessService.getInstance()
                .authSync(IntelligentAccessAuthType.PKI, "dataPlatformGateway", false);
        // A null response or any non-zero code is logged with that code and leaves sAccessToken
        // untouched.
        if (response == null || response.getCode() != 0) {
            String code = response == null ? "null" : String.valueOf(response.getCode());
            Logger2.error(TAG, "request auth failed code:" + code);
            return;
        }
        sAccessToken = response.getAccessToken();
    }

    /**
     * 通过云端流式请求进行识别分类
     *
     * @param visionBitmap 待识别的图片
     * @param listener     结果回调
     */
    @Override
    public void identifyClassifyDetect(Bitmap visionBitmap, IIdentifyClassifyComp.OnDetectListener listener) {
        Logger2.info(TAG, "identifyClassifyDetect");
        // An invalid bitmap ends the call with onError before any token or network work.
        if (BitmapUtils2.isBitmapInvalid(visionBitmap)) {
            listener.onError("visionBitmap not available");
            return;
        }
        // Authentication is tried once more per call if the constructor left no token. The request
        // is built afterwards whether or not this attempt worked.
        if (TextUtils.isEmpty(sAccessToken)) {
            Logger2.error(TAG, "cloud accessToken is empty");
            initToken();
        }
        Request request = getIdentifyClassifyRequest(sAccessToken, visionBitmap);
        if (request == null) {
            listener.onError("request is null");
            return;
        }
        Logger2.debug(TAG, "request: " + request.method() + " " + request.url());
        StreamRequestClient.streamRequest(request, new StreamResponseListener() {
            @Override
            public boolean onResponse(String data) {
                Logger2.debug(TAG, "streamRequest onResponse:" + data);
                // A chunk is accepted only if it starts with "data:". The prefix is removed and
                // the rest goes to onComplete, so "data:{...}" becomes "{...}". Any other chunk
                // triggers onError, so one listener can get several callbacks during a stream.
                if (data.startsWith("data:")) {
                    String dataJson = data.substring("data:".length());
                    listener.onComplete(dataJson);
                } else {
                    Logger2.info(TAG, "data is error:" + data);
                    listener.onError("streamRequest data is error");
                }
                return false;
            }

            @Override
            public void onFailure() {
                listener.onError("streamRequest onFailure");
            }
        });
    }

    /**
     * 资源释放
     */
    @Override
    public void release() {
        // Only logs; the static token and URL remain set after release.
        Logger2.info(TAG, "CloudIdentifyClassifyModel release");
    }
}
