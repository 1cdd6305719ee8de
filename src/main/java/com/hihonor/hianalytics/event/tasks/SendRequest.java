package com.hihonor.hianalytics.event.tasks;

import app.device.Event;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One batch to send: the request header and the events.
 */
public class SendRequest {
    private final JSONObject header;

    private final Event[] events;

    public SendRequest(JSONObject header, Event[] events) {
        this.header = header;
        this.events = events;
    }

    /**
     * Null when the request could not be given a header.
     */
    public JSONObject getHeader() {
        return header;
    }

    public Event[] getEvents() {
        return events;
    }

    /**
     * The request body {"header": ..., "events": [...]}, each event with its fields; null when it
     * can not be built.
     */
    public JSONObject toJson() {
        if (header == null || events == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            JSONArray array = new JSONArray();
            for (Event event : events) {
                if (event != null) {
                    array.put(new JSONObject(gson.toJson(event)));
                }
            }
            JSONObject body = new JSONObject();
            body.put("header", header);
            body.put("events", array);
            return body;
        } catch (JSONException e) {
            return null;
        }
    }
}
