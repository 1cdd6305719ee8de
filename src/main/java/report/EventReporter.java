package report;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import appinit.ApplicationInitializer;

import android.content.Context;

import com.hihonor.hianalytics.event.tasks.EventRecordTask;

import executor.TaskExecutor;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands the app's analytics events to the analytics SDK: each event is recorded (encrypted and
 * cached under the app's tag) by an EventRecordTask on the task executor, and sent with the
 * SDK's next report of the tag.
 */
public final class EventReporter {
    /**
     * The tag the app's events are recorded under.
     */
    public static final String TAG_LENS = "lens_tag";

    private static final String TAG = LogTagBuilder.build("HonorLens_", "EventReporter");

    private EventReporter() {
    }

    /**
     * Records an event with its fields.
     *
     * @param context any context, its application context is kept
     * @param eventId event id
     * @param params  fields, in order; null values are left out
     */
    public static void report(Context context, int eventId, LinkedHashMap<String, ?> params) {
        record(context, String.valueOf(eventId), params);
    }

    /**
     * Records an event that names the calling package.
     *
     * @param eventId     event id
     * @param packageName calling package
     */
    public static void report(int eventId, String packageName) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("packageName", packageName);
        record(ApplicationInitializer.getContext(), String.valueOf(eventId), params);
    }

    /**
     * Records an error event: its code and message.
     *
     * @param context   any context
     * @param eventId   event id of the failing function
     * @param errorCode error code
     * @param message   what failed
     */
    public static void reportError(Context context, int eventId, int errorCode, String message) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("errorCode", errorCode);
        params.put("errorMsg", message);
        record(context, String.valueOf(eventId), params);
    }

    /**
     * Records an event under the app's tag. Without a context (the app not started yet) the
     * event is only logged.
     *
     * @param context any context
     * @param eventId event id or name
     * @param params  fields; null values are left out
     */
    public static void record(Context context, String eventId, Map<String, ?> params) {
        JSONObject content = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    try {
                        content.put(entry.getKey(), entry.getValue());
                    } catch (org.json.JSONException e) {
                        Logger2.warn(TAG, "skip field " + entry.getKey());
                    }
                }
            }
        }
        if (context == null) {
            Logger2.warn(TAG, "no context, event not recorded: " + eventId);
            return;
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        TaskExecutor.execute(new EventRecordTask(appContext, TAG_LENS, eventId, content.toString(),
                System.currentTimeMillis()));
    }
}
