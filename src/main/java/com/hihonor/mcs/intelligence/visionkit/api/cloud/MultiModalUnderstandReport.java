/*
 * Records one multimodal understanding request, with caller, business, request ID, API name,
 * result and time taken, and reports it once. All fields are final, so the content is fixed at
 * construction, and reportToCloud sends the object as JSON with app info to HiView under the event
 * ID the caller passes.
 */
package com.hihonor.mcs.intelligence.visionkit.api.cloud;

import android.content.Context;

import com.hihonor.aipluginengine.vision.visionkit.utils.JsonUtil;
import com.hihonor.android.app.HiView;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

/**
 * 多模态理解请求打点：调用方、请求、结果与耗时
 */
public class MultiModalUnderstandReport {
    private static final String TAG = "MultiModalUnderstandReport";

    private final String business;

    private final String appPackageName;

    private final String requestId;

    private final String apiName;

    private final String result;

    private final long costTime;

    public MultiModalUnderstandReport(String business, String appPackageName, String requestId, String apiName,
            String result, long costTime) {
        this.business = business;
        this.appPackageName = appPackageName;
        this.requestId = requestId;
        this.apiName = apiName;
        this.result = result;
        this.costTime = costTime;
    }

    /**
     * 上报
     *
     * @param context 上下文
     * @param reportId 事件ID
     */
    public void reportToCloud(Context context, int reportId) {
        // The JSON is built from this object's fields, so it holds exactly the values given to the
        // constructor.
        String message = JsonUtil.beanToJson(this);
        HiView.report(HiView.byJson(reportId, message).putAppInfo(context));
        // Logs the full message at info level after the report call.
        VisionLog.info(TAG, "report " + reportId + ": " + message);
    }
}
