package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

import java.util.List;

/**
 * Stand-in for the vision kit's face part of a multimodal result (cloud multimodal SDK, not served
 * by any registry): the faces found and whether cover detection ran.
 */
public class CloudFace {
    private List<FaceData> faceCoordinates;

    private boolean hasCoverDetect;

    public List<FaceData> getFaceCoordinates() {
        return faceCoordinates;
    }

    public void setFaceCoordinates(List<FaceData> faceCoordinates) {
        this.faceCoordinates = faceCoordinates;
    }

    public void setHasCoverDetect(boolean hasCoverDetect) {
        this.hasCoverDetect = hasCoverDetect;
    }
}
