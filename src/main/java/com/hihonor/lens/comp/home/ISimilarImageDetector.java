package com.hihonor.lens.comp.home;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.lens.comp.Icomp;

import java.util.Map;

/**
 * 相似度
 */
public interface ISimilarImageDetector extends Icomp {
    /**
     * 相似度结果回调
     */
    public interface ISimilarDetectCb {
        /**
         * 相似度回调
         * @param similar  true 相似 | false 不相似
         * @param image  检测的图片
         */
        void onSuccess(boolean similar, Bitmap image);

        /**
         * 失败回调
         * @param errorMsg  失败msg
         * @param image  检测的图片
         */
        void onFailure(String errorMsg, Bitmap image);
    }

    /**
     * 相似度识别
     * @param context  context
     * @param images  Map key:图片标识; value: bitmap
     * @param similarThreshold 相似度阈值
     * @param callback 回调
     * @return 是否发起识别
     */
    boolean similarImageDetect(Context context, Map<String, Bitmap> images,
        float similarThreshold, ISimilarDetectCb callback);

    /**
     * 是否支持相似度识别（插件）
     * @param context  context
     */
    boolean isSupportAbility(Context context);

    /**
     * 相似度识别 client
     */
    int initConnect(Context context);

    /**
     * 相似度资源释放
     */
    void release();
}
