package com.hihonor.hianalytics.event.tasks;

import app.device.AnalyticsTask;
import app.device.Event;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a batch that could not be sent, under its tag and type, so that a later report can take
 * it up again.
 */
public class ReportCacheTask implements AnalyticsTask {
    private static final Map<String, List<Event>> CACHE = new HashMap<>();

    private final Event[] events;

    private final String tag;

    private final String type;

    public ReportCacheTask(Context context, Event[] events, String tag, String type, String requestId,
            Map<String, String> extras, boolean isNewMode) {
        this.events = events;
        this.tag = tag;
        this.type = type;
    }

    @Override
    public void run() {
        if (events == null || events.length == 0) {
            return;
        }
        synchronized (CACHE) {
            CACHE.computeIfAbsent(TaskUtils.Keys.tagTypeKey(tag, type), key -> new ArrayList<>())
                    .addAll(Arrays.asList(events));
        }
        StatCollector.getInstance().collector.getElement(tag, type).countSend(false);
    }

    /**
     * Takes the cached events of the tag and type out of the cache.
     */
    public static List<Event> takeCached(String tag, String type) {
        synchronized (CACHE) {
            List<Event> cached = CACHE.remove(TaskUtils.Keys.tagTypeKey(tag, type));
            return cached == null ? new ArrayList<>() : cached;
        }
    }
}
