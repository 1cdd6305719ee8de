package com.hihonor.lens.overlay.data;

import android.graphics.RectF;

import com.hihonor.lens.overlay.entity.VisionObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects found in a picture and the area of the picture they belong to, in picture pixels.
 */
public class VisionData {
    private List<VisionObj> visionObjs = new ArrayList<>();

    private RectF rect = new RectF();

    public List<VisionObj> getVisionObjs() {
        return visionObjs;
    }

    public void setVisionObjs(List<VisionObj> visionObjs) {
        this.visionObjs = visionObjs;
    }

    /**
     * Same list as {@link #getVisionObjs()}.
     *
     * @return the objects
     */
    public List<VisionObj> getObjects() {
        return visionObjs;
    }

    /**
     * Same list as {@link #getVisionObjs()}.
     *
     * @return the objects
     */
    public List<VisionObj> getObjList() {
        return visionObjs;
    }

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }
}
