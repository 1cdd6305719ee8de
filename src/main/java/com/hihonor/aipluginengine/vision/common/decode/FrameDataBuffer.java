/*
 * Bounded producer–consumer queue that holds up to three frames, guarded by a single lock.
 * setFrameData blocks the producer while the queue is full, and getFrameData waits once, for up to
 * 5 s, when it is empty. stop, setEndFlag and clearFlag change the flags that end these waits, and
 * each state change calls notifyAll so both sides re-check.
 */
package com.hihonor.aipluginengine.vision.common.decode;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图像缓存
 */
public class FrameDataBuffer {
    private static final String TAG = "FrameDataBuffer";

    /**
     * Wait timeout in milliseconds (5000) passed to Object.wait.
     */
    private static final int WAIT_TIME = 5 * 1000;

    // 最大帧缓存个数
    private static final int MAX_FRAME_DATA_NUMBER = 3;

    private final Object mLock = new Object();

    private List<FrameData> mFrameDatas = new ArrayList<>();

    /**
     * While set, new frames are dropped and getFrameData returns null even if frames are still
     * queued; those frames stay in the list.
     */
    private boolean isStopFlag = false;

    private boolean isEndFlag = false;

    /**
     * Set to true by each successful add and false by each take, stop, setEndFlag or clearFlag.
     */
    private boolean isSetFrameDataEndFlag = false;

    private String mName;

    public FrameDataBuffer(String name) {
        mName = name;
    }

    /**
     * 清空停止和结束标记
     */
    public void clearFlag() {
        synchronized (mLock) {
            RunLog.i(TAG, mName + " clear");
            isStopFlag = false;
            isEndFlag = false;
            isSetFrameDataEndFlag = false;
            mLock.notifyAll();
        }
    }

    /**
     * 从buffer中获取一帧
     *
     * @return 帧数据
     */
    public FrameData getFrameData() {
        synchronized (mLock) {
            FrameData frameData = null;
            // 获取帧时，假如没有则等待5s
            if (mFrameDatas.size() <= 0 && !isSetFrameDataEndFlag && !isEndFlag && !isStopFlag) {
                try {
                    RunLog.d(TAG, "getFrameData: will wait 5s");
                    mLock.wait(WAIT_TIME);
                } catch (InterruptedException e) {
                    RunLog.w(TAG, "interrupted: " + e.getMessage());
                }
            }
            // stop takes precedence over queued frames, and the list is always FIFO, so index 0 is
            // the oldest frame.
            if (!isStopFlag && mFrameDatas.size() > 0) {
                frameData = mFrameDatas.remove(0);
                isSetFrameDataEndFlag = false;
            }
            // Wakes producers blocked on a full queue now that a slot may be free.
            mLock.notifyAll();
            return frameData;
        }
    }

    /**
     * 设置结束标识
     */
    public void setEndFlag() {
        synchronized (mLock) {
            RunLog.i(TAG, mName + " setEndFlag");
            // Producers are not blocked and queued frames are kept, so consumers drain what is
            // left and then get null without waiting.
            isEndFlag = true;
            isSetFrameDataEndFlag = false;
            mLock.notifyAll();
        }
    }

    /**
     * 把帧数据放到缓存中
     *
     * @param frameData 帧数据
     */
    public void setFrameData(FrameData frameData) {
        // A null frame is ignored before any lock or flag is touched.
        if (frameData == null) {
            return;
        }
        synchronized (mLock) {
            // 缓存满了进行等待
            while (!isStopFlag && mFrameDatas.size() >= MAX_FRAME_DATA_NUMBER) {
                try {
                    RunLog.d(TAG, "setFrameData: will wait 5s");
                    mLock.wait(WAIT_TIME);
                } catch (InterruptedException e) {
                    RunLog.w(TAG, "interrupted " + e.getMessage());
                }
            }
            // After stop the frame is not queued and is not cleared, so its bitmap stays with the
            // caller.
            if (!isStopFlag) {
                mFrameDatas.add(frameData);
                isSetFrameDataEndFlag = true;
            }
            mLock.notifyAll();
        }
    }

    /**
     * 停止设置标志
     */
    public void stop() {
        synchronized (mLock) {
            RunLog.i(TAG, mName + " stop");
            isStopFlag = true;
            isSetFrameDataEndFlag = false;
            mLock.notifyAll();
        }
    }
}
