/*
 * Holds the outcome of one code scan: the list of detected code entries together with a zoom
 * value, filled either by the two-argument constructor or by the empty constructor followed by the
 * setters.
 */
package com.hihonor.lens.comp.presenter.bean;

import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;

import java.util.ArrayList;

/**
 * 扫码结果信息.
 *
 */
public class ScanResultInfo {
    private ArrayList<QrCodeInfo> codeInfoList;
    private float zoomValue;

    public ScanResultInfo(ArrayList<QrCodeInfo> codeInfoList, float zoomValue) {
        this.codeInfoList = codeInfoList;
        this.zoomValue = zoomValue;
    }

    /**
     * Leaves the list null and the zoom at 0.0f until the setters run, so readers of
     * getCodeInfoList must allow for null.
     */
    public ScanResultInfo() {
    }

    public ArrayList<QrCodeInfo> getCodeInfoList() {
        return codeInfoList;
    }

    public float getZoomValue() {
        return zoomValue;
    }

    public void setCodeInfoList(ArrayList<QrCodeInfo> codeInfoList) {
        this.codeInfoList = codeInfoList;
    }

    public void setZoomValue(float zoomValue) {
        this.zoomValue = zoomValue;
    }
}
