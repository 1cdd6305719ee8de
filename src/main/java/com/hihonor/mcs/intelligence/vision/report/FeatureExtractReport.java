/*
 * Builds the feature-extraction event: the constructor tags the inherited fields with service name
 * "featureExtract", and reportToCloud sends all of the object's fields as one JSON message to
 * HiView under the caller's event ID.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.visionkit.utils.JsonUtil;
import com.hihonor.android.app.HiView;

/**
 * 特征提取打点
 */
public class FeatureExtractReport extends FirstReport implements BaseReport {
    private static final String TAG = "FeatureExtractReport";

    public FeatureExtractReport(Context context) {
        super(context);
        setServiceName("featureExtract");
    }

    @Override
    public void reportToCloud(Context context, int reportId) {
        // The JSON is built from the fields as they are now, so every setter must run before this
        // call.
        String message = JsonUtil.beanToJson(this);
        HiView.report(HiView.byJson(reportId, message).putAppInfo(context));
        RunLog.d(TAG, "report finish " + reportId + ": " + message);
    }
}
