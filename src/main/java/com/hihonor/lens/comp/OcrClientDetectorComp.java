/*
 * Runs OCR text detection on bitmaps through a TextDetector client, doing connection, detection
 * and teardown on one shared single-thread scheduled executor. Each public detect variant submits
 * a task that picks an engine and opens the client through initUntilConnect if needed. The task
 * then detects, maps the engine code to a result code and angle, and schedules mReleaseRunnable to
 * close the client after a delay. The caller waits on the Future with a timeout and cancels the
 * task if it has not finished. engineType, mHasInit, mOcrVersion and mTextDetector are shared
 * between caller threads and executor tasks, and main-thread callers are turned away until the
 * engine is open.
 */
package com.hihonor.lens.comp;

import app.util.VersionParser;
import SYLELIA.NamedThreadFactory;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import app.channel.CallerKeyUtils;

import detection.DetectRequest2;
import detect.DetectResult2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.magictext.DetectMode;
import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.data.OCRRequestData;
import com.hihonor.mcs.intelligence.visionkit.api.TextDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 基于 TextDetector 的 OCR 检测组件
 */

public class OcrClientDetectorComp implements IocrDetector<OCRRequestData, MagicTextData.OcrData> {

    /**
     * 获取组件默认版本号
     */
    public static final int OCR_VERSION_DEFAULT = 1000000;

    /**
     * 请求OCR时，请求的图片角度
     */
    public static final int OCR_RETURN_CODE_0 = 0;

    /**
     * 请求OCR时，请求的图片角度
     */
    public static final int OCR_RETURN_CODE_90 = 2;

    /**
     * 请求OCR时，请求的图片角度
     */
    public static final int OCR_RETURN_CODE_180 = 3;

    /**
     * 请求OCR时，请求的图片角度
     */
    public static final int OCR_RETURN_CODE_270 = 4;

