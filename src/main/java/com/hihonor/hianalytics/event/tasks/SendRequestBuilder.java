package com.hihonor.hianalytics.event.tasks;

import app.device.Event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Builds the batch to send from the recorded events: events older than seven days, or without a
 * readable time, are out of date and left out; the header names the app, tag, type, channel and
 * request, with the extras. Without a context there is no header.
 */
public final class SendRequestBuilder {
    private static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(7);

    private SendRequestBuilder() {
    }

    public static SendRequest build(List<Event> events, String type, String tag, String channel, String requestId,
            Context context, Map<String, String> extras) {
        long oldest = System.currentTimeMillis() - MAX_AGE_MILLIS;
        List<Event> current = new ArrayList<>();
        if (events != null) {
            for (Event event : events) {
                if (event != null && timeOf(event) >= oldest) {
                    current.add(event);
                }
            }
        }
        return new SendRequest(header(context, type, tag, channel, requestId, extras),
                current.toArray(new Event[0]));
    }

    private static long timeOf(Event event) {
        try {
            return Long.parseLong(event.getTime());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private static JSONObject header(Context context, String type, String tag, String channel, String requestId,
            Map<String, String> extras) {
        if (context == null) {
            return null;
        }
        try {
            JSONObject header = new JSONObject();
            header.put("package", context.getPackageName());
            header.put("tag", tag);
            header.put("type", type);
            header.put("channel", channel);
            header.put("request_id", requestId);
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    header.put(entry.getKey(), entry.getValue());
                }
            }
            return header;
        } catch (JSONException e) {
            return null;
        }
    }
}
