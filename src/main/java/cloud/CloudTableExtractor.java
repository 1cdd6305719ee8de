package cloud;

import SYLELIA.NamedThreadFactory;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import app.channel.CallerKeyUtils;

import android.content.Context;

import com.hihonor.docscan.utils.PaperToCloud;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 表格提取：表格图片上传云侧的表格识别服务（统一接入网关）并解析返回结果
 */
public final class CloudTableExtractor {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "CloudTableExtractor");

    private static final ExecutorService CLOUD_THREAD =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("CloudTableExtractor"));

    private static volatile String sCloudPath = "";

    private static volatile long sTimeOut;

    /**
     * Why the last request gave no response; read by parseResult for a null response.
     */
    private static volatile ExtractResult sFailure = ExtractResult.OTHER_ERROR;

    /**
     * 表格提取结果
     */
    public enum ExtractResult {
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 超时
         */
        TIMEOUT_ERROR,
        /**
         * 其他错误
         */
        OTHER_ERROR,
        /**
         * 中断
         */
        INTERRUPT_ERROR
    }

    private CloudTableExtractor() {
    }

    /**
     * Sets the service path and the request time limit, and opens the access service on the data
     * platform gateway.
     *
     * @param context application context
     * @param cloudPath service path
     * @param timeOut request time limit in milliseconds
     */
    public static void init(Context context, String cloudPath, long timeOut) {
        sCloudPath = cloudPath;
        sTimeOut = timeOut;
        IntelligentAccessService.getInstance().init(new IntelligentAccessConf.Builder(context)
                .setRequestGateWay(2)
                .build());
    }

    /**
     * @param context context
     * @return true when the active network offers internet access
     */
    public static boolean isNetworkAvailable(Context context) {
        return PaperToCloud.isNetworkConnected(context);
    }

    /**
     * Uploads the table images and waits at most the time limit for the answer.
     *
     * @param context context
     * @param tableCategory table category, empty for any
     * @param fileList table images
     * @return the service response, empty when it failed, timed out or was interrupted
     */
    public static Optional<IntelligentAccessResponse> requestExtract(Context context, String tableCategory,
            List<File> fileList) {
        JSONObject metaData = new JSONObject();
        try {
            metaData.put("tableCategory", tableCategory);
            metaData.put("outputFormat", "json");
        } catch (JSONException e) {
            Logger2.error(TAG, "meta data error");
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("business-call-details", CallerKeyUtils.buildChannelKeyWithPrefix(context, "table-extract"));
        IntelligentAccessContext accessContext = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setPath(sCloudPath)
                .setHeaders(headers)
                .setTimeOut(sTimeOut)
                .setIsAuthV2(true)
                .setRequestGateWay("dataPlatformGateway")
                .build();
        IntelliAccessFileRequest fileRequest = new IntelliAccessFileRequest.Builder()
                .setMetaData(metaData.toString()).setFiles(fileList).build();
        Future<IntelligentAccessResponse> request = CLOUD_THREAD.submit(() ->
                IntelligentAccessService.getInstance().uploadFilesSync(accessContext, fileRequest));
        try {
            return Optional.ofNullable(request.get(sTimeOut, TimeUnit.MILLISECONDS));
        } catch (TimeoutException e) {
            request.cancel(true);
            sFailure = ExtractResult.TIMEOUT_ERROR;
            Logger2.error(TAG, "requestExtract timeout");
        } catch (InterruptedException e) {
            request.cancel(true);
            sFailure = ExtractResult.INTERRUPT_ERROR;
            Logger2.error(TAG, "requestExtract interrupted");
        } catch (ExecutionException e) {
            sFailure = ExtractResult.OTHER_ERROR;
            Logger2.error(TAG, "requestExtract error: " + e.getMessage());
        }
        return Optional.empty();
    }

    /**
     * Both the access code and the code in the JSON body must be 0 for success.
     *
     * @param context context
     * @param response service response, null when the request gave none
     * @return the result
     */
    public static ExtractResult parseResult(Context context, IntelligentAccessResponse response) {
        if (response == null) {
            return sFailure;
        }
        if (response.getCode() != 0) {
            Logger2.info(TAG, "access error: " + response.getCode() + ", " + response.getDesc());
            return ExtractResult.OTHER_ERROR;
        }
        String body = response.getResponseBody();
        if (body == null) {
            return ExtractResult.OTHER_ERROR;
        }
        try {
            int code = new JSONObject(body).getInt("code");
            if (code != 0) {
                Logger2.info(TAG, "table service error: " + code);
                return ExtractResult.OTHER_ERROR;
            }
        } catch (JSONException e) {
            Logger2.info(TAG, "table service answer is no JSON");
            return ExtractResult.OTHER_ERROR;
        }
        return ExtractResult.SUCCESS;
    }
}
