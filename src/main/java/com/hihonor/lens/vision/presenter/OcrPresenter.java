/*
 * Runs text recognition on a bitmap through a detector component and turns the raw OCR output into
 * RegularTextInfo through a parser component; both are looked up from CompManager. The parser and
 * the cloud OCR flag are resolved once in the constructor, while the detector is looked up inside
 * recognize whenever it is still null. The two-argument recognize wraps the three-argument one and
 * sets the volatile running flag around it; cancel clears that flag after releasing the detector.
 * attachView stores the view whose context detachView and releaseDetector hand to
 * detector.release.
 */
package com.hihonor.lens.vision.presenter;

import SYLELIA.IntentParams;

import logging.Logger2;

import view.OcrView;

import detection.DetectRequest2;
import detect.DetectResult2;

import geometry.BitmapUtils2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.lens.comp.magictext.IocrResultParser;
import com.hihonor.magictext.DetectMode;
import com.hihonor.magictext.data.MagicTextData.OcrData;
import com.hihonor.magictext.data.OCRRequestData;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.mcs.intelligence.visionkit.api.TextDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;

import java.util.Map;
import java.util.Optional;

public class OcrPresenter extends VisionBasePresenter<OcrView> {
    /**
     * Resolved once and never replaced; when no parser component is registered it stays null, and
     * recognize returns null for every valid bitmap.
     */
    public final IocrResultParser<OcrData, Optional<RegularTextInfo>> resultParser;

    /**
     * Starts false and is only ever set to true by initCloudOcrAvailability.
     */
    public boolean cloudOcrSupported;
    public IocrDetector<OCRRequestData, OcrData> detector;
    public OcrView attachedView;
    /**
     * Volatile so that a value written by the worker thread in recognize is visible to isRunning
     * and cancel on other threads.
     */
    public volatile boolean running;

    public OcrPresenter(Context context) {
        resultParser = CompManager.getFirstComp(IocrResultParser.class).orElse(null);
        initCloudOcrAvailability(context);
    }

    private void initDetector(Context context) {
        detector = CompManager.getFirstComp(IocrDetector.class).orElse(null);
    }

    public boolean isCloudOcrSupported() {
        return cloudOcrSupported;
    }

    public void initCloudOcrAvailability(Context context) {
        // The map is keyed by feature name; a missing "OCR_CLOUD" entry gives null, which is not
        // SUPPORT, so the flag keeps its value.
        Map<String, FeatureAbility> availableMap = TextDetector.getTotalAvailability(context);
        FeatureAbility ability = availableMap.get("OCR_CLOUD");
        if (ability == FeatureAbility.SUPPORT) {
            cloudOcrSupported = true;
        }
    }

    @Override
    public void attachView(OcrView view) {
        super.attachView(view);
        // The base class only holds a weak reference, so this strong field is what detachView and
        // releaseDetector use to get a context for release.
        attachedView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Release needs the attached view's context, so nothing is released if no view was
        // attached or no detector was ever found.
        if (attachedView != null && detector != null) {
            detector.release(attachedView.getContext());
        }
    }

    public void releaseDetector() {
        if (attachedView != null && detector != null) {
            detector.release(attachedView.getContext());
        }
    }

    /**
     * Recognizes the text in the bitmap.
     *
     * @param context context
     * @param bitmap  bitmap
     * @param intentParams intentParams
     * @return regularTextInfo
     */
    @Nullable
    @WorkerThread
    public DetectResult2<RegularTextInfo> recognize(Context context, Bitmap bitmap,
            IntentParams intentParams) {
        if (context == null) {
            Logger2.info("VisionConfig", "context is null");
            return null;
        }
        if (detector == null) {
            // Lazy lookup; if no detector component exists, detector stays null and the later
            // check returns null.
            initDetector(context);
        }
        if (BitmapUtils2.isEmpty(bitmap)) {
            return null;
        }
        if (resultParser == null) {
            Logger2.debug("VisionConfig", "OcrPresenter\uff1a\uff1arecognize()::mIOcrResultParser::null");
            return null;
        }
        if (detector == null) {
            Logger2.debug("VisionConfig", "OcrPresenter\uff1a\uff1arecognize()::mIOcrDetector::null");
            return null;
        }
        IocrDetector comp = CompManager.getFirstComp(IocrDetector.class).orElse(null);
        if (comp == null) {
            return null;
        }
        OCRRequestData ocrRequestData = new OCRRequestData();
        // Asks for every text line together with its direction, with minor-language recognition
        // turned off.
        ocrRequestData.setDetectMode(DetectMode.ALL_LINE_WITH_DIRECTION.getValue());
        ocrRequestData.setMinorLanguage(false);

        DetectRequest2<OCRRequestData> ocrDetectRequest = new DetectRequest2<>(bitmap, ocrRequestData);
        DetectResult2<OcrData> ocrDataDetectResult = detector.detect(context, ocrDetectRequest);

        // Keeps the detector's code and message; the payload is the parsed text, or null when the
        // parser yields an empty Optional. The detector version is handed to the parser along with
        // the OCR data.
        return new DetectResult2<>(ocrDataDetectResult.getCode(), ocrDataDetectResult.getMessage(),
                resultParser.text2RegularTextInfo(ocrDataDetectResult.getOcrData(),
                        detector.getVersion(context)).orElse(null), 0L);

    }

    @WorkerThread
    public DetectResult2<RegularTextInfo> recognize(Context context, Bitmap bitmap) {
        // intentParams is not read by the three-argument overload, so null is passed.
        running = true;
        try {
            return recognize(context, bitmap, null);
        } finally {
            // Done in finally so the flag also clears when recognition throws.
            running = false;
        }
    }

    /**
     * Whether a recognition started through recognize(Context, Bitmap) is in progress.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Lets the detector go, so a recognition in progress ends early.
     */
    public void cancel() {
        releaseDetector();
        // Cleared here as well, so isRunning reports false straight after cancel even before the
        // worker's finally block has run.
        running = false;
    }
}
