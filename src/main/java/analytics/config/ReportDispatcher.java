package analytics.config;

import app.device.Event;
import appinit.ApplicationInitializer;
import common.LegacyEventStore;
import common.NewModeEventStore;
import executor.TaskExecutor;
import logging.Logger2;

import android.text.TextUtils;

import com.hihonor.hianalytics.event.tasks.DataSendTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Takes recorded events out of the cache and hands them, one batch per tag and type, to the
 * sender (DataSendTask).
 */
public final class ReportDispatcher {
    private static final String TAG = "ReportDispatcher";

    private ReportDispatcher() {
    }

    /**
     * Sends the cached events of the tag and type.
     *
     * @param tag       tag whose events are sent; empty for every tag
     * @param type      event type; empty for every type
     * @param isNewMode send the new-mode cache instead of the legacy one
     * @param force     send even when nothing new was recorded since the last report
     * @param reason    what asked for the report, for the log
     */
    public static void dispatch(String tag, String type, boolean isNewMode, boolean force, String reason) {
        LegacyEventStore.EventCache cache = isNewMode ? NewModeEventStore.CACHE : LegacyEventStore.CACHE;
        if (!force && !cache.isPending()) {
            Logger2.debug(TAG, "dispatch nothing pending, reason=" + reason);
            return;
        }
        Map<String, List<String>> taken = cache.take(tag);
        cache.markReported();
        for (Map.Entry<String, List<String>> entry : taken.entrySet()) {
            Map<String, List<Event>> byType = new LinkedHashMap<>();
            for (String record : entry.getValue()) {
                try {
                    JSONObject json = new JSONObject(record);
                    String recordType = json.optString("type", "oper");
                    if (!TextUtils.isEmpty(type) && !type.equals(recordType)) {
                        // another type of the tag waits for its own report
                        cache.add(entry.getKey(), record);
                        continue;
                    }
                    Event event = new Event();
                    event.setEventId(json.optString("eventId"));
                    event.setContent(json.optString("content"));
                    event.setTime(json.optString("eventTime"));
                    byType.computeIfAbsent(recordType, t -> new ArrayList<>()).add(event);
                } catch (JSONException e) {
                    Logger2.warn(TAG, "dispatch skip unreadable record of tag " + entry.getKey());
                }
            }
            for (Map.Entry<String, List<Event>> batch : byType.entrySet()) {
                Logger2.info(TAG, "dispatch tag=" + entry.getKey() + ",type=" + batch.getKey()
                        + ",size=" + batch.getValue().size() + ",reason=" + reason);
                TaskExecutor.execute(new DataSendTask(ApplicationInitializer.getContext(), batch.getValue(),
                        batch.getKey(), entry.getKey(), "", UUID.randomUUID().toString(), null, isNewMode));
            }
        }
    }
}
