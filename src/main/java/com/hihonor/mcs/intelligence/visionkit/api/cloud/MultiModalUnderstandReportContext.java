/*
 * Gives the event ID for multimodal understanding events from a single constant, and the class
 * cannot be instantiated.
 */
package com.hihonor.mcs.intelligence.visionkit.api.cloud;

/**
 * 多模态理解打点的事件ID
 */
public final class MultiModalUnderstandReportContext {
    private static final int REPORT_ID = 991717020;

    private MultiModalUnderstandReportContext() {
    }

    public static int getReportId() {
        return REPORT_ID;
    }
}
