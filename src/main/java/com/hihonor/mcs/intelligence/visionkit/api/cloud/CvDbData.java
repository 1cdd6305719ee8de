/*
 * Holds recognition results already stored for one image, so they can be used again: recognized
 * text and a list of faces, each paired with a flag meaning the image was checked and nothing was
 * found.
 */
package com.hihonor.mcs.intelligence.visionkit.api.cloud;

import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.mcs.intelligence.visionkit.api.cloud.response.FaceData;

import java.util.List;

/**
 * 图库数据库中已有的该图识别结果：文字与人脸，以及"已检测、无文字/无人脸"的标记
 */
public class CvDbData {
    private Text text;

    /**
     * Defaults to false. Together with a null text, this tells apart "checked, no text" (true)
     * from "no stored result" (false).
     */
    private boolean isNoText;

    private List<FaceData> faceDataList;

    /**
     * Defaults to false and has the same role for faces: true means faces were checked and none
     * were found.
     */
    private boolean isNoFace;

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public boolean isNoText() {
        return isNoText;
    }

    public void setNoText(boolean isNoText) {
        this.isNoText = isNoText;
    }

    public List<FaceData> getFaceDataList() {
        return faceDataList;
    }

    public void setFaceDataList(List<FaceData> faceDataList) {
        this.faceDataList = faceDataList;
    }

    public boolean isNoFace() {
        return isNoFace;
    }

    public void setNoFace(boolean isNoFace) {
        this.isNoFace = isNoFace;
    }
}
