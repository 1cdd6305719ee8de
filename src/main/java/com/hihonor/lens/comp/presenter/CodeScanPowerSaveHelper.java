package com.hihonor.lens.comp.presenter;

import LensLogger.LogTagBuilder;
import logging.Logger2;

/**
 * 条码功耗优化类：
 * 开始的若干帧不跳帧，之后连续无码时进入低功耗模式按间隔跳帧
 */
public class CodeScanPowerSaveHelper {
    private static final String TAG = LogTagBuilder.build(
            "HonorLens_CodeScan_", CodeScanPowerSaveHelper.class.getSimpleName());

    // 一定数量帧没有检查到条码认为镜头前无条码，进入低功耗模式
    private static final int NO_CODE_FRAME_MAX_COUNT = 5;

    // 开始时豁免跳帧的帧数
    private static final int EXEMPTION_FRAME = 15;

    // 连续无码达到该帧数后进入低功耗模式
    private int powerSaveStartFrameCount = NO_CODE_FRAME_MAX_COUNT;

    // 当前连续无码帧数
    private int noCodeFrameCount = 0;

    // 低功耗模式下默认每隔多少帧处理一帧
    private static final int POWER_SAVE_COUNT_SKIPPED_FRAMES = EXEMPTION_FRAME;

    // 当前功耗模式，默认是高功耗
    private boolean isHighPowerMode = true;

    // 低功耗模式下自上次处理以来的帧数
    private int frameCount = 0;

    // 低功耗模式下每隔该帧数处理一帧
    private int powerSaveSkipFrameCount = POWER_SAVE_COUNT_SKIPPED_FRAMES;

    // 已豁免的帧数
    private int mExemptionFrame = 0;

    public CodeScanPowerSaveHelper() {
        this(NO_CODE_FRAME_MAX_COUNT, POWER_SAVE_COUNT_SKIPPED_FRAMES);
    }

    public CodeScanPowerSaveHelper(int maxNoCodeFrame, int maxSkipFrame) {
        if (maxNoCodeFrame != 0) {
            powerSaveStartFrameCount = maxNoCodeFrame;
        }

        if (maxSkipFrame != 0) {
            powerSaveSkipFrameCount = maxSkipFrame;
        }
    }

    /**
     * 有码信息的处理
     * 代表当前镜头前有活动条码，将连续无码帧数清零，同时退出低功耗模式
     */
    public void hasCodeFrame() {
        noCodeFrameCount = 0;
        isHighPowerMode = true;
    }

    /**
     * 没码信息的处理
     * 代表当前镜头前无活动条码，对连续无码帧数累加。
     * 当累加出来的无码帧数达到最大无码帧数时切换为低功耗模式
     */
    public void noCodeFrame() {
        noCodeFrameCount++;
        if (noCodeFrameCount == powerSaveStartFrameCount) {
            isHighPowerMode = false;
            Logger2.i(TAG, "power save mode start");
        }
    }

    /**
     * 重置豁免次数
     */
    public void resetExemptionCount() {
        mExemptionFrame = 0;
    }

    /**
     * 跳过此帧
     * @return 需要跳过返回true；不需要跳过返回false
     */
    public boolean skipThisFrame() {
        boolean skipThisFrame = true;
        if (mExemptionFrame<EXEMPTION_FRAME) {
            mExemptionFrame++;
            Logger2.d(TAG, "exemption frame");
            return false;
        }
        if (isHighPowerMode) {
            skipThisFrame = false;
            frameCount=0;
        } else {
            frameCount++;
            if (frameCount % powerSaveSkipFrameCount == 0) {
                skipThisFrame = false;
            }

            if (!skipThisFrame) {
                frameCount=0;
            }
        }
        Logger2.d(TAG, "skipThisFrame:" + skipThisFrame);

        return skipThisFrame;
    }
}
