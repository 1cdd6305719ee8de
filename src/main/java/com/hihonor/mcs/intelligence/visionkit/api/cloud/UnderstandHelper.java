/*
 * Sends images or text queries to a cloud multimodal-understanding service through
 * IntelligentAccessService, then merges the cloud answer with results produced on the device.
 * init() starts the face detector, region detector, VoiceKit language detection and NLU setup in
 * parallel, then authenticates; later steps chain on those init futures, so init() must run before
 * any request. requestAsync uploads a resized JPEG and then sends a second multimodal query, and
 * processData rewrites that answer. It scales coordinates back to the original image, checks chat
 * scenes on the device, merges faces with local or gallery-database detections, picks OCR text and
 * grades location entities. Access-layer and cloud errors become numeric result codes, and each
 * request is reported with its elapsed time.
 */
package com.hihonor.mcs.intelligence.visionkit.api.cloud;

import nlu.NluClient;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.mcs.intelligence.visionkit.api.FaceDetector;
import com.hihonor.mcs.intelligence.visionkit.api.RegionDetector;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.CloudFace;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.Entity;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.EntityResponse;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.FaceData;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.ImageInfoResult;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.LocationEntity;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.MultimodalResponse;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.MultimodalResult;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.MultimodalResultParsed;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.ObjectEntity;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.Rect;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.Scene;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.face.EyeStatusSerialization;
import com.hihonor.mcs.intelligence.visionkit.data.face.Face;
import com.hihonor.mcs.intelligence.visionkit.data.multimodalunderstand.MMUnderstandConstant;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.mcs.intelligence.visionkit.data.text.OcrParser;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutCategory;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.vision.utils.BitmapUtils;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.zip.InflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance owns the detector, translation and NLU clients that it creates, and close() releases
 * them. init() and close() are synchronized with each other; the request methods are not
 * synchronized.
 */
public class UnderstandHelper {
    private static final String TAG = "UnderstandHelper";

    /**
     * CHINA_LOG_TYPE and OVERSEA_LOG_TYPE are the ro.logsystem.usertype values that getLogType
     * turns into LOG_TYPE. Any other value, including a missing property, gives NO_LOG_TYPE.
     */
    private static final String CHINA_LOG_TYPE = "3";

    private static final String OVERSEA_LOG_TYPE = "5";

    private static final String NO_LOG_TYPE = "0";

    private static final String LOG_TYPE = "1";

    /**
     * Header name that carries the getLogType result on every cloud request built here.
     */
    private static final String X_BETA_FLAG = "x-beta-flag";

    private Context context;

    /**
     * Passed unchanged as the keep-alive argument to FaceDetector.getClient and
     * RegionDetector.getClient; 10 * 60 evaluates to 600.
     */
    private int keepAliveTime = 10 * 60;

    /**
     * Read from extraInfo in the constructor and used in request headers, detector clients and
     * reports. It stays null when extraInfo is null or has no businessName entry.
     */
    private String businessName;

    private Map<Object, Object> extraInfo;

    /**
     * Assigned only by the VoiceKit init callback when its code is 0. It is set back to null after
     * repeated 10001 errors, and detectLanguage returns empty while it is null.
     */
    private TextTranslation langDetect;

    private NluClient nluClient;
    /**
     * The four init futures are created by init(). requestAsync, processData, setOcrText and
     * isOtherLocation pass them to CompletableFuture.allOf, which throws NullPointerException if
     * init() has not run yet.
     */
    private CompletableFuture<Integer> faceInitFuture;

    private CompletableFuture<Void> voicekitInitFuture;

    private CompletableFuture<Void> nluInitFuture;

    private CompletableFuture<Integer> regionDetectInitFuture;
    private FaceDetector faceDetector;

    /**
     * Filled at most once by initFaceDetector and then passed both to FaceDetector.getClient and
     * to every detect call.
     */
    private List<String> featureList = new ArrayList<>();

    /**
     * Runs the init tasks, the image resize and the face detection in request(). The
     * thenApplyAsync stages elsewhere pass no executor, so they run on the common ForkJoinPool
     * instead.
     */
    private ExecutorService executorCacheService = Executors.newCachedThreadPool();

    private RegionDetector regionDetector;

    /**
     * Standard Base64 alphabet (not URL-safe or MIME), used by unzipBase64 for the gallery OCR
     * column.
     */
    private Base64.Decoder decoder = Base64.getDecoder();

    /**
     * Recreated lazily in getEyeState if it is ever null.
     */
    private EyeStatusSerialization eyeStatusSerialization = new EyeStatusSerialization();

    /**
     * extraInfo is kept as given. A non-String businessName value makes the cast here throw
     * ClassCastException.
     */
    public UnderstandHelper(Context context, Map<Object, Object> extraInfo) {
        this.context = context;
        this.extraInfo = extraInfo;
        if (extraInfo != null) {
            this.businessName = (String) extraInfo.get("businessName");
        }
    }

    /**
     * Releases each client that exists. Because the lock is reentrant, init() can call this while
     * it still holds the monitor after a failed auth.
     */
    public synchronized void close() {
        if (nluClient != null) {
            nluClient.release();
        }
        if (langDetect != null) {
            langDetect.destroy();
        }
        if (faceDetector != null) {
            faceDetector.close();
        }
        if (regionDetector != null) {
            regionDetector.close();
        }
    }

    /**
     * Starts the four client setups on the cached pool without waiting for them, then
     * authenticates on the calling thread. Returns 0 on success or a mapped auth error code. On
     * any failure the clients created so far are released through close().
     */
    public synchronized int init() {
        VisionLog.info(TAG, "enter init");
        faceInitFuture = CompletableFuture.supplyAsync(() -> {
            return initFaceDetector();
        }, executorCacheService);
        voicekitInitFuture = CompletableFuture.runAsync(() -> {
            initVoiceKit();
        }, executorCacheService);
        nluInitFuture = CompletableFuture.runAsync(() -> {
            initNlu();
        }, executorCacheService);
        regionDetectInitFuture = CompletableFuture.supplyAsync(() -> {
            return initRegionDetector();
        }, executorCacheService);

        VisionLog.info(TAG, "before auth");
        // Runs synchronously while the init tasks proceed in the background; the argument 2 is
        // passed through unchanged.
        IntelligentAccessAuthResp authResp = AntiReplayCloudManager.getInstance().auth(context, 2);

        if (authResp != null) {
            int resultCode = authResp.getCode();
            VisionLog.info(TAG, "resultCode: " + resultCode);
            if (resultCode != AuthCodeDesc.AUTH_SUCCESS.getCode()) {
                close();
            }
            // getVisionResultCode maps, for example, AUTH_SUCCESS to 0 and NET_DISCONNECT to 3003.
            return getVisionResultCode(resultCode);
        } else {
            close();
            // A null auth response is treated like an unknown auth code and gives 3101.
            return 3101;
        }
    }

    /**
     * Synchronous variant that returns the response as a JSON string. It posts to the yoyobyside
     * upload path with metadata built by string concatenation, sends no exclude list and does no
     * gallery lookup. Its faces come only from local detection.
     */
    @Deprecated
    public String request(MultimodalUnderstandingParam param) {
        if (param == null) {
            return getErrorResponse(200, "param is null");
        }

        long startTime = System.currentTimeMillis();
        Bitmap bitmap = param.getImage();

        // An invalid bitmap gives an error JSON with code 200 before any network call, and nothing
        // is reported.
        if (!BitmapUtils.checkImageValid(bitmap)) {
            VisionLog.error(TAG, "bitmap is invalid");
            return getErrorResponse(200, "bitmap is invalid");
        }

        // Resizing runs on the calling thread here; a 4000x3000 image becomes 1866x1400 with scale
        // about 2.14.
        CloudFileInfo cloudFileInfo = getCloudInputFileList(bitmap);

        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = cloudFileInfo.getFileList();
        float scale = cloudFileInfo.getScale();

        String metaData = getCloudMetaData(param.getRequestId(), null, param.getText());

        Map<String, String> headers = new LinkedHashMap<>();
        headers.put(X_BETA_FLAG, getLogType());

        IntelligentAccessContext.Builder builder = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setPath("/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/yoyobyside")
                .setTimeOut(param.getTimeOut())
                .setRequestGateWay("dataPlatformGateway")
                .setHeaders(headers);

        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }

