package com.hihonor.lens.comp.imagesegment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.hihonor.lens.comp.Icomp;

import java.util.List;

/**
 * 图像分割的Comp
 */
public interface IimageSegmentComp extends Icomp {
    /**
     * 图像分割功能释放资源
     */
    void destroy();

    /**
     * 获取主体客户端
     * @param context 上下文
     */
    void getClient(Context context);

    /**
     * 是否支持图像分割功能
     * @param context 上下文
     * @return true，支持，false，不支持
     */
    boolean isSupportAbility(Context context);

    /**
     *  主体功能启动同步性接口
     * @param context 上下文
     * @param bitmap 图像
     * @param points 触控的点
     * @param callBack 结果回调
     */
    void syncSegment(Context context, Bitmap bitmap, List<Point> points,SegmentResultCallBack callBack);

    /**
     * 获取图像提取的Intent
     * @param context 上下文
     * @return 图像提取的Intent
     */
    Intent getImageExtractIntent(Context context);

    /**
     * 获取图像提取的字符串资源ID
     * @return 字符串资源ID
     */
    int getImageExtractStrResId();
}
