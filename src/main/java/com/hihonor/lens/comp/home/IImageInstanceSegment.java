package com.hihonor.lens.comp.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.mcs.intelligence.visionkit.data.imagesegment.imageinstancesegment.PromptSegResult;

/**
 * Object 物体实例分割
 */
public interface IImageInstanceSegment extends Icomp {

    /**
     * ImageInstanceSegment检测
     * @param context 上下文
     * @param bitmap 图片
     * @param selectedArea 选择区域
     * @return 分割结果
     */
    PromptSegResult imageInstanceSegment(Context context, Bitmap bitmap, Rect selectedArea);

    /**
     * 判断是否当前手机支持ImageInstanceSegment
     */
    boolean isSupportAbility(Context context);

    /**
     * ImageInstanceSegment client
     */
    int initConnect(Context context);

    /**
     * ImageInstanceSegment释放资源
     */
    void release();
}
