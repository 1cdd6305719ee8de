package com.hihonor.aipluginengine.vision.visionkit.face;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AI plugin engine SDK's group of faces to cluster (not served by any registry):
 * a group id (-1 for faces not clustered yet) and the faces' features.
 */
public class FaceInfoGroup {
    private final int groupId;

    private final List<FaceFeature> faceInfos;

    public FaceInfoGroup(int groupId, List<FaceFeature> faceInfos) {
        this.groupId = groupId;
        this.faceInfos = faceInfos == null ? new ArrayList<>() : new ArrayList<>(faceInfos);
    }

    public int getGroupId() {
        return groupId;
    }

    public List<FaceFeature> getFaceInfos() {
        return faceInfos;
    }

    public int getFaceInfoSize() {
        return faceInfos.size();
    }

    /**
     * Drops the faces.
     */
    public void release() {
        faceInfos.clear();
    }
}
