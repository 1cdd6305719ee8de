package com.hihonor.aipluginengine.vision.visionkit.face;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the AI plugin engine SDK's face clustering input (not served by any registry): the
 * feature vector of each face, by face id.
 */
public class FaceClusterData {
    private final Map<Integer, ArrayList<Float>> faceFeature = new LinkedHashMap<>();

    public Map<Integer, ArrayList<Float>> getFaceFeature() {
        return faceFeature;
    }

    public int getFaceInfoSize() {
        return faceFeature.size();
    }

    /**
     * Drops all features.
     */
    public void clearData() {
        faceFeature.clear();
    }

    /**
     * Writes the features into the bundle: the face ids under "face_ids" and each vector under
     * "face_feature_" plus its id.
     *
     * @param bundle bundle to fill
     * @return the bundle
     */
    public Bundle putToBundle(Bundle bundle) {
        int[] ids = new int[faceFeature.size()];
        int index = 0;
        for (Map.Entry<Integer, ArrayList<Float>> entry : faceFeature.entrySet()) {
            ids[index++] = entry.getKey();
            float[] vector = new float[entry.getValue().size()];
            for (int i = 0; i < vector.length; i++) {
                vector[i] = entry.getValue().get(i);
            }
            bundle.putFloatArray("face_feature_" + entry.getKey(), vector);
        }
        bundle.putIntArray("face_ids", ids);
        return bundle;
    }
}
