package com.hihonor.hianalytics.event.tasks;

/**
 * Keeps the outcome of sending: the send status counters and whether the last send succeeded.
 */
public final class DataSendManager {
    private static final DataSendManager INSTANCE = new DataSendManager();

    public final StatCollector stats = StatCollector.getInstance();

    private volatile boolean lastSendSuccess;

    private DataSendManager() {
    }

    public static DataSendManager getInstance() {
        return INSTANCE;
    }

    /**
     * Counts one send attempt and what stopped it: no data, no upload url yet, picture data, or
     * an error.
     */
    public void markStatus(boolean noData, boolean noUploadUrl, boolean picture, boolean error) {
        StatsCollector.NetSendStat netSendStat = stats.collector.netSendStat;
        netSendStat.incTotalCount();
        if (noData) {
            netSendStat.incNoDataSendCount();
        }
        if (noUploadUrl) {
            netSendStat.incNoUploadCount();
        }
        if (picture) {
            netSendStat.incPicCount();
        }
        if (error) {
            netSendStat.incErrorCount();
            lastSendSuccess = false;
        }
    }

    /**
     * Counts a successful send of count events of the tag and type.
     */
    public void onEventsSent(String tag, String type, int count) {
        StatsCollector.TagTypeElement element = stats.collector.getElement(tag, type);
        element.countSend(true);
        for (int i = 0; i < count; i++) {
            element.incDataCount();
        }
    }

    public void setLastSendSuccess(boolean success) {
        lastSendSuccess = success;
    }
}
