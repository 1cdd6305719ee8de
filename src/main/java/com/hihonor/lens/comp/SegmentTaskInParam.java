package com.hihonor.lens.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.hihonor.lens.comp.imagesegment.SegmentResultCallBack;

import java.util.List;

/**
 * 分割任务入参
 */
public class SegmentTaskInParam {
    /**
     * 任务类型
     */
    public int type;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 图片
     */
    public Bitmap bitmap;

    /**
     * 点选种子点
     */
    public List<Point> points;

    /**
     * 结果回调
     */
    public SegmentResultCallBack callBack;

    /**
     * 单参构造
     *
     * @param type 任务类型
     */
    public SegmentTaskInParam(int type) {
        // Context, bitmap, points and callBack stay null here, so the caller must set them before
        // the task uses them.
        this.type = type;
    }

    /**
     * 全参构造
     *
     * @param type 任务类型
     * @param context 上下文
     * @param bitmap 图片
     * @param points 种子点
     * @param callBack 回调
     */
    public SegmentTaskInParam(int type, Context context, Bitmap bitmap, List<Point> points,
                              SegmentResultCallBack callBack) {
        // The points list is stored by reference, not copied.
        this.type = type;
        this.context = context;
        this.bitmap = bitmap;
        this.points = points;
        this.callBack = callBack;
    }
}
