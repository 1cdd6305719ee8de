package com.hihonor.lens.comp.home;

import android.graphics.Bitmap;

/**
 * 图像识别分类
 */
public interface IIdentifyClassifyComp {
    /**
     * 图像识别分类回调接口
     */
    public interface OnDetectListener {
        /**
         * 成功回调接口
         * @param dataJson 识别的物体
         */
        void onComplete(String dataJson);

        /**
         * 失败回调接口
         * @param err 失败原因
         */
        default void onError(String err) {
        }
    }

    /**
     * 检测
     * @param bitmap 图片
     * @param listener 回调
     */
    void identifyClassifyDetect(Bitmap bitmap, OnDetectListener listener);

    /**
     * 释放资源
     */
    void release();
}
