/*
 * Runs OCR on a bitmap, parses the recognized text into an entity container, and enriches it with
 * NLU entities, a time flag and a translate flag. The OCR client and the chosen engine type are
 * cached in fields, so initConnect must succeed before detect can return anything. In
 * ocrAndNluDetect the NLU extractor initializes on a background task while the OCR client and the
 * optional translation component are being set up. After the extractor is created, every exit path
 * releases it, either right away once its init is known to be done or by deferring release until
 * the init task completes.
 */
package com.hihonor.lens.comp;

import views.TextBlock2.NluEntityContainer;

import textextract.TranslateChecker;

import app.util.VersionParser;

import app.ocr.NluEntityExtractor;
import app.ocr.ImageOcrParser;

import logging.LensLogger;

import detection.DetectRequest2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.magictext.ITextDetector;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;
import com.hihonor.magictext.DetectMode;
import com.hihonor.magictext.data.OCRRequestData;
import com.hihonor.mcs.intelligence.visionkit.api.TextDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;

import geometry.BitmapUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Text detector comp, get the detector instance from visionkit package.
 */
@Keep
public class TextDetectorComp implements ITextDetector<NluEntityContainer> {
    private static final String TAG = "TextDetectorComp";

    /**
     * Null until initConnect opens a client; release clears it again.
     */
    private TextDetector textDetector;
    /**
     * Holds the engine chosen by initConnect; getVersion uses it to ask for that engine's version.
     */
    private String engineType;

    private Bundle getConfigParams(int mode) {
        Bundle params = new Bundle();
        params.putInt("text_config_language", 2);
        params.putInt("text_config_TextShape",
                1);
        // Mode comes from the request; the language and shape values are fixed for every call.
        params.putInt("text_config_detect_mode", mode);
        return params;
    }

    @WorkerThread
    public Text detect(Context context, DetectRequest2<OCRRequestData> request) {
        // Returns null when no client is open or when the result code is nonzero.
        if (textDetector != null) {
            Bundle configParams = getConfigParams(request.getData().getDetectMode());
            VisionImage visionImage = VisionImage.fromBitmap(request.getBitmap());
            VisionResult<Text> result = textDetector.detect(visionImage, configParams);
            if (result != null && result.getResultCode() == 0) {
                return result.getResult();
            }
        }
        return null;
    }

    @Override
    public String getCompName() {
        return getClass().getSimpleName();
    }

    @Override
    public int getVersion(Context context) {
        String version;
        // NoSuchMethodError is caught so a runtime library lacking the queried method yields -1
        // instead of crashing.
        try {
            if (TextUtils.isEmpty(engineType)) {
                version = TextDetector.getEngineVersion(context);
            } else {
                version = TextDetector.getEngineVersion(context, engineType);
            }
        } catch (NoSuchMethodError ex) {
            version = "";
            LensLogger.ie(TAG, "getVersion NoSuchMethodError");
        }
        // A parsed version is returned only for a non-empty string; otherwise -1.
        if (!TextUtils.isEmpty(version)) {
            return VersionParser.parseVersionCode(version);
        } else {
            LensLogger.de(TAG, "version=" + version);
            return -1;
        }
    }

    @Override
    public int initConnect(Context context) {
        // An already-open client is reused without rechecking availability.
        if (null != textDetector) {
            return 0;
        }

        HashMap<String, String> options = new HashMap<>();
        Map<?, ?> availability = TextDetector.getTotalAvailability(context);
        // The high-precision engine is preferred; the cloud engine is used only when the first is
        // not SUPPORT.
        if (availability.get("OCR_HIGH_PRECISION") == FeatureAbility.SUPPORT) {
            engineType = "OCR_HIGH_PRECISION";
        } else if (availability.get("OCR_CLOUD") == FeatureAbility.SUPPORT) {
            engineType = "OCR_CLOUD";
        }

        if (TextUtils.isEmpty(engineType)) {
            // Both a missing engine and a failed open() return 101, so callers cannot tell them
            // apart.
            return 101;
        }
        options.put("OCR_ENGINE_TYPE", engineType);

        TextDetector detector = TextDetector.getClient(context, 60000,
                "HonorLens_magicText", options);
        int retCode = detector.open();
        if (0 == retCode) {
            // The client is stored only after open() returns 0.
            textDetector = detector;
            return retCode;
        }

        return 101;
    }