    /**
     * 请求OCR时，请求的图片角度
     */
    public static final int OCR_RESULT_ANGLE_UNSUPPORT = -1;
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_",
            OcrClientDetectorComp.class.getSimpleName());

    /**
     * 线程禁用时长,毫秒
     */
    private static final int DEFAULT_RELEASE_TIMEOUT = 10000;

    /**
     * 同步检测超时时长,毫秒
     */
    private static final int DEFAULT_DETECT_TIMEOUT = 10000;

    /**
     * OCR 检测与释放使用的单线程执行器
     */
    private static final ScheduledThreadPoolExecutor OCR_THREAD = new ScheduledThreadPoolExecutor(1,
        new NamedThreadFactory("ocrDetect"));
    private static final int DEFAULT_RELEASE_RIGHT_NOW = 0;

    /**
     * Set once in initUntilConnect and left null when no engine is supported; it decides the
     * result-code mapping, isClientOcr, getVersion's query and the cloud flag in every
     * DetectResult2.
     */
    private String engineType;

    /**
     * ocr 能力的版本号
     */
    private AtomicInteger mOcrVersion = new AtomicInteger(-1);
    /**
     * True only after open() returned 0; mReleaseRunnable sets it back to false, so the next
     * detection reopens the client.
     */
    private AtomicBoolean mHasInit = new AtomicBoolean(false);
    /**
     * 文字识别.
     */
    private TextDetector mTextDetector;

    /**
     * The pending delayed close; resetReleaseTask and release cancel it before replacing or
     * running the close themselves.
     */
    private ScheduledFuture<?> mReleaseFuture;
    /**
     * 是否允许使用cloud ocr,默认为true.
     */
    private boolean allowOcrCloud = true;
    /**
     * Closes the client but keeps the mTextDetector reference, so a later initUntilConnect skips
     * engine selection and just calls open() again on the same client; the version is reset to -1.
     */
    private final Runnable mReleaseRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug(TAG, "mReleaseRunnable run: " + (mTextDetector != null));
            if (mTextDetector != null) {
                mTextDetector.close();
            }
            mHasInit.set(false);
            mOcrVersion.set(-1);
        }
    };

    public OcrClientDetectorComp() {

    }

    /**
     * 检查引擎初始化及线程，是否符合实际使用
     *
     * @param context context
     * @return boolean 引擎未初始化且在主线程调用时返回true，否则返回false
     */
    private boolean checkThreadValid(Context context) {
        // Once the engine is open, main-thread calls pass and the caller then blocks on the Future
        // for up to the detect timeout.
        if (!mHasInit.get() && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Logger2.error(TAG, "engine not connect ocrdetect must be run in mainthread");
            AnalyticsClient.ErrorReporter.report(context, 941008002,
                    1000,
                    "engine not connect ocrdetect must be run in mainthread");
            return true;
        }
        return false;
    }

    /**
     * Only detectMode varies per request; it is forwarded unchanged with the two fixed language
     * and shape settings.
     */
    private Bundle getConfigParams(int detectMode) {
        Bundle param = new Bundle();
        param.putInt("text_config_language", 2);
        param.putInt("text_config_TextShape", 1);
        param.putInt("text_config_detect_mode", detectMode);
        return param;
    }

    /**
     * Maps the raw engine code to degrees: 0→0, 2→90, 3→180, 4→270; any other code, including 1,
     * gives -1.
     */
    private int getOcrResultAngle(int resultCode) {
        switch (resultCode) {
            case OCR_RETURN_CODE_0:
                return 0;
            case OCR_RETURN_CODE_90:
                return 90;
            case OCR_RETURN_CODE_180:
                return 180;
            case OCR_RETURN_CODE_270:
                return 270;
            default:
                return OCR_RESULT_ANGLE_UNSUPPORT;
        }
    }

    /**
     * 转化OCR返回的错误码，作为DetectResult的错误码.
     */
    private int getResultCode(int resultCode) {
        // For the cloud engine, 1009→-4, 1012→-2, 3003 and 3104→-1, and 101, 1007, 1011, 3001,
        // 3005 and 3101→-5. Any unlisted code, such as the rotation codes 2 to 4, counts as
        // success (0).
        if (TextUtils.equals(engineType, "OCR_CLOUD")) {
            switch (resultCode) {
                case 0: {
                    return 0;
                }
                case 1009: {
                    return -4;
                }
                case 101:
                case 1007:
                case 1011:
                case 3001:
                case 3005:
                case 3101: {
                    return -5;
                }
                case 1012: {
                    return -2;
                }
                case 3003:
                case 3104: {
                    return -1;
                }
                default: {
                    return 0;
                }
            }
        } else {
            // For non-cloud engines and when no engine was chosen, only 0 is success, so a
            // rotation code such as 2 becomes -1 here.
            switch (resultCode) {
                case 0:
                    return 0;
                default:
                    return -1;
            }
        }
    }

    @Override
    @NonNull
    public DetectResult2<MagicTextData.OcrData> detect(Context context,
                                                     DetectRequest2<OCRRequestData> ocrImageData, String callChain) {
        // A release timeout of 0 schedules the close to run as soon as the executor is free after
        // each detection.
        return detect(context, ocrImageData, 0, DEFAULT_DETECT_TIMEOUT, callChain);
    }

    @Override
    @NonNull
    public DetectResult2<MagicTextData.OcrData> detect(Context context,
                                                     DetectRequest2<OCRRequestData> ocrImageData) {
        return detect(context, ocrImageData, 0, DEFAULT_DETECT_TIMEOUT, null);
    }

    @Override
    @NonNull
    public DetectResult2<MagicTextData.OcrData> detectDelayRelease(Context context,
                                                                 DetectRequest2<OCRRequestData> ocrImageData) {
        // Keeps the client open for 10 s after each detection, so calls made within that window
        // reuse the open connection; each new detection restarts the delay.
        return detect(context, ocrImageData, DEFAULT_RELEASE_TIMEOUT, DEFAULT_DETECT_TIMEOUT, null);
    }

    /**
     * 获取组件名称.
     *
     * @return 返回组件名称, 默认为Class Name
     */
    @Override
    public String getCompName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getVersion(Context context) {
        // Asks for the version of the chosen engine when one is known, otherwise the generic
        // version. NoSuchMethodError is caught so that a library without that overload leaves the
        // version empty. The cached value, -1 until parsed or after a release, is then returned.
        String version = "";
        try {
            if (TextUtils.isEmpty(engineType)) {
                version = TextDetector.getEngineVersion(context);
            } else {
                version = TextDetector.getEngineVersion(context, engineType);
            }
        } catch (NoSuchMethodError error) {
            Logger2.debug(TAG, "getVersion NoSuchMethodError");
        }
        if (!TextUtils.isEmpty(version)) {
            mOcrVersion.set(VersionParser.parseVersionCode(version));
        }
        Logger2.info(TAG, "version=" + version);
        return mOcrVersion.get();
    }

    @Override
    public boolean isClientOcr() {
        // False until initUntilConnect has selected the high-precision engine.
        return TextUtils.equals(engineType, "OCR_HIGH_PRECISION");
    }

    @Override
    public int[] parseJson2TriggerMode(MagicTextContent content) {
        // Returns {triggerMode, version}, falling back to {0, 1000000} for a missing content,
        // description or key. Example: {"ocr_trigger_mode":2} gives {2, 1000000}.
        if (content == null) {
            return new int[]{0, OCR_VERSION_DEFAULT};
        }
        JSONObject magicTextDesc = content.getMagicTextDesc();
        if (magicTextDesc == null) {
            return new int[]{0, OCR_VERSION_DEFAULT};
        }

        int triggerMode = magicTextDesc.has("ocr_trigger_mode") ? magicTextDesc.optInt("ocr_trigger_mode", 0) : 0;
        int version = magicTextDesc.has("ocr_version") ? magicTextDesc.optInt("ocr_version", OCR_VERSION_DEFAULT) : OCR_VERSION_DEFAULT;
        return new int[]{triggerMode, version};
    }

    @Override
    public void release(Context context) {
        // Nothing is queued when the engine is not open, so a pending delayed close is left to run
        // on its own.
        if (!mHasInit.get()) {
            Logger2.error(TAG, "release mHasInit is false");
            return;
        }

        // Queued behind earlier detections. initUntilConnect returns 0 at once if the engine is
        // already open, and reopens it if a close ran in between, before the pending delayed close
        // is cancelled.
        OCR_THREAD.execute(() -> {
            Logger2.debug(TAG, "release OCR_THREAD execute");
            // initUntilConnect 调用必须在子线程中
            initUntilConnect(context);
            if (mReleaseFuture != null) {
                mReleaseFuture.cancel(true);
            }
            // Submitted rather than run inline, so the close is appended to the queue and runs
            // after any task queued while this one ran.
            OCR_THREAD.execute(mReleaseRunnable);
        });
    }

    /**
     * Shares the lock used by initUntilConnect; once a client exists, engineType is not chosen
     * again, so the flag only affects the first selection.
     */
    public synchronized void setAllowOcrCloud(boolean allowOcrCloud) {
        this.allowOcrCloud = allowOcrCloud;
    }

    /**
     * Returns 0 when already open, 101 when no engine can be chosen, otherwise the code from
     * open(). Engines are tried high precision first, then cloud if allowed, then general only
     * when cloud is disallowed. Example: cloud allowed but unsupported means general is not tried
     * even if supported, and the result is 101.
     */
    private int initUntilConnect(Context context) {
        synchronized (this) {
            if (!mHasInit.get()) {
                if (mTextDetector == null) {
                    HashMap<Object, Object> engineHashMap = new HashMap<>();
                    Map<String, FeatureAbility> engineMap = TextDetector.getTotalAvailability(context);

                    if (engineMap.get("OCR_HIGH_PRECISION") == FeatureAbility.SUPPORT) {
                        engineType = "OCR_HIGH_PRECISION";
                    } else if (engineMap.get("OCR_CLOUD") == FeatureAbility.SUPPORT
                            && allowOcrCloud) {
                        engineType = "OCR_CLOUD";
                    } else if (!allowOcrCloud && engineMap.get("OCR_GENERAL_PRECISION")
                            == FeatureAbility.SUPPORT) {
                        engineType = "OCR_GENERAL_PRECISION";
                    }
                    if (!TextUtils.isEmpty(engineType)) {
                        // The chosen engine is passed to getClient in the map under
                        // OCR_ENGINE_TYPE.
                        engineHashMap.put("OCR_ENGINE_TYPE", engineType);
                        mTextDetector = TextDetector.getClient(context, 60000,
                                CallerKeyUtils.buildChannelKey(context), engineHashMap);
                    }
                }
                if (mTextDetector == null) {
                    // 无可用引擎时返回101
                    return 101;
                }

                // Runs on the first connect and on every reconnect after mReleaseRunnable closed
                // the client.
                int code = mTextDetector.open();
                if (code == 0) {
                    mHasInit.set(true);
                } else {
                    mHasInit.set(false);
                    Logger2.error(TAG, "open fail, error code:" + code);
                }
                return code;
            } else {
                Logger2.debug(TAG, "initUntilConnect mHasInit " + mHasInit);
            }
        }
        return 0;
    }

    /**
     * A recycled bitmap cannot be read, so it is rejected like a null one.
     */
    private boolean isImageEmpty(Bitmap bitmap) {
        return (bitmap == null || bitmap.isRecycled());
    }

    /**
     * Called on the executor thread after a detection and on the caller thread after a failed
     * wait; the earlier schedule is cancelled so only the latest delay counts.
     */
    private void resetReleaseTask(long timeout) {
        Logger2.debug(TAG, "resetReleaseTask: " + timeout);
        if (mReleaseFuture != null) {
            mReleaseFuture.cancel(true);
        }
        mReleaseFuture = OCR_THREAD.schedule(mReleaseRunnable, timeout, TimeUnit.MILLISECONDS);
    }

    @NonNull
    private DetectResult2<MagicTextData.OcrData> detect(Context context, DetectRequest2<OCRRequestData> ocrImageData, long releaseTimeout, long singleDetectTimeout, String callChain) {
        Context appContext = context.getApplicationContext();
        // Without an explicit call chain, the caller's channel key is sent to the engine instead.
        String callChainInfo = TextUtils.isEmpty(callChain) ? CallerKeyUtils.buildChannelKey(context) : callChain;

        // 入参及引擎线程使用检查
        if (appContext == null || isImageEmpty(ocrImageData.getBitmap()) || checkThreadValid(appContext)) {
            Logger2.error(TAG, "applicationContext == null  or bitmap is null");
            if (appContext != null) {
                AnalyticsClient.ErrorReporter.report(appContext, 941008001,
                        1000,
                        "ocr detect bitmap is null");

            }
            // Rejected requests never reach the executor, so no close is scheduled for them.
            return new DetectResult2<>(-1, false, null, 0L);

        }

        Logger2.debug(TAG, "  OCR_THREAD.getQueue().size()  " + OCR_THREAD.getQueue().size());
        Future<DetectResult2<MagicTextData.OcrData>> resultFuture = OCR_THREAD.submit(() -> {
            int connectCode = initUntilConnect(appContext);

            if (!mHasInit.get()) {
                Logger2.error(TAG, "fail init.");
                // The connect code goes through the same mapping. Example: 101 with no engine
                // chosen takes the non-cloud branch and gives -1, while with the cloud engine it
                // gives -5.
                return new DetectResult2<>(getResultCode(connectCode),
                        TextUtils.equals(engineType, "OCR_CLOUD"), null, 0L);
            }
            Bundle configParams = getConfigParams(ocrImageData.getData().getDetectMode());
            configParams.putString("visionengine_call_chain_info", callChainInfo);
            Logger2.info(TAG, "businessCallDetail:" + callChainInfo);
            VisionImage image = VisionImage.fromBitmap(ocrImageData.getBitmap());
            // Runs on the executor thread, so no other detection, connect or close runs at the
            // same time.
            VisionResult textResult = mTextDetector.detect(image, configParams);
            if (textResult == null) {
                Logger2.error(TAG, "detect result is null!");
                return new DetectResult2<>(-1, TextUtils.equals(engineType, "OCR_CLOUD"), null, 0L);
            }
            int detectResultCode = getResultCode(textResult.getResultCode());
            MagicTextData.OcrData ocrData = null;
            if (detectResultCode == 0) {
                Logger2.info(TAG,
                        "text ocr result code " + textResult.getResultCode() + " detectMode: " +
                                ocrImageData.getData().getDetectMode());
                ocrData = new MagicTextData.OcrData();


                // The text is attached only for raw code 0 or the direction-aware mode. Example:
                // cloud returns 3 in another mode, which gives result code 0 and OcrData with no
                // text and realAngle 180.
                if (textResult.getResultCode() == 0
                        || (ocrImageData.getData().getDetectMode() == DetectMode.ALL_LINE_WITH_DIRECTION.getValue())) {
                    ocrData.setText((Text) textResult.getResult());
                }
                ocrData.setRealAngle(getOcrResultAngle(textResult.getResultCode()));

            } else {

                Logger2.error(TAG, "detect return code is " + detectResultCode);
                AnalyticsClient.ErrorReporter.report(appContext,
                        941008001,
                        detectResultCode,
                        " ocr detect return error");
            }
            // Every detection that reached the engine schedules the close, whether it succeeded or
            // failed; the "fail init" and null-result returns do not.
            resetReleaseTask(releaseTimeout);
            return new DetectResult2<>(detectResultCode, TextUtils.equals(engineType, "OCR_CLOUD"), ocrData, 0L);


        });
        DetectResult2<MagicTextData.OcrData> result = null;

        try {
            // The wait includes time spent queued behind earlier tasks on the single shared
            // thread, not just this detection.
            result = resultFuture.get(singleDetectTimeout, TimeUnit.MILLISECONDS);

        } catch (InterruptedException e) {
            Logger2.error(TAG, "detect InterruptedException:" + e.getMessage());
        } catch (ExecutionException e) {
            Logger2.error(TAG, "detect ExecutionException:" + e.getMessage());
        } catch (TimeoutException e) {
            Logger2.error(TAG, "detect TimeoutException:" + e.getMessage());
            AnalyticsClient.ErrorReporter.report(context, 941008001,
                    1001,
                    "ocr detect timeout");
        } finally {
            // Interrupts the running task or drops it from the queue, so a late result is
            // discarded and result stays null.
            if (!resultFuture.isDone()) {
                boolean cancelResult = resultFuture.cancel(true);
                Logger2.error(TAG, "cancel result:" + cancelResult);
            }
        }
        if (result != null) {
            return result;
        } else {
            // The task may not have reached its own resetReleaseTask, so the close is scheduled
            // here to make sure the client is still released after the delay.
            resetReleaseTask(releaseTimeout);
            return new DetectResult2<>(-1, TextUtils.equals(engineType, "OCR_CLOUD"), null, 0L);
        }
    }
}