        IntelliAccessByteRequest intelliAccessByteRequest = new IntelliAccessByteRequest.Builder()
                .setMetaData(metaData)
                .setFileBytesInfoList(fileBytesInfoList)
                .build();

        // Local face detection overlaps the blocking upload. If the pool rejects the task, future
        // stays null and processData has no local faces.
        Future<List<FaceData>> future = null;
        try {
            future = executorCacheService.submit(() -> {
                return faceDetect(cloudFileInfo.getBitmap(), scale);
            });
        } catch (RejectedExecutionException e) {
            VisionLog.error(TAG, "face detect reject exception");
        }

        IntelligentAccessService service = IntelligentAccessService.getInstance();
        // Blocks until the upload answers or the param timeout expires.
        IntelligentAccessResponse response = service.uploadBytesSync(builder.build(), intelliAccessByteRequest);

        String responseStr = response.getResponseBody();
        // Waits at most 1 s so the faces are usually ready. processData calls get again, which
        // returns the finished value at once or waits up to another second.
        if (future != null) {
            try {
                List<FaceData> faceDataList = future.get(1000, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                VisionLog.error(TAG, "face detect error");
            }
        }
        if (!TextUtils.isEmpty(responseStr)) {
            // Only bodies containing the substring "data" are parsed. A non-empty body without it
            // falls through to the final error, which is mapped from the access code.
            if (responseStr.contains("data")) {
                Optional<MultimodalResponse> multimodalResponse = GsonUtil.fromJson(responseStr,
                        MultimodalResponse.class);
                if (multimodalResponse.isPresent()) {
                    int code = multimodalResponse.get().getCode();
                    // processData rewrites the response's data in place before it is serialized.
                    // If the data does not parse as MultimodalResult, the unprocessed response is
                    // returned.
                    if (code == 0) {
                        Optional<MultimodalResult> result =
                                GsonUtil.fromJson(GsonUtil.toJson(multimodalResponse.get().getData()),
                                        MultimodalResult.class);
                        if (result.isPresent()) {
                            processData(result.get(), multimodalResponse, scale, bitmap, null, future);
                        }
                        String finalResponse = GsonUtil.toJson(multimodalResponse.get());

                        reportToCloud(param, code, startTime);

                        return finalResponse;
                    }
                    // The returned JSON carries the mapped vision code, but the report carries the
                    // raw cloud code.
                    multimodalResponse.get().setCode(convertCloudCodeToVisionResultCode(code + ""));
                    reportToCloud(param, code, startTime);
                    return GsonUtil.toJson(multimodalResponse.get());
                }
                // Gson could not read the body. The report uses the body's code field, or -1 when
                // that field is absent or the body is not JSON. The raw body is returned as is.
                VisionLog.error(TAG, "responseBody: " + responseStr);
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int errorCode = jsonObject.optInt("code", -1);
                    reportToCloud(param, errorCode, startTime);
                } catch (JSONException e) {
                    VisionLog.error(TAG, "JSONException: ");
                }
                return responseStr;
            }
        }
        // Reached for an empty body or a body without "data"; the access-layer code becomes, for
        // example, 3104 on NET_DISCONNECT.
        int code = response.getCode();
        VisionLog.error(TAG, "response: " + responseStr);

