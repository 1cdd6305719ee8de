/*
 * Builds the image-composer event: the constructor sets service name "imageComposer" on the
 * inherited fields, and reportToCloud turns the object into JSON, attaches app info and reports it
 * to HiView under the given event ID.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.visionkit.utils.JsonUtil;
import com.hihonor.android.app.HiView;

/**
 * 图像合成打点
 */
public class ImageComposerReport extends FirstReport implements BaseReport {
    private static final String TAG = "ImageComposerReport";

    public ImageComposerReport(Context context) {
        super(context);
        setServiceName("imageComposer");
    }

    @Override
    public void reportToCloud(Context context, int reportId) {
        // The message reflects the fields at call time, so fill them all in first.
        String message = JsonUtil.beanToJson(this);
        HiView.report(HiView.byJson(reportId, message).putAppInfo(context));
        RunLog.d(TAG, "report finish " + reportId + ": " + message);
    }
}
