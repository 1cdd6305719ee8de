/*
 * Holds the caller's package name and a random UUID session id for report events; the id is set on
 * construction and can be replaced later.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;

import java.util.UUID;

public class BaseReportContext {

    // 包名
    private String appPackageName;

    // UUID
    private String sessionId;

    public BaseReportContext(Context context) {
        appPackageName = ReportAllUtil.getAppPackageName(context);
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * Each call draws a new random UUID, so events before and after it carry different session
     * ids.
     */
    public void genSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAppPackageName(Context context) {
        appPackageName = ReportAllUtil.getAppPackageName(context);
    }
}
