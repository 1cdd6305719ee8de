package com.hihonor.hianalytics.event.tasks;

import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reports the SDK's own events (its statistics, a full cache) under their event ids. The reports
 * are kept in memory, oldest first.
 */
public final class InnerEventReporter {
    private static final InnerEventReporter INSTANCE = new InnerEventReporter();

    private final List<LinkedHashMap<String, String>> reports = new ArrayList<>();

    private InnerEventReporter() {
    }

    public static InnerEventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The fields every inner event carries: device model and system version.
     */
    public LinkedHashMap<String, String> getBaseParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("model", Build.MODEL);
        params.put("os_ver", Build.VERSION.RELEASE);
        return params;
    }

    public void report(String eventId, LinkedHashMap<String, String> fields) {
        LinkedHashMap<String, String> event = new LinkedHashMap<>();
        event.put("event_id", eventId);
        event.put("time", String.valueOf(System.currentTimeMillis()));
        if (fields != null) {
            event.putAll(fields);
        }
        synchronized (reports) {
            reports.add(event);
        }
    }

    public List<LinkedHashMap<String, String>> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
