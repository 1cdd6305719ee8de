package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

/**
 * Stand-in for the intelligent-analytics SDK's query base: questions go to the data platform's
 * provider of the phone's awareness app ("content://...dataPlatformProvider", method
 * "business.method"). Where no such provider answers (as on this host) the answer is null.
 */
public abstract class AbstractDataPlatformQueryService {
    private static final String TAG = "DpQueryService";

    private static final Uri PROVIDER = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");

    /**
     * True when the question can not be asked: no context, or no caller with a business name.
     */
    protected boolean missingBasicInvokingInfo(Context context, CallerInfo callerInfo) {
        if (context == null || callerInfo == null || TextUtils.isEmpty(callerInfo.getBusinessName())) {
            RunLog.w(TAG, "context or caller info is missing");
            return true;
        }
        return false;
    }

    protected Bundle callDpInquiryProvider(Context context, String businessName, String method, Bundle params) {
        try {
            return context.getContentResolver().call(PROVIDER, businessName + "." + method, null, params);
        } catch (RuntimeException e) {
            RunLog.e(TAG, "call dataPlatformProvider exception: " + e.getClass().getSimpleName());
            return null;
        }
    }
}
