/*
 * Keeps the corner coordinates and the status of document edge detection, and hands out copies of
 * both arrays, so callers cannot change the stored ones.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

/**
 * 文档边缘检测结果：四个角点（左上、右上、右下、左下，各x、y）与检测状态
 *
 */
public class DocScanResults {
    private float[] docScanCoords = new float[0];

    /**
     * Status starts as a one-element array holding 0, and setDocScanStatus always replaces it with
     * a new one-element array.
     */
    private int[] docScanStatus = new int[1];

    public float[] getDocScanCoords() {
        return docScanCoords == null ? null : docScanCoords.clone();
    }

    public void setDocScanCoords(float[] docScanCoords) {
        this.docScanCoords = docScanCoords == null ? null : docScanCoords.clone();
    }

    public int[] getDocScanStatus() {
        return docScanStatus.clone();
    }

    public void setDocScanStatus(int status) {
        this.docScanStatus = new int[] {status};
    }

    /**
     * 用另一个结果的内容替换本对象的内容
     *
     * @param results 结果
     */
    public void setDocScanResults(DocScanResults results) {
        // Unlike the setters, this takes the other object's arrays without copying, so both
        // objects then share them; null is ignored.
        if (results != null) {
            this.docScanCoords = results.docScanCoords;
            this.docScanStatus = results.docScanStatus;
        }
    }
}
