package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;

/**
 * 上报到云侧的打点数据
 */
public interface BaseReport {
    /**
     * 上报
     *
     * @param context 上下文
     * @param reportId 事件ID
     */
    void reportToCloud(Context context, int reportId);
}
