package com.hihonor.hianalytics.process;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's public instance of one tag (the SDK's public part is not served
 * by any registry). A report request (onReport in the old mode, onReportNew in the new mode) is
 * taken and kept in order, with the mode and report type, as the collector would receive it.
 */
public class HiAnalyticsInstance {
    private final String tag;

    private final List<String> reports = new ArrayList<>();

    public HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public synchronized void onReport(int type) {
        reports.add(tag + ":old:" + type);
    }

    public synchronized void onReportNew(int type) {
        reports.add(tag + ":new:" + type);
    }

    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }
}
