package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.similarimage.SimilarImageData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the vision kit's similar-image feature extractor (on-device vision engine, not
 * served by any registry). The feature of an image is its 16x16 grey downscale with the mean
 * taken off, so that the cosine of two features tells how alike the images look.
 */
public class SimilarImageFeatureExtractor extends VisionBinderClient {
    private static final int SIDE = 16;

    private SimilarImageFeatureExtractor(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAbility(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static SimilarImageFeatureExtractor getClient(Context context, int keepAliveTime, String callerKey,
            Map<?, ?> options) {
        return new SimilarImageFeatureExtractor(context, keepAliveTime, callerKey, options);
    }

    /**
     * Extracts one feature per image, in the map's order.
     *
     * @param images images by name
     * @param options options
     * @return code 0 with the features; 101 when not open or an image has no pixels
     */
    public VisionResult<ArrayList<SimilarImageData>> featureExtract(Map<String, VisionImage> images,
            Map<?, ?> options) {
        if (!isOpened() || images == null) {
            return new VisionResult<>(101, null);
        }
        ArrayList<SimilarImageData> features = new ArrayList<>();
        for (Map.Entry<String, VisionImage> entry : images.entrySet()) {
            Bitmap bitmap = entry.getValue() == null ? null : entry.getValue().getBitmap();
            if (bitmap == null) {
                return new VisionResult<>(101, null);
            }
            int[] pixels = StandInImaging.downscale(bitmap, SIDE);
            float[] feature = new float[pixels.length];
            float mean = 0;
            for (int i = 0; i < pixels.length; i++) {
                feature[i] = (Color.red(pixels[i]) * 0.299f + Color.green(pixels[i]) * 0.587f
                    + Color.blue(pixels[i]) * 0.114f) / 255f;
                mean += feature[i] / pixels.length;
            }
            for (int i = 0; i < feature.length; i++) {
                feature[i] -= mean;
            }
            features.add(new SimilarImageData(entry.getKey(), feature));
        }
        return new VisionResult<>(0, features);
    }
}
