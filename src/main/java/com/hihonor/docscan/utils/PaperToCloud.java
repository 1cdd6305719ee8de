/*
 * Uploads image files to a cloud handwriting-erase endpoint and turns the reply into a Bitmap.
 * initIntelligentAccessService configures the IntelligentAccessService singleton, and
 * pictureFileToCloud later fetches it through getInstance() to upload from a two-thread pool while
 * the caller blocks. The caller's response then goes to checkResponseResult or resultToBitmap;
 * both check the transport code, then the body's "code", and resultToBitmap also Base64-decodes
 * data.img. The static mAccessResult is written by pictureFileToCloud and read by
 * checkResponseResult when the response is null, so that check only means something after an
 * upload call.
 */
package com.hihonor.docscan.utils;

import SYLELIA.NamedThreadFactory;

import logging.Logger2;

import app.channel.CallerKeyUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片去除笔迹：图片上传云侧并解析返回结果
 *
 */
public class PaperToCloud {
    private static final String TAG = "HonorLens_PaperErase_PaperToCloud";
    /**
     * Each upload runs on one of these two named threads, so at most two uploads run at once and
     * any further submissions wait in the pool's queue.
     */
    private static final ExecutorService CLOUD_THREAD =
            Executors.newFixedThreadPool(2, new NamedThreadFactory("PaperToCloud"));

    /**
     * 接口路径
     */
    private static final String CLOUD_PATH
            = "/aicloud/data-analysis/ida-cv-scheduler/cv-thirdparty/v1/handwritten/erase";
    /**
     * Passed to setTimeOut on the request context; the Future.get in pictureFileToCloud has no
     * wait limit of its own.
     */
    private static final long M_TIME_OUT = 12000L;

    /**
     * 访问云侧结果的封装类
     */
    public enum AccessResult {
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 其他错误
         */
        OTHER_ERROR,
        /**
         * 中断错误
         */
        INTERRUPT_ERROR
    }

    /**
     * Reset to OTHER_ERROR at the start of each pictureFileToCloud call and set to
     * INTERRUPT_ERROR when that call is interrupted; it is shared by all callers.
     */
    private static AccessResult mAccessResult;

    /**
     * Private so the class is used only through its static methods.
     */
    private PaperToCloud() {
    }


    /**
     * checkResponseResult
     *
     * @param intelligentAccessResponse intelligentAccessResponse
     * @return AccessResult
     */
    public static AccessResult checkResponseResult(IntelligentAccessResponse intelligentAccessResponse) {
        // A null response reports the last reason recorded by pictureFileToCloud.
        if (intelligentAccessResponse == null) {
            // mAccessResult starts as null, so before any pictureFileToCloud call this returns
            // null rather than an AccessResult value.
            return getAccessResult();
        }
        int code = intelligentAccessResponse.getCode();
        String desc = intelligentAccessResponse.getDesc();
        String responseBody = intelligentAccessResponse.getResponseBody();

        // A nonzero transport code fails before the body is read, so the body's own code is never
        // consulted in that case.
        if (code != 0) {
            Logger2.info(TAG, "access Exception: code: " + code + ", desc: " + desc);
            return AccessResult.OTHER_ERROR;
        }
        try {
            // The body must be a JSON object with an int "code" and a string "message". A body
            // like {"code":0} with no "message" throws JSONException and counts as OTHER_ERROR.
            JSONObject object = new JSONObject(responseBody);
            int imageCode = object.getInt("code");
            String imageMessage = object.getString("message");
            if (imageCode != 0) {
                Logger2.info(TAG, "Cloud Exception: code: " + imageCode
                        + ", message: " + imageMessage);
                return AccessResult.OTHER_ERROR;
            }
        } catch (JSONException e) {
            Logger2.info(TAG, "access success, but JSON Exception");
            return AccessResult.OTHER_ERROR;
        }
        // SUCCESS requires both the transport code and the body code to be 0. The "data" part is
        // not inspected here, so resultToBitmap can still return null for a response that passed
        // this check.
        return AccessResult.SUCCESS;
    }

    private static AccessResult getAccessResult() {
        return mAccessResult;
    }

    /**
     * initIntelligentAccessService
     *
     * @param context context
     */
    public static void initIntelligentAccessService(Context context) {
        // Builds the configuration from the given context and hands it to the shared service
        // instance that pictureFileToCloud's upload fetches later.
        IntelligentAccessConf conf = new IntelligentAccessConf.Builder(context)
                .setRequestGateWay(2)
                .build();
        IntelligentAccessService.getInstance().init(conf);
    }

