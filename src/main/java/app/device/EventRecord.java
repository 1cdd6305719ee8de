/*
 * Collects an event's fields through setters. save then turns them into one JSON string and
 * appends it to the new-mode or legacy cache under the record's tag. The tag is registered with
 * AppConfig and serves as the cache key; it is not one of the JSON fields.
 */
package app.device;

import android.util.Pair;

import common.LegacyEventStore;
import common.NewModeEventStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recorded analytics event as it is cached until it is sent.
 */
public class EventRecord {
    private String eventId;
    private String content;
    private String tag;
    private String type;
    private String eventTime;
    private String sign;
    private String encrypted;
    private String appId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Caches the record in the new-mode or legacy cache; returns (the tag's cached size, its
     * event count).
     */
    public Pair<Long, Integer> save(boolean newMode) {
        // Registered before the JSON is built, so the tag is listed even when building fails and
        // nothing is cached.
        AppConfig.addTag(tag);
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the name, so fields that were never set are
            // left out of the JSON.
            json.put("eventId", eventId).put("content", content).put("type", type).put("eventTime", eventTime)
                    .put("sign", sign).put("encrypted", encrypted).put("appId", appId);
        } catch (JSONException e) {
            // (0, 0) signals that nothing was cached.
            return new Pair<>(0L, 0);
        }
        return (newMode ? NewModeEventStore.CACHE : LegacyEventStore.CACHE).add(tag, json.toString());
    }
}
