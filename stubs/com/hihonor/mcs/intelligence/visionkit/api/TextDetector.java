package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vision kit's text recognition (OCR) client (on-device vision engine, not
 * served by any registry). Recognition hands on to Debian's tesseract-ocr and fills the kit's text
 * classes with the words, lines, paragraphs and blocks it reports. The on-device engine types are
 * offered; the cloud one is not, as this machine has no cloud.
 */
public class TextDetector extends VisionBinderClient {
    private static final String ENGINE_VERSION = "1.0.0.0";

    private TextDetector(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    /**
     * Availability of each OCR engine type.
     *
     * @param context context
     * @return engine type to availability
     */
    public static Map<String, FeatureAbility> getTotalAvailability(Context context) {
        Map<String, FeatureAbility> availability = new HashMap<>();
        availability.put("OCR_HIGH_PRECISION", FeatureAbility.SUPPORT);
        availability.put("OCR_GENERAL_PRECISION", FeatureAbility.SUPPORT);
        availability.put("OCR_CLOUD", FeatureAbility.UN_SUPPORT);
        return availability;
    }

    public static String getEngineVersion(Context context) {
        return ENGINE_VERSION;
    }

    public static String getEngineVersion(Context context, String engineType) {
        return "OCR_CLOUD".equals(engineType) ? "" : ENGINE_VERSION;
    }

    public static TextDetector getClient(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        return new TextDetector(context, keepAliveTime, callerKey, options);
    }

    /**
     * Recognises the text in the image.
     *
     * @param image image
     * @param configParams detect mode, language and call chain (the stand-in reads all text)
     * @return code 0 with the text; 101 when not open or without pixels; 1007 when tesseract fails
     */
    public VisionResult<Text> detect(VisionImage image, Bundle configParams) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null) {
            return new VisionResult<>(101, null);
        }
        Text text = StandInImaging.recognizeText(bitmap);
        return text == null ? new VisionResult<>(1007, null) : new VisionResult<>(0, text);
    }
}
