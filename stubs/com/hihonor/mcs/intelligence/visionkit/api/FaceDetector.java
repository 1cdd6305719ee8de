package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.face.Face;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vision kit's face detector (on-device vision engine, not served by any
 * registry). A face is a compact, face-shaped group of skin-coloured pixels (the common RGB
 * skin rule) that covers at least 1/100 of the image.
 */
public class FaceDetector extends VisionBinderClient {
    private static final int GRID = 4;

    private static final int MIN_AREA_SHARE = 100;

    private final List<String> features;

    private FaceDetector(Context context, int keepAliveTime, String callerKey, List<String> features,
            Map<?, ?> options) {
        super(context, keepAliveTime, callerKey, options);
        this.features = features == null ? new ArrayList<>() : new ArrayList<>(features);
    }

    /**
     * Availability of each face feature.
     *
     * @param context context
     * @return feature name to availability
     */
    public static Map<String, FeatureAbility> getAbility(Context context) {
        Map<String, FeatureAbility> abilities = new HashMap<>();
        abilities.put("face_detect_feature", FeatureAbility.SUPPORT);
        abilities.put("face_attribute_RGA_detect_feature", FeatureAbility.UN_SUPPORT);
        abilities.put("face_feature_extract_feature", FeatureAbility.UN_SUPPORT);
        abilities.put("face_quality_detect_feature", FeatureAbility.UN_SUPPORT);
        abilities.put("face_poster_detect_feature", FeatureAbility.UN_SUPPORT);
        return abilities;
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }

    public static FaceDetector getClient(Context context, int keepAliveTime, String callerKey, List<String> features,
            Map<?, ?> options) {
        return new FaceDetector(context, keepAliveTime, callerKey, features, options);
    }

    /**
     * Finds the faces in the image.
     *
     * @param image image
     * @param config detection settings (none needed here)
     * @param requested features asked for
     * @param options options
     * @return code 0 with the faces (possibly none); 101 when not open or without pixels
     */
    public VisionResult<List<Face>> detect(VisionImage image, Bundle config, List<String> requested,
            Map<?, ?> options) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (!isOpened() || bitmap == null) {
            return new VisionResult<>(101, null);
        }
        int width = bitmap.getWidth() / GRID;
        int height = bitmap.getHeight() / GRID;
        List<Face> faces = new ArrayList<>();
        if (width < 1 || height < 1 || !features.contains("face_detect_feature")) {
            return new VisionResult<>(0, faces);
        }
        int[] pixels = StandInImaging.pixels(bitmap);
        boolean[] skin = new boolean[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                skin[y * width + x] = isSkin(pixels[y * GRID * bitmap.getWidth() + x * GRID]);
            }
        }
        int[] labels = StandInImaging.labelRegions(skin, width, height);
        Map<Integer, int[]> boxes = new HashMap<>();
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == 0) {
                continue;
            }
            int x = i % width;
            int y = i / width;
            int[] box = boxes.computeIfAbsent(labels[i], k -> new int[] {x, y, x, y, 0});
            box[0] = Math.min(box[0], x);
            box[1] = Math.min(box[1], y);
            box[2] = Math.max(box[2], x);
            box[3] = Math.max(box[3], y);
            box[4]++;
        }
        for (int[] box : boxes.values()) {
            int boxWidth = box[2] - box[0] + 1;
            int boxHeight = box[3] - box[1] + 1;
            float fill = box[4] / (float) (boxWidth * boxHeight);
            float aspect = boxWidth / (float) boxHeight;
            if (box[4] * MIN_AREA_SHARE >= width * height && aspect >= 0.5f && aspect <= 1.5f && fill >= 0.4f) {
                faces.add(new Face(new Rect(box[0] * GRID, box[1] * GRID, (box[2] + 1) * GRID, (box[3] + 1) * GRID),
                    fill));
            }
        }
        return new VisionResult<>(0, faces);
    }

    private static boolean isSkin(int pixel) {
        int red = (pixel >> 16) & 0xFF;
        int green = (pixel >> 8) & 0xFF;
        int blue = pixel & 0xFF;
        int max = Math.max(red, Math.max(green, blue));
        int min = Math.min(red, Math.min(green, blue));
        return red > 95 && green > 40 && blue > 20 && max - min > 15 && Math.abs(red - green) > 15 && red > green
            && red > blue;
    }
}
