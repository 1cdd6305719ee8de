package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.Map;

/**
 * Stand-in for the vision kit's text-block detector (on-device vision engine, not served by any
 * registry). The blocks, with their lines and corners, are those tesseract-ocr reports.
 */
public class BlockDetector extends VisionBinderClient {
    private BlockDetector(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static BlockDetector getClient(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        return new BlockDetector(context, keepAliveTime, callerKey, options);
    }

    /**
     * Finds the text blocks of the image.
     *
     * @param image image
     * @return code 0 with the blocks; 101 when not open or without pixels; 1007 when tesseract fails
     */
    public VisionResult<Text> textBlockDetect(VisionImage image) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null) {
            return new VisionResult<>(101, null);
        }
        Text text = StandInImaging.recognizeText(bitmap);
        return text == null ? new VisionResult<>(1007, null) : new VisionResult<>(0, text);
    }
}