    @Override
    public void release(Context context) {
        if (null != textDetector) {
            textDetector.close();
            textDetector = null;
        }
    }

    @Override
    public NluEntityContainer ocrAndNluDetect(Context context, Bitmap bitmap) {
        // Invalid bitmaps return before any extractor or client work starts.
        if (BitmapUtils2.isInvalidBitmap(bitmap)) {
            return null;
        }

        OCRRequestData requestData = new OCRRequestData();
        requestData.setDetectMode(DetectMode.ALL_LINE_WITH_DIRECTION.getValue());
        requestData.setMinorLanguage(false);

        DetectRequest2<OCRRequestData> request = new DetectRequest2<>(bitmap,
                requestData);

        final NluEntityExtractor extractor = new NluEntityExtractor();
        final AtomicBoolean initFailed = new AtomicBoolean(false);
        // supplyAsync without an executor runs on the common ForkJoinPool, so extractor init
        // overlaps the OCR connect and translation init below.
        CompletableFuture<NluEntityExtractor.InitCallback> initFuture =
                CompletableFuture.supplyAsync(() -> {
                    NluEntityExtractor.InitCallback callback =
                            new NluEntityExtractor.InitCallback() {
                                @Override
                                public boolean onInitSuccess() {
                                    // This always returns true, so the real success test at the
                                    // later check rests on initFailed.
                                    return true;
                                }

                                @Override
                                public boolean onInitFail(int code, String reason) {
                                    LensLogger.ge(TAG, "init fail, code:" + code + ", msg:" + reason);
                                    initFailed.set(true);
                                    return false;
                                }
                            };
                    extractor.init(context, callback);
                    return callback;
                });

        int ocrResult = initConnect(context);

        // The translation component is optional and is initialized even when the OCR connect then
        // fails.
        ItranslateComp comp = CompManager.getFirstComp(ItranslateComp.class).orElse(null);
        if (comp != null) {
            comp.init(context);
        }

        if (ocrResult != 0) {
            LensLogger.ge(TAG, "Text detector init fail, code:" + ocrResult);
            // Release waits for the background init to finish, so it never runs while init is
            // still in progress.
            initFuture.whenComplete((cb, ex) -> extractor.release());
            return null;
        }

        Text text = detect(context, request);
        if (text != null) {
            NluEntityContainer entityContainer = ImageOcrParser.parseText(text);
            if (entityContainer == null) {
                LensLogger.ge(TAG, "OCR entity info is null");
                initFuture.whenComplete((cb, ex) -> extractor.release());
                return null;
            }

            try {
                if (comp != null) {
                    // The translate flag is set only when a translation component exists;
                    // otherwise it keeps its default.
                    boolean isNeedTrans = TranslateChecker.shouldTranslate(context, comp, entityContainer);
                    LensLogger.de(TAG, "isNeedTranslate:" + isNeedTrans);
                    entityContainer.setNeedTranslate(isNeedTrans);
                }

                // Blocks until extractor init finishes; interruption or an exception inside init
                // lands in the catch below.
                NluEntityExtractor.InitCallback callback = initFuture.get();
                if (callback.onInitSuccess() && !initFailed.get()) {
                    List<NluEntityInfo> nluInfo = extractor.recognize(context,
                            entityContainer);
                    // An empty NLU result leaves the container without entities but still runs
                    // time extraction.
                    if (nluInfo == null || nluInfo.isEmpty()) {
                        LensLogger.ge(TAG, "ocr nlu entity info is null");
                    } else {
                        entityContainer.setEntities(nluInfo);
                    }

                    boolean isContainTime = extractor.extractTime(context, entityContainer);
                    LensLogger.ie(TAG, "isContainTime:" + isContainTime);
                    entityContainer.setContainTime(isContainTime);
                } else {
                    LensLogger.ge(TAG, "init fail");
                }
                // Direct release is possible here because get() has already waited for init to
                // complete.
                extractor.release();
                return entityContainer;
            } catch (ExecutionException | InterruptedException ex) {
                LensLogger.ge(TAG, "fail to parse nlu results, ex:" + ex.getMessage());
                initFuture.whenComplete((cb, e) -> extractor.release());
                return null;
            }
        }
        // Reached when OCR produced no text.
        initFuture.whenComplete((cb, ex) -> extractor.release());
        return null;
    }
}
