package com.hihonor.mcs.intelligence.visionkit.data.face;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vision kit's detected face (on-device vision engine SDK, not served by any
 * registry): its box in image pixels, its landmarks and the eye status (0 open, 1 closed,
 * -1 unknown).
 */
public class Face {
    private Rect faceRect;

    private int eyesStatus = -1;

    private float confidence;

    private List<FaceLandmark> landmarks = new ArrayList<>();

    public Face(Rect faceRect, float confidence) {
        this.faceRect = faceRect;
        this.confidence = confidence;
    }

    public Rect getRectFaceRect() {
        return faceRect;
    }

    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
    }

    public int getEyesStatus() {
        return eyesStatus;
    }

    public float getConfidence() {
        return confidence;
    }

    public List<FaceLandmark> getLandmarks() {
        return landmarks;
    }

    /**
     * One landmark of a face (eyes, nose, mouth corners), by type.
     */
    public static class FaceLandmark {
        private final int type;

        private final Point point;

        private final PointF pointF;

        public FaceLandmark(int type, Point point, PointF pointF) {
            this.type = type;
            this.point = point;
            this.pointF = pointF;
        }

        public int getType() {
            return type;
        }

        public Point getPoint() {
            return point;
        }

        public PointF getPointF() {
            return pointF;
        }
    }
}