        return getErrorResponse(convertAccCodeToVisionResultCode(code), "response is invalid");
    }

    /**
     * The cloud calls return their response directly, so this method blocks until its callbacks
     * have run. In DEFAULT mode a successful upload calls back twice: first with the raw upload
     * response and code 0, then with the processed multimodal result or an error. Any other mode
     * sends metadata only, to the address path.
     */
    public void requestAsync(@NonNull MultimodalUnderstandingParam param,
            @NonNull MultimodalUnderstandingCallBack callBack) {
        // A null callback makes the call a silent no-op. A null param is reported through the
        // callback with code 200 and is not sent.
        if (callBack == null) {
            return;
        }
        if (param == null) {
            callBack.onResult("param is null", 200);
            return;
        }
        long startTime = System.currentTimeMillis();
        String responseStr;
        float scale = 1;
        Future<List<FaceData>> future = null;
        IntelligentAccessResponse response = null;
        CvDbData cvDbData = null;
        if (param.getRequestMode() == MultimodalUnderstandingParam.RequestMode.DEFAULT) {
            Bitmap bitmap = param.getImage();
            if (!BitmapUtils.checkImageValid(bitmap)) {
                VisionLog.error(TAG, "bitmap is invalid");
                callBack.onResult("bitmap is invalid", 200);
                return;
            }
            // The resize starts at once on the pool so that it overlaps the gallery database query
            // below.
            CompletableFuture<CloudFileInfo> resizeFuture = CompletableFuture.supplyAsync(() -> {
                return getCloudInputFileList(bitmap);
            }, executorCacheService);

            HashSet<String> algList = param.getExcludeAlgoList();
            // tableDetection is excluded on every DEFAULT-mode request.
            algList.add("tableDetection");
            if (param.getFrom() != null && param.getFrom().contains("photos") && !TextUtils.isEmpty(
                    param.getImageUrl())) {
                cvDbData = getCvDbData(param.getImageUrl());
                if (cvDbData != null) {
                    // Cloud OCR is skipped when the database already has text or has marked the
                    // image as having none. Cloud face detection is skipped only on an explicit
                    // no-face mark.
                    if (cvDbData.getText() != null || cvDbData.isNoText()) {
                        algList.add("ocr");
                    }
                    if (cvDbData.isNoFace()) {
                        algList.add("faceDetection");
                    }
                    param.setExcludeAlgoList(algList);
                }
            }

            CloudFileInfo cloudFileInfo = null;
            try {
                // The resize gets 1 s. On timeout or failure the callback gets 101, while the
                // resize task keeps running on the pool.
                cloudFileInfo = resizeFuture.get(1000, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                VisionLog.error(TAG, "resize future error: " + e.getMessage());
            }
            if (cloudFileInfo == null) {
                callBack.onResult("cloudFileInfo is null", 101);
                return;
            }

            // Local detection runs when there is no database data or no face list, or when the
            // list is empty without a no-face mark. A non-empty database list means processData
            // uses those faces. A no-face mark with an empty list means no faces are used.
            if (cvDbData == null || cvDbData.getFaceDataList() == null || (!cvDbData.isNoFace()
                    && cvDbData.getFaceDataList().isEmpty())) {
                CloudFileInfo finalCloudFileInfo = cloudFileInfo;
                // The detection starts only after both face-detector init and the resize finish,
                // on the common pool. It is not awaited here; processData waits up to 1 s for it.
                future = CompletableFuture.allOf(faceInitFuture, resizeFuture).thenApplyAsync(v -> {
                    return faceDetect(finalCloudFileInfo.getBitmap(), finalCloudFileInfo.getScale());
                });
            }

            VisionLog.info(TAG, "algList: " + algList);
            List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = cloudFileInfo.getFileList();
            scale = cloudFileInfo.getScale();

            // With isTrans true in DEFAULT mode the metadata carries text, multimodalFlag and the
            // exclude list, not a requestType.
            String metaData = getCloudMetaData(param, true);

            IntelligentAccessContext intelligentAccessContext = getIntellAccContext(param,
                    "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/yoyo");

            IntelliAccessByteRequest intelliAccessByteRequest =
                    new IntelliAccessByteRequest.Builder().setMetaData(metaData)
                            .setFileBytesInfoList(fileBytesInfoList)
                            .build();

            IntelligentAccessService service = IntelligentAccessService.getInstance();
            response = service.uploadBytesSync(intelligentAccessContext, intelliAccessByteRequest);
        } else {
            String metaData = getCloudMetaData(param, false);

            IntelligentAccessContext intelligentAccessContext = getIntellAccContext(param,
                    "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/query/address");

            response = IntelligentAccessService.getInstance().requestSync(intelligentAccessContext,
                    metaData);
        }
        responseStr = response.getResponseBody();

        if (!TextUtils.isEmpty(responseStr)) {
            if (responseStr.contains("data")) {
                Optional<MultimodalResponse> multimodalResponse = GsonUtil.fromJson(responseStr,
                        MultimodalResponse.class);
                if (multimodalResponse.isPresent()) {
                    int code = multimodalResponse.get().getCode();
                    if (code == 0) {
                        // An upload counts as successful only if its data parses as
                        // ImageInfoResult.
                        if (param.getRequestMode() == MultimodalUnderstandingParam.RequestMode.DEFAULT) {
                            Optional<ImageInfoResult> imageInfoResult = GsonUtil.fromJson(
                                    GsonUtil.toJson(multimodalResponse.get().getData()),
                                    ImageInfoResult.class);
                            if (imageInfoResult.isPresent()) {
                                VisionLog.info(TAG, "return obs url");
                                callBack.onResult(responseStr, 0);
                                reportToCloud(param, code, startTime);
                                // 调用接口获取多模理解数据，只使用获取到的挂在response内的data结果。
                                MultimodalUnderstandingParam batchParam =
                                        new MultimodalUnderstandingParam.Builder().setRequestId(param.getRequestId())
                                                .setImage(param.getImage(), param.getDataSource(), param.getFrom())
                                                .setTimeOut(param.getTimeOut())
                                                .build();
                                // The follow-up param holds only requestId, image and timeout, so
                                // the exclude list and text of the original param are not sent
                                // again. scale, the face future and the database data carry the
                                // upload's state into processData.
                                requestMultiModalData(batchParam, callBack, scale, future, cvDbData);
                            } else {
                                VisionLog.error(TAG, "upload data is invalid");
                                callBack.onResult(responseStr, 101);
                                reportToCloud(param, 101, startTime);
                            }
                        } else {
                            // In address mode the whole response is re-read as EntityResponse.
                            // Location entries are graded in place and then re-serialized for the
                            // callback.
                            Optional<EntityResponse> entityResponse =
                                    GsonUtil.fromJson(GsonUtil.toJson(multimodalResponse.get()),
                                            EntityResponse.class);
                            if (entityResponse.isPresent()) {
                                List<Entity> entities = entityResponse.get().getData();
                                handleEntities(entities);
                                entityResponse.get().setData(entities);
                                callBack.onResult(GsonUtil.toJson(entityResponse.get()), 0);
                                reportToCloud(param, code, startTime);
                            } else {
                                VisionLog.error(TAG, "entity data is invalid");
                                callBack.onResult(responseStr, 101);
                                reportToCloud(param, 101, startTime);
                            }
                        }
                    } else {
                        handleFailedError(param, callBack, code, multimodalResponse, startTime);
                    }
                } else {
                    handleResponseError(param, callBack, responseStr, startTime);
                }
            } else {
                handleInvalidResponse(param, callBack, responseStr, startTime);
            }
        } else {
            handleResponseEmpty(callBack, response);
        }
    }

    /**
     * Blocks for up to 1 s waiting for the result. It returns empty only when context, text or the
     * detector is missing. Otherwise it returns a DetectInfo that may be unfilled on timeout, or
     * may hold just an error code and message.
     */
    public Optional<DetectInfo> detectLanguage(String text) {
        if (context == null || TextUtils.isEmpty(text) || langDetect == null) {
            return Optional.empty();
        }
        TransDetectRequest transDetectRequest = new TransDetectRequest();
        transDetectRequest.setText(text);
        DetectInfo detectInfo = new DetectInfo();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        langDetect.detect(transDetectRequest, getExtraConfig(), new EventListener<DetectResult>() {
            @Override
            public void onEvent(DetectResult result) {
                dealDetectOnEvent(result, detectInfo);
                countDownLatch.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                VisionLog.error("voicekit", "code: " + code + " message: " + msg);
                // dealDetectOnError raises the retry count only when it schedules another detect.
                // So an unchanged count means this is the final answer and the latch can be
                // released; otherwise the retried call's callback releases it.
                int retryBefore = transDetectRequest.getReTryCount();
                dealDetectOnError(code, msg, detectInfo, transDetectRequest, this);
                if (transDetectRequest.getReTryCount() == retryBefore) {
                    countDownLatch.countDown();
                }
            }
        });
        try {
            // The await result is ignored: after the timeout, whatever detectInfo holds is
            // returned, and a late callback can still write into it.
            countDownLatch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            VisionLog.error(TAG, "InterruptedException while execute detect");
        }
        return Optional.of(detectInfo);
    }

    /**
     * Grades each location entity through checkFuzzyOrInvalidAddress. Other entity types and null
     * lists are left untouched.
     */
    private void handleEntities(List<Entity> entities) {
        if (entities != null) {
            for (Entity entity : entities) {
                String type = entity.getType();
                VisionLog.info(TAG, "entity type: " + type);
                if (TextUtils.equals(type, "location")) {
                    List<Object> values = entity.getValues();
                    if (values != null) {
                        VisionLog.info(TAG, "locationEntity size: " + values.size());
                        for (int i = 0; i < values.size(); i++) {
                            // Gson deserializes the untyped values as LinkedTreeMap, so this cast
                            // requires each location value to be a JSON object.
                            LinkedTreeMap<String, String> value = (LinkedTreeMap<String, String>) values.get(i);
                            LocationEntity location = new LocationEntity();
                            location.setName(value.get("name"));
                            location.setType(value.get("type"));
                            location.setAddress(value.get("address"));
                            // Only entries graded Fuzzy or Invalid are replaced by a
                            // LocationEntity. The others stay as maps, so one list can hold both
                            // shapes.
                            if (checkFuzzyOrInvalidAddress(location)) {
                                VisionLog.info(TAG, "check fuzzy result is true.");
                                values.set(i, location);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the mapped access-layer code with a fixed message; nothing is sent to reportToCloud.
     */
    private void handleResponseEmpty(@NonNull MultimodalUnderstandingCallBack callBack,
            IntelligentAccessResponse response) {
        int code = response.getCode();
        VisionLog.error(TAG, "response is empty");
        callBack.onResult("response is empty", convertAccCodeToVisionResultCode(code));
    }

    /**
     * Handles a non-empty body without "data". The body's code field is read as a string and
     * mapped. If the field is missing or the body is not a JSON object, the fallback code maps to
     * 1016; for example, a plain-text body gives 1016. Unlike handleFailedError, the converted
     * code is reported.
     */
    private void handleInvalidResponse(@NonNull MultimodalUnderstandingParam param,
            @NonNull MultimodalUnderstandingCallBack callBack, String responseStr, long startTime) {
        String code = Optional.ofNullable(responseStr)
                .map(UnderstandHelper::parseJson)
                .filter(json -> json.has("code"))
                .map(json -> json.get("code").getAsString())
                .orElse("101114001024");
        VisionLog.error(TAG, "response error: " + responseStr);
        int errorCode = convertCloudCodeToVisionResultCode(code);
        callBack.onResult(responseStr, errorCode);
        reportToCloud(param, errorCode, startTime);
    }

    /**
     * Handles a body that contains "data" but that Gson could not read. The raw body goes to the
     * callback with the code from org.json, or -1 when there is no code field or the body is not
     * JSON.
     */
    private void handleResponseError(@NonNull MultimodalUnderstandingParam param,
            @NonNull MultimodalUnderstandingCallBack callBack, String responseStr, long startTime) {
        VisionLog.error(TAG, "responseBody: " + responseStr);
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            int errorCode = jsonObject.optInt("code", -1);
            callBack.onResult(responseStr, errorCode);
            reportToCloud(param, errorCode, startTime);
        } catch (JSONException e) {
            VisionLog.error(TAG, "JSONException: ");
            callBack.onResult(responseStr, -1);
            reportToCloud(param, -1, startTime);
        }
    }

    /**
     * The caller has already checked that the Optional is present. The callback gets only the
     * server message with the mapped code, while the report gets the raw cloud code.
     */
    private void handleFailedError(@NonNull MultimodalUnderstandingParam param,
            @NonNull MultimodalUnderstandingCallBack callBack, int code,
            Optional<MultimodalResponse> multimodalResponse, long startTime) {
        VisionLog.error(TAG, "response error: " + multimodalResponse.get());
        int errorCode = convertCloudCodeToVisionResultCode(code + "");
        callBack.onResult(multimodalResponse.get().getMessage(), errorCode);
        reportToCloud(param, code, startTime);
    }

    /**
     * Records the elapsed milliseconds since startTime under the operation name "request", keyed
     * by the request id.
     */
    private void reportToCloud(MultimodalUnderstandingParam param, int code, long startTime) {
        MultiModalUnderstandReport understandReport = new MultiModalUnderstandReport(businessName,
                context.getPackageName(), param.getRequestId(),
                "request",
                String.valueOf(code), System.currentTimeMillis() - startTime);
        understandReport.reportToCloud(context, MultiModalUnderstandReportContext.getReportId());
    }

    /**
     * Each request gets the log-type header plus a business-call-details header of the form
     * "yoyo_multimodal:<package>:<businessName>". It uses PKI auth through the data platform
     * gateway, with the param timeout, and switches to auth V2 only when the manager supports it.
     */
    private IntelligentAccessContext getIntellAccContext(MultimodalUnderstandingParam param, String path) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put(X_BETA_FLAG, getLogType());
        String businessCall =
                "yoyo_multimodal:" + context.getPackageName() + ":" + businessName;
        headers.put("business-call-details", businessCall);
        IntelligentAccessContext.Builder intelligentAccessContextBuilder =
                new IntelligentAccessContext.Builder(
                        IntelligentAccessAuthType.PKI)
                        .setPath(path)
                        .setTimeOut(param.getTimeOut())
                        .setRequestGateWay("dataPlatformGateway")
                        .setHeaders(headers);
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            intelligentAccessContextBuilder.setIsAuthV2(true);
        }
        return intelligentAccessContextBuilder.build();
    }

    /**
     * Maps exactly seven cloud codes to vision codes; any other string, including a non-numeric
     * one, gives 101.
     */
    private int convertCloudCodeToVisionResultCode(String code) {
        switch (code) {
            case "101114001001":
                return 1001;
            case "101114001003":
                return 1003;
            case "101114001004":
                return 1004;
            case "101114001018":
                return 1014;
            case "101114001019":
                return 1015;
            case "101114001024":
                return 1016;
            case "101114001026":
                return 1017;
            default:
                return 101;
        }
    }

    /**
     * Maps five access-layer failures to codes in the 31xx range; every other code, including
     * success, falls to 101.
     */
    private int convertAccCodeToVisionResultCode(int code) {
        int result;
        if (code == AccessCodeDesc.HAS_NOT_INIT.getCode()) {
            result = 3101;
        } else if (code == AccessCodeDesc.ACCESS_FAILED.getCode()) {
            result = 3103;
        } else if (code == AccessCodeDesc.AUTH_FAILED.getCode()) {
            result = 3102;
        } else if (code == AccessCodeDesc.NET_DISCONNECT.getCode()) {
            result = 3104;
        } else if (code == AccessCodeDesc.GET_CERT_FAILED_OF_PKI.getCode()) {
            result = 3106;
        } else {
            result = 101;
        }
        return result;
    }

    /**
     * Encodes as JPEG at quality 90. Closing a ByteArrayOutputStream has no effect, so the
     * returned stream still holds the bytes. Returns null only for a null or recycled bitmap.
     */
    private ByteArrayOutputStream bitmapToByteArray(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            VisionLog.error(TAG, "bitmap is null or isRecycled");
            return null;
        }
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            if (!success) {
                VisionLog.info(TAG, "close outputStream when bitmapToByteArray");
                outputStream.close();
            }
        } catch (IOException e) {
            VisionLog.error(TAG, "getByteStream fail,exception:" + e.getMessage());
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                VisionLog.error(TAG, "exception message :" + e.getMessage());
            }
        }
        return outputStream;
    }

    /**
     * Shrinks the image so its shorter side is at most 1400, or at most 960 when the shorter side
     * lies between 961 and 1400. scale is original size over new size. Example: 1200x1000 has a
     * shorter side of 1000, so scale = 1000/960 ≈ 1.0417, width = (int)(1200/1.0417) = 1152 and
     * height = 960. A square image takes the else branch.
     */
    private CloudFileInfo getCloudInputFileList(Bitmap bitmap) {
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = new ArrayList<>();
        float scale = 1;
        final Bitmap[] resizeBitmap = new Bitmap[1];
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // the shorter side is scaled down to 1400 or 960
        int resizeLength = Math.min(width, height);

        if (resizeLength > 1400) {
            scale = resizeLength / 1400.0f;
            if (width > height) {
                width = (int) (width / scale);
                height = 1400;
            } else {
                width = 1400;
                height = (int) (height / scale);
            }
        } else {
            if (resizeLength > 960) {
                scale = resizeLength / 960.0f;
                if (width > height) {
                    width = (int) (width / scale);
                    height = 960;
                } else {
                    width = 960;
                    height = (int) (height / scale);
                }
            }
        }
        // The caller's bitmap is used directly when no resize is needed. faceDetect recycles only
        // when scale differs from 1, so it never recycles the caller's image.
        if (scale > 1) {
            resizeBitmap[0] = BitmapUtils.compressBitmap(bitmap, width, height);
        } else {
            resizeBitmap[0] = bitmap;
        }
        // If resizing or encoding fails, the file list stays empty but CloudFileInfo is still
        // returned, and the upload proceeds without an image.
        if (resizeBitmap[0] != null) {
            ByteArrayOutputStream outputStream = bitmapToByteArray(resizeBitmap[0]);
            if (outputStream == null) {
                VisionLog.error(TAG, "outputStream is null");
            } else {
                IntelliAccessByteRequest.FileBytesInfo fileBytesInfo =
                        new IntelliAccessByteRequest.FileBytesInfo("understandImage.jpg", outputStream);
                fileBytesInfoList.add(fileBytesInfo);
            }
        } else {
            VisionLog.error(TAG, "resize bitmap return null");
        }
        return new CloudFileInfo(fileBytesInfoList, scale, resizeBitmap[0]);
    }

    /**
     * Error answers share the success format: a MultimodalResponse whose data is an empty JSON
     * object.
     */
    private String getErrorResponse(int code, String errorInfo) {
        return GsonUtil.toJson(new MultimodalResponse(code, errorInfo, new Object()));
    }

    /**
     * Code 10001 is retried after a 200 ms pause on the callback thread, with the count stored on
     * the request. The count goes 0, 1, 2, 3, so there are at most four attempts. The fourth 10001
     * records the error and destroys the shared detector. Any other code is recorded at once
     * without a retry.
     */
    private void dealDetectOnError(int code, String msg, DetectInfo detectInfo, TransDetectRequest request,
            EventListener<DetectResult> listener) {
        VisionLog.error(TAG, "detect onError: code:" + code + " ,msg:" + msg + " ,retry:" + request.getReTryCount());
        if (code == 10001) {
            int reTryCount = request.getReTryCount();
            if (reTryCount >= 3) {
                detectInfo.setCode(String.valueOf(code));
                detectInfo.setMessage(msg);
                // Clearing the shared field makes every later detectLanguage call return empty on
                // this instance.
                langDetect.destroy();
                langDetect = null;
            } else {
                reTryCount++;
                SystemClock.sleep(200L);
                request.setReTryCount(reTryCount);
                if (langDetect != null) {
                    langDetect.detect(request, getExtraConfig(), listener);
                }
            }
        } else {
            detectInfo.setCode(String.valueOf(code));
            detectInfo.setMessage(msg);
        }
    }

    /**
     * A null result leaves detectInfo unchanged; otherwise the full result is also kept as JSON.
     */
    private void dealDetectOnEvent(DetectResult result, DetectInfo detectInfo) {
        if (result != null) {
            detectInfo.setCode(result.getCode());
            detectInfo.setMessage(result.getMessage());
            detectInfo.setLanguage(result.getLanguage());
            detectInfo.setJson(new Gson().toJson(result));
            VisionLog.info(TAG, "language detect result is :" + result.getLanguage());
        }
    }

    /**
     * langDetect is created only inside the init callback when its code is 0, so it can still be
     * null after this method returns.
     */
    private void initVoiceKit() {
        VisionLog.info(TAG, "enter initVoiceKit");
        if (langDetect == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("initToken", false);
            VoiceKit.getInstance().init(context, bundle, (code, msg) -> {
                if (code == 0) {
                    langDetect = VoiceKit.getInstance().createTextTranslation(null);
                }
                VisionLog.info(TAG, "VoiceKit init, code " + code + ", msg " + msg);
            });
        }
    }

    /**
     * Creates a fresh client when none exists or the old one is not initialized. The init result
     * is only logged.
     */
    private void initNlu() {
        VisionLog.info(TAG, "enter initNlu");
        if (nluClient == null || !nluClient.isInitialized()) {
            nluClient = new NluClient();
            nluClient.init(context, (code, msg) -> {
                VisionLog.info(TAG, "nlu init code: " + code);
            });
        }
    }

    /**
     * Returns the detector's open() code, or 101 when the base face feature is unsupported, the
     * client could not be created, or a detector already exists.
     */
    private int initFaceDetector() {
        VisionLog.info(TAG, "enter initFaceDetector");
        if (featureList.isEmpty()) {
            Map<String, FeatureAbility> faceFeatures = FaceDetector.getAbility(context);
            // face_detect_feature is required; the poster and RGA attribute features are added
            // only when it is supported as well.
            if (faceFeatures.getOrDefault("face_detect_feature", FeatureAbility.UN_SUPPORT) == FeatureAbility.SUPPORT) {
                featureList.add("face_detect_feature");
                if (faceFeatures.getOrDefault("face_poster_detect_feature", FeatureAbility.UN_SUPPORT)
                        == FeatureAbility.SUPPORT) {
                    featureList.add("face_poster_detect_feature");
                }
                if (faceFeatures.getOrDefault("face_attribute_RGA_detect_feature", FeatureAbility.UN_SUPPORT)
                        == FeatureAbility.SUPPORT) {
                    featureList.add("face_attribute_RGA_detect_feature");
                }
            }
        }
        if (faceDetector == null && !featureList.isEmpty()) {
            // This local map shadows the field of the same name and holds only businessName.
            Map<Object, Object> extraInfo = new HashMap<>();
            extraInfo.put("businessName", businessName);
            faceDetector =
                    FaceDetector.getClient(context, keepAliveTime, businessName, featureList, extraInfo);
            if (faceDetector != null) {
                int faceInitResult = faceDetector.open();
                VisionLog.info(TAG, "faceDetector open code " + faceInitResult);
                return faceInitResult;
            }
        }
        return 101;
    }

    /**
     * Returns the open() code on first creation, and 101 when a detector already exists.
     */
    private int initRegionDetector() {
        if (regionDetector == null) {
            VisionLog.info(TAG, "enter initRegionDetector");
            Map<Object, Object> extraInfo = new HashMap<>();
            extraInfo.put("businessName", businessName);
            regionDetector =
                    RegionDetector.getClient(context, keepAliveTime, businessName, extraInfo);
            int regionOpenResult = regionDetector.open();

            VisionLog.info(TAG, "open regionDetector code = " + regionOpenResult);
            return regionOpenResult;
        }
        return 101;
    }

    /**
     * The integer Point truncates the coordinates while PointF keeps them, so (12.7, 3.2) gives
     * Point(12, 3).
     */
    private Face.FaceLandmark generateFiveFaceLandMark(int type, float x, float y) {
        Point point = new Point((int) x, (int) y);
        PointF pointF = new PointF(x, y);
        return new Face.FaceLandmark(type, point, pointF);
    }

    /**
     * Returns an empty list when there is no detector, the detection fails or it finds nothing.
     * Face rectangles are scaled from the resized image back to original coordinates.
     */
    private List<FaceData> faceDetect(Bitmap bitmap, float scale) {
        List<FaceData> faceDataList = new ArrayList<>();
        if (faceDetector != null) {
            VisionImage visionImage = VisionImage.fromBitmap(bitmap);
            VisionResult<List<Face>> visionResult =
                    faceDetector.detect(visionImage, null, featureList, new HashMap<>());
            if (visionResult.getResultCode() == 0 && visionResult.getResult() != null
                    && !visionResult.getResult().isEmpty()) {
                visionResult.getResult().stream().forEach(face -> {
                    // With scale 2.1428 a left edge of 100 becomes (int)214.28 = 214.
                    int left = (int) (face.getRectFaceRect().left * scale);
                    int top = (int) (face.getRectFaceRect().top * scale);
                    int right = (int) (face.getRectFaceRect().right * scale);
                    int bottom = (int) (face.getRectFaceRect().bottom * scale);
                    face.setFaceRect(new android.graphics.Rect(left, top, right, bottom));

                    VisionLog.info(TAG, "eyeStatus: " + face.getEyesStatus());

                    faceDataList.add(new FaceData(face));
                });
            } else if (visionResult.getResultCode() != 0) {
                VisionLog.error(TAG, "face detect error: " + visionResult.getResultCode());
            }
        }
        // When scale is not 1 the bitmap is the resized copy from getCloudInputFileList, which
        // nothing else uses afterwards.
        if (scale != 1) {
            bitmap.recycle();
        }
        return faceDataList;
    }

    /**
     * Second step of the DEFAULT flow: it queries the multimodal result with metadata only and
     * calls back once, with either the processed JSON and code 0 or an error.
     */
    private void requestMultiModalData(@NonNull MultimodalUnderstandingParam param,
            @NonNull MultimodalUnderstandingCallBack callBack, float scale, Future<List<FaceData>> future,
            CvDbData dbData) {

        long startTime = System.currentTimeMillis();

        String metaData = getCloudMetaData(param, false);

        IntelligentAccessContext intelligentAccessContext = getIntellAccContext(param,
                "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/query/multimodal");

        IntelligentAccessService service = IntelligentAccessService.getInstance();
        IntelligentAccessResponse response = service.requestSync(intelligentAccessContext, metaData);

        String responseStr = response.getResponseBody();
        if (!TextUtils.isEmpty(responseStr)) {
            if (responseStr.contains("data")) {
                Optional<MultimodalResponse> multimodalResponse = GsonUtil.fromJson(responseStr,
                        MultimodalResponse.class);
                if (multimodalResponse.isPresent()) {
                    int code = multimodalResponse.get().getCode();
                    if (code == 0) {
                        Optional<MultimodalResult> result =
                                GsonUtil.fromJson(GsonUtil.toJson(multimodalResponse.get().getData()),
                                        MultimodalResult.class);
                        if (result.isPresent()) {
                            // param.getImage() is the original, unscaled image, so the chat region
                            // check in processData runs at full resolution.
                            processData(result.get(), multimodalResponse, scale, param.getImage(), dbData, future);
                            String finalResponse = GsonUtil.toJson(multimodalResponse.get());
                            VisionLog.info(TAG, "return multimodal data");
                            callBack.onResult(finalResponse, 0);
                            reportToCloud(param, code, startTime);
                        } else {
                            VisionLog.error(TAG, "multimodal data is invalid");
                            callBack.onResult(responseStr, 101);
                            reportToCloud(param, 101, startTime);
                        }
                    } else {
                        handleFailedError(param, callBack, code, multimodalResponse, startTime);
                    }
                } else {
                    handleResponseError(param, callBack, responseStr, startTime);
                }
            } else {
                handleInvalidResponse(param, callBack, responseStr, startTime);
            }
        } else {
            VisionLog.error(TAG, "response: " + responseStr);
            handleResponseEmpty(callBack, response);
        }
    }

    /**
     * Rewrites the cloud result into MultimodalResultParsed and stores it as the response's data.
     * It can block for up to 500 ms for the region check, 1 s for faces, 200 ms per address check
     * and 200 ms for language detection.
     */
    private void processData(MultimodalResult multimodalResult,
            Optional<MultimodalResponse> multimodalResponse, float scale, Bitmap bitmap, CvDbData dbData,
            Future<List<FaceData>> future) {

        VisionLog.info(TAG, "processData start");
        Scene scenes = multimodalResult.getScenes();
        // A cloud "chat" scene is kept unless the local region classifier confirms the image is
        // something else.
        Optional.ofNullable(scenes)
                .map(Scene::getTypes)
                .filter(list -> list.contains("chat"))
                .ifPresent(list -> {
                    if (regionDetector != null) {
                        CompletableFuture<Boolean> regionDetectFuture = CompletableFuture
                                .allOf(regionDetectInitFuture)
                                .thenApplyAsync(v -> {
                                    VisionLog.info(TAG, "before classifyRegion");
                                    VisionResult<VisionLayoutInfo> result =
                                            this.regionDetector.classifyRegion(
                                                    VisionImage.fromBitmap(bitmap));
                                    if (result != null && result.getResultCode() == 0) {
                                        VisionLog.info(TAG, "classifyRegion result: " + result.getResult()
                                                .getImageCategory());
                                        // Only a successful classification with a category other
                                        // than CHAT removes the scene; a null or failed result
                                        // keeps it.
                                        if (result.getResult().getImageCategory() != VisionLayoutCategory.CHAT) {
                                            return false;
                                        }
                                    } else if (result != null) {
                                        VisionLog.error(TAG,
                                                "classifyRegion result error : " + result.getResultCode());
                                    }
                                    return true;
                                });
                        try {
                            VisionLog.info(TAG, "before regionDetectFuture.get");
                            // On timeout or error "chat" stays in the list.
                            if (!regionDetectFuture.get(500, TimeUnit.MILLISECONDS)) {
                                list.remove("chat");
                                scenes.setTypes(list);
                            }
                        } catch (ExecutionException | InterruptedException | TimeoutException e) {
                            VisionLog.error(TAG, "regionDetectFuture get result error: " + e.getMessage());
                        }
                    }
                });
        List<Entity> entities = multimodalResult.getEntities();
        if (entities != null) {
            handleEntities(entities);
        }

        List<ObjectEntity> objects = multimodalResult.getObjects();
        // Object rectangles come back in resized-image coordinates, and multiplying by scale
        // restores original coordinates.
        if (objects != null && scale != 1) {
            for (ObjectEntity objectEntity : objects) {
                com.hihonor.mcs.intelligence.visionkit.api.cloud.response.Rect rect = objectEntity.getRect();
                restoreRect(rect, scale);
            }
        }

        MultimodalResultParsed multimodalResultParsed = new MultimodalResultParsed(multimodalResult);

        // Live detection takes priority. Database faces are used only when no detection future was
        // started.
        List<FaceData> faceDataList = null;
        if (future != null) {
            try {
                VisionLog.info(TAG, "get faces from future");
                faceDataList = future.get(1000, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                VisionLog.error(TAG, "face detect error");
            }
        } else {
            if (dbData != null && dbData.getFaceDataList() != null && !dbData.getFaceDataList().isEmpty()) {
                VisionLog.info(TAG, "get faces from db");
                faceDataList = dbData.getFaceDataList();
            }
        }

        CloudFace face = multimodalResult.getFace();
        if (face != null) {
            List<FaceData> faces = face.getFaceCoordinates();
            // When the cloud has a face object but no coordinates, local or database faces are
            // used in their place.
            if (faces == null || faces.isEmpty()) {
                if (faceDataList != null && !faceDataList.isEmpty()) {
                    handleCloudFaceError(faceDataList, face, multimodalResultParsed);
                }
            } else {
                VisionLog.info(TAG, "faces size: " + faces.size());
                for (FaceData faceData : faces) {
                    // Cloud faces are scaled back here; local faces were already scaled in
                    // faceDetect, and database faces are built from the original size.
                    restoreRect(faceData.getRect(), scale);
                }

                if (faceDataList != null && !faceDataList.isEmpty()) {
                    // Local faces become the result, carrying cover and front-face flags copied
                    // from overlapping cloud faces.
                    faces = combineFaceData(faces, faceDataList);
                    face.setFaceCoordinates(faces);
                }

                multimodalResultParsed.setFace(face);
            }
        } else {
            // With no cloud face object at all, a new CloudFace is filled from local faces, if
            // there are any.
            if (faceDataList != null && !faceDataList.isEmpty()) {
                handleCloudFaceError(faceDataList, new CloudFace(), multimodalResultParsed);
            }
        }
        // Gallery OCR text takes priority over the cloud OCR strings.
        Text ocrText = null;
        if (dbData != null) {
            ocrText = dbData.getText();
        }
        if (ocrText != null) {
            setOcrText(ocrText, multimodalResultParsed);
        } else {
            List<String> texts = multimodalResult.getOcrTexts();
            if (texts != null && texts.size() > 0) {
                String[] textArray = texts.toArray(new String[texts.size()]);
                // The parser gets scale as well, so that cloud OCR output from the resized image
                // can be related to the original size.
                OcrParser ocrParser = new OcrParser(scale);
                Text text = ocrParser.parseOcrResult(textArray);
                setOcrText(text, multimodalResultParsed);
            }
        }
        VisionLog.info(TAG, "processData end");
        // The caller serializes this response after processData returns, so the caller's output
        // contains the parsed result.
        multimodalResponse.get().setData(multimodalResultParsed);
    }

    /**
     * Multiplies position and size by scale and truncates each value. With scale 2.142857, x=100,
     * y=50, w=200, h=100 become 214, 107, 428, 214.
     */
    private void restoreRect(Rect rect, float scale) {
        rect.setX((int) (rect.getX() * scale));
        rect.setY((int) (rect.getY() * scale));
        rect.setWidth((int) (rect.getWidth() * scale));
        rect.setHeight((int) (scale * rect.getHeight()));
    }

    /**
     * Language detection waits for VoiceKit init and is capped at 200 ms. If it takes longer, the
     * text is stored without a language.
     */
    private void setOcrText(Text text, MultimodalResultParsed multimodalResultParsed) {
        CompletableFuture<Boolean> langTypeDetectFuture = CompletableFuture.allOf(voicekitInitFuture)
                .thenApplyAsync(v -> {
                    String textValue = text.getValue();
                    Optional<DetectInfo> detectInfo = detectLanguage(textValue);
                    if (detectInfo.isPresent()) {
                        String language = detectInfo.get().getLanguage();
                        if (!TextUtils.isEmpty(language)) {
                            multimodalResultParsed.setLanguage(language);
                        }
                    }
                    return true;
                });
        try {
            langTypeDetectFuture.get(200, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            VisionLog.error(TAG, "langTypeDetectFuture get result error: " + e.getMessage());
        }
        VisionLog.info(TAG, "text length: " + text.getValue().length());
        multimodalResultParsed.setOcrTexts(text);
    }

    /**
     * Marks cover detection as not done, because the faces came from local or database data rather
     * than from the cloud.
     */
    private void handleCloudFaceError(List<FaceData> faceDataList, CloudFace face,
            MultimodalResultParsed multimodalResultParsed) {
        face.setFaceCoordinates(faceDataList);
        face.setHasCoverDetect(false);
        multimodalResultParsed.setFace(face);
    }

    /**
     * Returns every local face, in its original order. Collectors.toMap throws
     * IllegalStateException if two cloud faces share a face id.
     */
    private List<FaceData> combineFaceData(List<FaceData> faces, List<FaceData> faceDataList) {
        List<FaceData> resultFaceDataList = new ArrayList<>();
        Map<Integer, Integer> coverFaceIds =
                faces.stream().collect(Collectors.toMap(FaceData::getFaceId, FaceData::getArea));

        faceDataList.stream().forEach(facedata -> {
            android.graphics.Rect localFaceRect = new android.graphics.Rect(facedata.getRect().getX(),
                    facedata.getRect().getY(),
                    facedata.getRect().getX() + facedata.getRect().getWidth(),
                    facedata.getRect().getY() + facedata.getRect().getHeight());
            int localArea = localFaceRect.width() * localFaceRect.height();

            Iterator<Map.Entry<Integer, Integer>> iterator = coverFaceIds.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = iterator.next();
                int coverFaceId = entry.getKey();
                int cloudArea = entry.getValue();

                // The face id is used as an index into faces, so cloud face ids must match their
                // positions in that list.
                FaceData coverFacedata = faces.get(coverFaceId);
                android.graphics.Rect cloudFaceRect = new android.graphics.Rect(coverFacedata.getRect().getX(),
                        coverFacedata.getRect().getY(),
                        coverFacedata.getRect().getX() + coverFacedata.getRect().getWidth(),
                        coverFacedata.getRect().getY() + coverFacedata.getRect().getHeight());
                android.graphics.Rect overlapRect = new android.graphics.Rect(localFaceRect);
                if (overlapRect.intersect(cloudFaceRect)) {
                    // intersect() has already shrunk overlapRect to the overlap, so this is the
                    // overlap area. A match needs the overlap to exceed half of the larger face,
                    // using integer division. For example, a local face of 100x100 (10000) and a
                    // cloud face of area 8000 give a threshold of 5000, so at least 5001 pixels
                    // must overlap.
                    if (overlapRect.width() * overlapRect.height() > Math.max(cloudArea, localArea) / 2) {
                        facedata.setCover(coverFacedata.isCover());
                        facedata.setFrontFace(coverFacedata.isFrontFace());
                        // Removing the matched entry means each cloud face can lend its flags to
                        // at most one local face.
                        iterator.remove();
                        break;
                    }
                }
            }
            resultFaceDataList.add(facedata);
        });
        return resultFaceDataList;
    }

    /**
     * Asks the NLU client whether the text is an otherLocation with no extend entry, allowing 200
     * ms. A timeout or any failure gives false.
     */
    private boolean isOtherLocation(String address) {
        CompletableFuture<Boolean> addressCheckFuture = CompletableFuture.allOf(nluInitFuture)
                .thenApplyAsync(v -> {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", address);
                        jsonObject.put("dstType", "location");
                        String resStr = nluClient.analyze(jsonObject.toString());
                        if (resStr != null) {
                            // The chain requires code 0 and takes the first entry of
                            // data.location. It needs that entry's type to be "otherLocation" and
                            // its coreLocation to have no "extend" key. An empty array maps to
                            // null, which empties the Optional. A missing field throws inside the
                            // stage, and the outer get turns that into an ExecutionException.
                            JsonObject resultJson = Optional.ofNullable(resStr)
                                    .map(UnderstandHelper::parseJson)
                                    .filter(data -> data.get("code").getAsNumber().intValue() == 0)
                                    .map(jsonRes -> jsonRes.getAsJsonObject("data"))
                                    .map(jsonData -> jsonData.getAsJsonArray("location"))
                                    .map(addressList -> addressList.size() > 0 ? addressList.get(0).getAsJsonObject()
                                            : null)
                                    .filter(firstLocation -> TextUtils.equals(firstLocation.get("type").getAsString(),
                                            "otherLocation"))
                                    .map(otherLocation -> otherLocation.getAsJsonObject("coreLocation"))
                                    .filter(coreLocation -> !coreLocation.has("extend"))
                                    .orElse(null);
                            if (resultJson != null) {
                                return true;
                            }
                        }
                    } catch (JSONException e) {
                        VisionLog.error(TAG, "json op ex");
                    }
                    return false;
                });
        boolean isOtherLocation = false;
        try {
            isOtherLocation = addressCheckFuture.get(200, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            VisionLog.error(TAG, "addressCheckFuture get result error: " + e.getMessage());
        }
        return isOtherLocation;
    }

    /**
     * Returns null for empty input, for text that is not valid JSON, and for JSON that is not an
     * object.
     */
    @Nullable
    private static JsonObject parseJson(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        JsonObject json = null;
        try {
            json = JsonParser.parseString(raw).getAsJsonObject();
        } catch (IllegalStateException | JsonParseException e) {
            VisionLog.error(TAG, "parseJson err");
        }
        return json;
    }

    /**
     * When the name is missing or equals the placeholder value, an address that is also missing or
     * the placeholder gives Invalid; otherwise an otherLocation address gives Fuzzy. When a name
     * is present, it is Fuzzy if a valid address contains the name and is an otherLocation, or if
     * the name itself is an otherLocation. Each NLU check can block for up to 200 ms.
     */
    private boolean checkFuzzyOrInvalidAddress(LocationEntity locationEntity) {
        String name = locationEntity.getName();
        String address = locationEntity.getAddress();
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, "\u65e0")) {
            if (TextUtils.isEmpty(address) || TextUtils.equals(address, "\u65e0")) {
                locationEntity.setAddressLevel("Invalid");
                return true;
            }
            if (isOtherLocation(address)) {
                locationEntity.setAddressLevel("Fuzzy");
                return true;
            }
        } else {
            // Because of short-circuiting, the name is checked only when the address clause fails,
            // so this can cost one or two NLU checks.
            if ((!TextUtils.isEmpty(address) && !TextUtils.equals(address, "\u65e0") && address.contains(
                    name) && isOtherLocation(address)) || isOtherLocation(name)) {
                locationEntity.setAddressLevel("Fuzzy");
                return true;
            }
        }
        return false;
    }

    private CvDbData getCvDbData(String imageUrl) {
        String localMediaId = Optional.ofNullable(imageUrl)
                .filter(url -> url.startsWith("content://") && url.lastIndexOf('/') >= 0)
                .map(url -> url.substring(url.lastIndexOf('/') + 1)).orElse(null);
        if (TextUtils.isEmpty(localMediaId)) {
            return null;
        }
        CvDbData data = new CvDbData();
        String hash = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(MMUnderstandConstant.GALLERY_MEDIA_URI, MMUnderstandConstant.MEDIA_PROJECTION,
                            "local_media_id = ?", new String[]{localMediaId}, null);
            int width = 0;
            int height = 0;
            int detectVersion = 0;
            int multiDetectVersion = 0;
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToNext()) {
                hash = cursor.getString(cursor.getColumnIndex("hash"));
                width = cursor.getInt(cursor.getColumnIndex("width"));
                height = cursor.getInt(cursor.getColumnIndex("height"));
                detectVersion = cursor.getInt(cursor.getColumnIndex("detect_version"));
                multiDetectVersion = cursor.getInt(cursor.getColumnIndex("multi_detect_version"));
            }

            if (!TextUtils.isEmpty(hash)) {
                VisionLog.info(TAG, "DbData hash: " + hash);
                Text text = getOcrText(hash);
                if (!TextUtils.isEmpty(text.getValue())) {
                    VisionLog.info(TAG, "DbData text length: " + text.getValue().length());
                    data.setText(text);
                } else {
                    // An empty OCR result means "no text" only when multi_detect_version is 3;
                    // otherwise the text is treated as unknown.
                    if (multiDetectVersion == 3) {
                        VisionLog.info(TAG, "Db image has no text");
                        data.setNoText(true);
                    }
                }
                List<FaceData> faceDataList = getFaceList(hash, width, height);
                if (!faceDataList.isEmpty()) {
                    VisionLog.info(TAG, "DbData faceDataList size: " + faceDataList.size());
                } else {
                    // Likewise, an empty face list sets the no-face mark only when detect_version
                    // is 2.
                    if (detectVersion == 2) {
                       data.setNoFace(true);
                       VisionLog.info(TAG, "Db image has no face");
                    }
                }
                data.setFaceDataList(faceDataList);
            }
        } catch (SQLiteException | IllegalArgumentException e) {
            // A query failure leaves whatever was filled in before the exception.
            VisionLog.error(TAG, "face cursor SQLiteException: " + e.getMessage());
        } finally {
            closeSilently(cursor);
        }
        return data;
    }

    /**
     * Reads every face row for the hash and converts the normalized coordinates into pixels of the
     * stored image size. Any exception stops the loop and returns the faces read so far.
     */
    private List<FaceData> getFaceList(String hash, int width, int height) {
        List<FaceData> faceDataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(MMUnderstandConstant.FACE_URI, MMUnderstandConstant.FACE_PROJECTION,
                            "hash = ?", new String[]{hash}, null);
            if (cursor != null) {
                int faceIdIndex = cursor.getColumnIndex("face_id");
                int scaleXIndex = cursor.getColumnIndex("scale_x");
                int scaleYIndex = cursor.getColumnIndex("scale_y");
                int scaleWidthIndex = cursor.getColumnIndex("scale_width");
                int scaleHeightIndex = cursor.getColumnIndex("scale_height");
                int yawIndex = cursor.getColumnIndex("yaw");
                int pitchIndex = cursor.getColumnIndex("pitch");
                int rollIndex = cursor.getColumnIndex("roll");
                int genderIndex = cursor.getColumnIndex("gender");
                int eyeStateIndex = cursor.getColumnIndex("eyes_state");
                while (cursor.moveToNext()) {
                    int faceId = cursor.getInt(faceIdIndex);
                    float scaleX = cursor.getFloat(scaleXIndex);
                    float scaleY = cursor.getFloat(scaleYIndex);
                    float scaleWidth = cursor.getFloat(scaleWidthIndex);
                    float scaleHeight = cursor.getFloat(scaleHeightIndex);
                    // Normalized values are multiplied by the image size: scale_x 0.25 with a
                    // width of 4000 gives 1000, and scale_width 0.1 gives 400.
                    Rect rect = new Rect((int) (scaleX * width),
                            (int) (scaleY * height),
                            (int) (scaleWidth * width),
                            (int) (scaleHeight * height));
                    float yaw = cursor.getFloat(yawIndex);
                    float pitch = cursor.getFloat(pitchIndex);
                    float roll = cursor.getFloat(rollIndex);
                    int gender = cursor.getInt(genderIndex);
                    byte[] eyeStateBytes = cursor.getBlob(eyeStateIndex);
                    ArrayList<Integer> eyeStates = getEyeState(eyeStateBytes);
                    int rightEye;
                    // Missing or malformed eye-state data counts as 0.
                    if (eyeStates != null) {
                        rightEye = eyeStates.get(2);
                    } else {
                        rightEye = 0;
                    }
                    FaceData faceData = new FaceData(rect, faceId, gender);
                    // Yaw, pitch and roll are copied only when the third eye-state value is 1.
                    if (rightEye == 1) {
                        faceData.setYaw(yaw);
                        faceData.setPitch(pitch);
                        faceData.setRoll(roll);
                    }
                    faceDataList.add(faceData);
                }
            }
        } catch (Exception e) {
            VisionLog.error(TAG, "face query SQLiteException: " + e.getMessage());
        } finally {
            closeSilently(cursor);
        }
        return faceDataList;
    }

    /**
     * Returns the deserialized list only when it is an ArrayList of exactly three elements;
     * otherwise it returns null.
     */
    public ArrayList<Integer> getEyeState(byte[] data) {
        if (eyeStatusSerialization == null) {
            eyeStatusSerialization = new EyeStatusSerialization();
        }
        Object obj = eyeStatusSerialization.bytesExchangeObject(data);
        if ((obj instanceof ArrayList) && ((ArrayList) obj).size() == 3) {
            return (ArrayList<Integer>) obj;
        }
        return null;
    }

    /**
     * Swallows every Throwable from close, so cleanup in finally blocks never replaces the
     * original outcome.
     */
    private void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            VisionLog.error(TAG, "close fail." + t.getMessage());
        }
    }

    /**
     * The magic_text column is decoded from Base64, inflated and parsed as MagicTextData. On any
     * failure an empty Text is returned, which callers detect through its empty value.
     */
    private Text getOcrText(String hash) {
        Text text = new Text();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(MMUnderstandConstant.T_OCR_RESULT_URI, MMUnderstandConstant.OCR_PROJECTION,
                            "hash = ?", new String[]{hash}, null);
            if (cursor != null && cursor.moveToNext()) {
                int ocrResultIndex = cursor.getColumnIndex("magic_text");
                String magicTextStr = cursor.getString(ocrResultIndex);

                String magicTextJson = unzipBase64(magicTextStr);
                Optional<MagicTextData> magicTextData = GsonUtil.fromJson(magicTextJson, MagicTextData.class);
                if (magicTextData.isPresent() && magicTextData.get().getOcrData() != null) {
                    text = magicTextData.get().getOcrData().getText();
                }
            }
        } catch (Exception e) {
            VisionLog.error(TAG, "text query SQLiteException: " + e.getMessage());
        } finally {
            closeSilently(cursor);
        }
        return text;
    }

    /**
     * Returns null for null or empty input, for bad Base64 (IllegalArgumentException from the
     * decoder) and for inflate errors. finish() writes the remaining inflated bytes before the
     * buffer is read as UTF-8.
     */
    @Nullable
    private String unzipBase64(String ocrResult) {
        InflaterOutputStream zip = null;
        String decodeStr = null;
        if (ocrResult == null || "".equals(ocrResult)) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            zip = new InflaterOutputStream(out);
            zip.write(decoder.decode(ocrResult));
            zip.finish();
            zip.flush();
            decodeStr = new String(out.toByteArray(), "UTF-8");
        } catch (IllegalArgumentException e) {
            VisionLog.error(TAG, "decode fail: " + e);
        } catch (IOException e) {
            VisionLog.error(TAG, "unzip fail: " + e);
        } finally {
            closeSilently(out);
            closeSilently(zip);
        }
        return decodeStr;
    }

    /**
     * Maps the auth result: success gives 0, three known failures give 3001, 3003 and 3005, and
     * anything else gives 3101.
     */
    private int getVisionResultCode(int resultCode) {
        int errorCode;
        if (resultCode == AuthCodeDesc.AUTH_SUCCESS.getCode()) {
            errorCode = 0;
        } else if (resultCode == AuthCodeDesc.AUTH_FAILED.getCode()) {
            errorCode = 3001;
        } else if (resultCode == AuthCodeDesc.NET_DISCONNECT.getCode()) {
            errorCode = 3003;
        } else if (resultCode == AuthCodeDesc.GET_CERT_FAILED_OF_PKI.getCode()) {
            errorCode = 3005;
        } else {
            errorCode = 3101;
        }
        return errorCode;
    }

    /**
     * Gives the DNS and connect timeouts of each language-detect call as 3000, passed as strings.
     */
    private Bundle getExtraConfig() {
        Bundle extraConfig = new Bundle();
        String timeout = "3000";
        extraConfig.putString("dns_timeout", timeout);
        extraConfig.putString("connect_timeout", timeout);
        return extraConfig;
    }

    /**
     * Metadata-only requests (isTrans false, or a non-DEFAULT mode) carry requestId and a
     * requestType of "address" with a maximum count, or otherwise "yoyobyside". An upload carries
     * requestId, the optional text, multimodalFlag and the exclude list as a JSON array. On
     * JSONException the fields added so far are still returned.
     */
    private String getCloudMetaData(MultimodalUnderstandingParam mParam, boolean isTrans) {
        JSONObject jsonObject = new JSONObject();
        try {
            String requestId = mParam.getRequestId();
            VisionLog.info(TAG, "requestId: " + requestId);
            jsonObject.put("requestId", requestId);
            if (!isTrans || mParam.getRequestMode() != MultimodalUnderstandingParam.RequestMode.DEFAULT) {
                if (mParam.getRequestType() == MultimodalUnderstandingParam.RequestType.ADDRESS) {
                    jsonObject.put("requestType", "address");
                    jsonObject.put("maximumAddressNum",
                            mParam.getRequestAddressMaxCnt());
                } else {
                    jsonObject.put("requestType", "yoyobyside");
                }
                return jsonObject.toString();
            }
            if (!TextUtils.isEmpty(mParam.getText())) {
                jsonObject.put("text", mParam.getText());
            }
            jsonObject.put("multimodalFlag", mParam.isMultimodalFlag());
            if (mParam.getExcludeAlgoList() != null) {
                JSONArray jsonArray = new JSONArray();
                mParam.getExcludeAlgoList().forEach(excludeAlgo -> {
                    jsonArray.put(excludeAlgo);
                });
                jsonObject.put("excludeAlgo", jsonArray);
            }
        } catch (JSONException e) {
            VisionLog.error(TAG, "getCloudMetaData ex: " + e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Builds the JSON by concatenation, with JSONObject.quote escaping each value. requestId "r1"
     * with text "hi" gives {"requestId":"r1","text":"hi"}. Empty url and text are omitted.
     */
    private String getCloudMetaData(String requestId, String url, String text) {
        String metaData = "{\"requestId\":" + JSONObject.quote(requestId);
        if (!TextUtils.isEmpty(url)) {
            metaData += ",\"imageUrl\":" + JSONObject.quote(url);
        }
        if (!TextUtils.isEmpty(text)) {
            metaData += ",\"text\":" + JSONObject.quote(text);
        }
        metaData += "}";
        return metaData;
    }

    /**
     * Returns "1" when the property is "3" or "5", and "0" otherwise.
     */
    private String getLogType() {
        String logType = NO_LOG_TYPE;
        String userType = SystemPropertiesEx.get("ro.logsystem.usertype", NO_LOG_TYPE);
        VisionLog.info(TAG, "usertype: " + userType);
        if (OVERSEA_LOG_TYPE.equals(userType) || CHINA_LOG_TYPE.equals(userType)) {
            logType = LOG_TYPE;
        }
        VisionLog.info(TAG, "logType: " + logType);
        return logType;
    }

    /**
     * Carries the retry count through repeated detect calls, so that dealDetectOnError and the
     * listener in detectLanguage can tell whether a retry was scheduled. The private constructor
     * limits creation to the enclosing class.
     */
    public static class TransDetectRequest extends DetectRequest {
        private int reTryCount = 0;

        private TransDetectRequest() {
        }

        public int getReTryCount() {
            return reTryCount;
        }

        public void setReTryCount(int reTryCount) {
            this.reTryCount = reTryCount;
        }
    }
}
