/*
 * Mutable holder for a video processing status code and a progress value, both of which the
 * constructor sets and the setters change in place.
 */
package com.hihonor.aipluginengine.vision.visionkit.image.detector;

/**
 * 记录当前处理视频的状态信息
 *
 */
public class AEDetectVideoStatus {
    private float mProcessPercent;

    private int mProcessingStatus;

    /**
     * Constructor with parameter.
     *
     * @param processStatus int
     * @param process float
     */
    public AEDetectVideoStatus(int processStatus, float process) {
        mProcessingStatus = processStatus;
        mProcessPercent = process;
    }

    public float getProcessPercent() {
        return mProcessPercent;
    }

    public int getProcessingStatus() {
        return mProcessingStatus;
    }

    public void setProcessPercent(float processPercent) {
        mProcessPercent = processPercent;
    }

    public void setProcessingStatus(int status) {
        mProcessingStatus = status;
    }
}
