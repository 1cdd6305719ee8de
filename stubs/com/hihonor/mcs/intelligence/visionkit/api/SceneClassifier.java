package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.sceneclassify.SceneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vision kit's scene classifier (on-device vision engine, not served by any
 * registry). The scene comes from simple colour and edge statistics of the pixels: a light, grey
 * page with many sharp edges is a document; mostly green is a plant; mostly warm saturated colour
 * is food; grey with many edges is architecture; anything else is "other".
 */
public class SceneClassifier extends VisionBinderClient {
    private static final int SAMPLE_SIZE = 64;

    private SceneClassifier(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static SceneClassifier getClient(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        return new SceneClassifier(context, keepAliveTime, callerKey, options);
    }

    /**
     * Classifies the scene of the image.
     *
     * @param image image
     * @param options options
     * @return code 0 with the scenes, most likely first
     */
    public VisionResult<List<SceneInfo>> classify(VisionImage image, Map<?, ?> options) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null) {
            return new VisionResult<>(101, null);
        }
        int[] pixels = StandInImaging.downscale(bitmap, SAMPLE_SIZE);
        float[] hsv = new float[3];
        int light = 0;
        int grey = 0;
        int green = 0;
        int warm = 0;
        int edges = 0;
        for (int i = 0; i < pixels.length; i++) {
            Color.colorToHSV(pixels[i], hsv);
            if (hsv[2] > 0.75f && hsv[1] < 0.2f) {
                light++;
            }
            if (hsv[1] < 0.2f) {
                grey++;
            } else if (hsv[2] > 0.2f && hsv[0] >= 70f && hsv[0] <= 170f) {
                green++;
            } else if (hsv[2] > 0.3f && hsv[1] > 0.35f && (hsv[0] < 50f || hsv[0] > 340f)) {
                warm++;
            }
            int x = i % SAMPLE_SIZE;
            if (x + 1 < SAMPLE_SIZE && i + SAMPLE_SIZE < pixels.length
                && (Math.abs(luma(pixels[i]) - luma(pixels[i + 1])) > 60
                || Math.abs(luma(pixels[i]) - luma(pixels[i + SAMPLE_SIZE])) > 60)) {
                edges++;
            }
        }
        float total = pixels.length;
        List<SceneInfo> scenes = new ArrayList<>();
        if (light / total > 0.5f && edges / total > 0.02f) {
            scenes.add(new SceneInfo("document", light / total));
        } else if (green / total > 0.35f) {
            scenes.add(new SceneInfo("plant", green / total));
        } else if (warm / total > 0.35f) {
            scenes.add(new SceneInfo("food", warm / total));
        } else if (grey / total > 0.6f && edges / total > 0.08f) {
            scenes.add(new SceneInfo("architecture", Math.min(1f, edges / total * 5f)));
        } else {
            scenes.add(new SceneInfo("other", 1f - Math.max(green, warm) / total));
        }
        return new VisionResult<>(0, scenes);
    }

    private static int luma(int pixel) {
        return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
    }
}
