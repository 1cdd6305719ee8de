package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

import com.hihonor.mcs.intelligence.visionkit.data.face.Face;

/**
 * Stand-in for the vision kit's face entry of a multimodal result (cloud multimodal SDK, not
 * served by any registry): the face's box, id and gender, whether it is covered or frontal, and
 * its pose.
 */
public class FaceData {
    private Rect rect;

    private int faceId;

    private int gender;

    private boolean isCover;

    private boolean isFrontFace;

    private float yaw;

    private float pitch;

    private float roll;

    /**
     * From an on-device detected face.
     *
     * @param face face
     */
    public FaceData(Face face) {
        android.graphics.Rect box = face.getRectFaceRect();
        this.rect = new Rect(box.left, box.top, box.width(), box.height());
        this.isFrontFace = true;
    }

    public FaceData(Rect rect, int faceId, int gender) {
        this.rect = rect;
        this.faceId = faceId;
        this.gender = gender;
    }

    public Rect getRect() {
        return rect;
    }

    public int getFaceId() {
        return faceId;
    }

    public int getArea() {
        return rect == null ? 0 : rect.getWidth() * rect.getHeight();
    }

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean isCover) {
        this.isCover = isCover;
    }

    public boolean isFrontFace() {
        return isFrontFace;
    }

    public void setFrontFace(boolean isFrontFace) {
        this.isFrontFace = isFrontFace;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }
}
