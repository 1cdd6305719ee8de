package com.hihonor.hianalytics.event.tasks;

/**
 * Records events that could not be stored: encryption failures and a full cache.
 */
public final class EventStatRecorder {
    private static final EventStatRecorder INSTANCE = new EventStatRecorder();

    private EventStatRecorder() {
    }

    public static EventStatRecorder getInstance() {
        return INSTANCE;
    }

    public void recordEncryptFail(String tag, String type, String eventId) {
        StatsCollector collector = StatCollector.getInstance().collector;
        collector.eventStat.incErrCount();
        collector.eventSortStat.getEventElement(tag, type, eventId).incEventRefDeleteCount();
    }

    /**
     * The event was dropped because the cache is full.
     */
    public void recordCacheFull(String tag, String type) {
        StatCollector.getInstance().collector.getElement(tag, type).recordDropAndTime(1, System.currentTimeMillis());
    }
}