    /**
     * 判断网络连接是否可用
     *
     * @param context 上下文
     * @return 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true only when a ConnectivityManager, an active network and its capabilities all
        // exist and those capabilities include NET_CAPABILITY_INTERNET. Android tracks whether
        // that connection was validated as a separate capability, which this check does not
        // require.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities =
                        connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
        }
        return false;
    }

    /**
     * 上传图片文件到云侧
     *
     * @param context     环境参数
     * @param picCategory 图片类别
     * @param fileList    文件列表
     * @return optional
     */
    public static Optional<IntelligentAccessResponse> pictureFileToCloud(Context context, String picCategory,
                                                                         List<File> fileList) {
        // Clears any INTERRUPT_ERROR left by an earlier call. A successful upload leaves
        // OTHER_ERROR in place, so a null response from this call still reports OTHER_ERROR.
        setAccessResult(AccessResult.OTHER_ERROR);
        JSONObject jsonObject = new JSONObject();
        // The keys and values are constants, so the wrapped JSONException is not expected here.
        try {
            jsonObject.put("docDirection", 0);
            jsonObject.put("outputImageFormat", "jpg");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Serialises to a string such as {"docDirection":0,"outputImageFormat":"jpg"}, which is
        // sent as the request metadata.
        String metaData = jsonObject.toString();

        IntelligentAccessContext.Builder builder =
                new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI);
        HashMap<String, String> headers = new HashMap<>();
        // The header value is derived from the context plus the fixed "handwritten-erase" tag.
        String transmitValue = CallerKeyUtils.buildChannelKeyWithPrefix(context, "handwritten-erase");
        headers.put("business-call-details", transmitValue);
        IntelligentAccessContext intelligentAccessContext =
                builder.setPath(CLOUD_PATH)
                        .setHeaders(headers)
                        .setTimeOut(M_TIME_OUT)
                        .setIsAuthV2(true)
                        .setRequestGateWay("dataPlatformGateway")
                        .build();
        IntelliAccessFileRequest fileAccessRequest =
                new IntelliAccessFileRequest.Builder().setMetaData(metaData).setFiles(fileList).build();

        // Declared outside the try block so the interrupt handler can cancel the running task.
        Future<Optional<IntelligentAccessResponse>> request = null;
        try {
            request = CLOUD_THREAD.submit(() -> {
                long startCloud = System.currentTimeMillis();
                IntelligentAccessResponse intelligentAccessResponse = IntelligentAccessService.getInstance()
                        .uploadFilesSync(intelligentAccessContext, fileAccessRequest);
                Logger2.info(TAG, "pictureFileToCloud intelligentAccessResponse "
                        + intelligentAccessResponse
                        + " cost time " + (System.currentTimeMillis() - startCloud));
                // A null service response becomes an empty Optional, the same result the caller
                // gets for an exception.
                return Optional.ofNullable(intelligentAccessResponse);
            });
            // Blocks the calling thread until the worker finishes.
            return request.get();
        } catch (InterruptedException e) {
            // cancel(true) interrupts the worker thread. Re-setting the interrupt flag keeps the
            // interruption visible to code higher up the stack after it is caught here.
            setAccessResult(AccessResult.INTERRUPT_ERROR);
            Logger2.error(TAG, "PaperToCloud InterruptedException:" + e.getMessage());
            if (request != null) {
                request.cancel(true);
            }
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Reached when uploadFilesSync throws on the worker thread; the cause is logged only
            // through its message.
            setAccessResult(AccessResult.OTHER_ERROR);
            Logger2.error(TAG, "PaperToCloud ExecutionException:" + e.getMessage());
        }
        // Both failure paths end here. The reason is kept in mAccessResult, which
        // checkResponseResult(null) then returns.
        return Optional.empty();
    }

    /**
     * 解析结果中的图片
     *
     * @param intelligentAccessResponse 访问返回
     * @return bitmap
     */
    @Nullable
    public static Bitmap resultToBitmap(IntelligentAccessResponse intelligentAccessResponse) {
        // Unlike checkResponseResult, a null response gives no failure reason, just a null bitmap.
        if (intelligentAccessResponse == null) {
            return null;
        }
        int code = intelligentAccessResponse.getCode();
        String desc = intelligentAccessResponse.getDesc();
        String responseBody = intelligentAccessResponse.getResponseBody();
        // Same transport-code and body-code checks as checkResponseResult.
        if (code != 0) {
            Logger2.info(TAG, "access Exception: code: " + code + ", desc: " + desc);
            return null;
        }
        try {
            JSONObject object = new JSONObject(responseBody);
            int imageCode = object.getInt("code");
            String imageMessage = object.getString("message");
            if (imageCode != 0) {
                Logger2.info(TAG, "Cloud Exception: code: " + imageCode
                        + ", message: " + imageMessage);
                return null;
            }
            // Expects the shape {"data":{"img":"<Base64 text>"}}. A missing "data" or "img" throws
            // JSONException, and the whole body is then logged.
            JSONObject data = object.getJSONObject("data");
            return stringToBitmap(data.getString("img"));
        } catch (JSONException e) {
            Logger2.info(TAG, "access success, but JSON Exception, getResponseBody(): " + responseBody);
            return null;
        }
    }

    private static void setAccessResult(AccessResult accessResult) {
        PaperToCloud.mAccessResult = accessResult;
    }

    private static Bitmap stringToBitmap(String imageStr) {
        Bitmap bitmap = null;
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught here. Bytes that do
            // not form a decodable image make decodeByteArray return null. In both cases the
            // method returns null.
            byte[] decode = Base64.decode(imageStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            Logger2.error(TAG, "exception : " + e.getMessage());
        }
        return bitmap;
    }
}
