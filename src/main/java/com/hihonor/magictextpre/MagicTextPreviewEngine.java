/*
 * Adapts the base text-recognition engine to the preview screen: it always permits OCR, forces the
 * magic-text switch on, and keeps only the latest PreviewOcrViewManager. Before a result is shown
 * it may block for up to 500 ms while an animation finishes. The animation side reports its state
 * through setAnimationCompleted and can release the wait early by counting down the latch returned
 * from getLatch.
 */
package com.hihonor.magictextpre;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;

import com.hihonor.magictext.MagicCvSession;
import com.hihonor.magictext.MagicTextEngine;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.views.AbsOcrViewManager;
import com.hihonor.magictextpre.views.PreviewOcrViewManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 预览画面文字识别
 *
 */
public class MagicTextPreviewEngine extends MagicTextEngine {
    private static final String TAG = LogTagBuilder.build("ScanApp_MagicText_", "MagicTextPreviewEngine");

    private PreviewOcrViewManager mPreviewOcrViewManager;

    private CountDownLatch mCountDownLatch;

    private volatile boolean isAnimationCompleted = true;

    @Override
    public boolean isCanRunOcr(Context context, MagicCvSession cvResult) {
        return true;
    }

    @Override
    public boolean getMagicTextSwitch(String recognizedModuleName) {
        if (isMagicTextTurnOn != null) {
            isMagicTextTurnOn.set(true);
        }
        return true;
    }

    @Override
    public AbsOcrViewManager getOcrViewManager(MagicCvSession magicCvSession, boolean isCropView) {
        // The previous manager gets setCanShowResult(false) before it is replaced; the guide and
        // result-shown queries then act only on the newest manager.
        if (mPreviewOcrViewManager != null) {
            mPreviewOcrViewManager.setCanShowResult(false);
        }
        mPreviewOcrViewManager = new PreviewOcrViewManager(magicCvSession);
        return mPreviewOcrViewManager;
    }

    /**
     * Null until showResult first waits; each wait creates a new latch, so a caller must fetch it
     * after the wait has begun for countDown to end that wait early.
     */
    public CountDownLatch getLatch() {
        return mCountDownLatch;
    }

    @Override
    public void magicSwitchChange(boolean isOpen) {
    }

    /**
     * 关闭guide引导
     */
    public void dismissMagicTextSelectGuide() {
        if (mPreviewOcrViewManager != null) {
            mPreviewOcrViewManager.dismissMagicTextSelectGuide();
        }
    }

    /**
     * ocr结果是否显示
     * @return 显示结果
     */
    public boolean isOcrResultShowed() {
        if (mPreviewOcrViewManager != null) {
            return mPreviewOcrViewManager.isOcrResultShowed();
        }
        return false;
    }

    /**
     * 设置动画是否完成
     *
     * @param isVisible 动画是否完成
     */
    public void setAnimationCompleted(boolean isVisible) {
        isAnimationCompleted = isVisible;
    }

    @Override
    public void showResult(MagicCvSession magicCvSession, MagicTextData.OcrData ocrData, boolean isShowOcrSuccessToast) {
        // Waits only when no success toast is requested and the animation is still running. An
        // interruption is only logged, and in every case the base showResult runs afterwards, so
        // the wait delays the result but never drops it.
        if (!isShowOcrSuccessToast && !isAnimationCompleted) {
            // 等待动画完成，最多500毫秒
            try {
                mCountDownLatch = new CountDownLatch(1);
                mCountDownLatch.await(500L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Logger2.info(TAG, " thread InterruptedException");
            }
        }
        super.showResult(magicCvSession, ocrData, isShowOcrSuccessToast);
    }
}
