package analytics;

import SYLELIA.IntentParams;

import analytics.config.ReportTrigger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import operation.OperationType;

import report.EventReporter;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Collects the fields of one analytics event, in the order they are put, and reports them.
 * Fields put with a null value are left out.
 */
public class EventBuilder {
    /**
     * The common fields that withIntentParams copies from the page's intent.
     */
    private static final String[] COMMON_KEYS = {
        "sessionId", "traceId", "channel", "entrance", "entranceMode", "outer_calling_pkg"
    };

    private final String eventName;

    private final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    public EventBuilder(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Copies the common fields of the page (session, trace, channel, entrance) from its intent.
     *
     * @param intentParams the page's intent, may be null
     * @return this builder
     */
    public EventBuilder withIntentParams(IntentParams intentParams) {
        if (intentParams == null || intentParams.getIntent() == null) {
            return this;
        }
        for (String key : COMMON_KEYS) {
            String value = intentParams.getString(key);
            if (!TextUtils.isEmpty(value)) {
                fields.put(key, value);
            }
        }
        return this;
    }

    /**
     * Copies the common fields from the intent that started the activity.
     *
     * @param activity the page, may be null
     * @return this builder
     */
    public EventBuilder withActivity(Activity activity) {
        return activity == null ? this : withIntentParams(new IntentParams(activity.getIntent()));
    }

    public EventBuilder put(String key, Object value) {
        if (key != null && value != null) {
            fields.put(key, value);
        }
        return this;
    }

    /**
     * Puts what the user did under the key, by the operation's name.
     */
    public EventBuilder putOperation(String key, OperationType operation) {
        return operation == null ? this : put(key, operation.getName());
    }

    /**
     * Puts the business under the key, as its lower-case name (e.g. "code_scan").
     */
    public EventBuilder putBusiness(String key, Enum<?> business) {
        return business == null ? this : put(key, business.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Records the event with the fields put so far.
     *
     * @param context any context
     * @return this builder, to upload right away
     */
    public EventBuilder report(Context context) {
        EventReporter.record(context, eventName, fields);
        return this;
    }

    /**
     * Sends the events recorded under the app's tag now, without waiting for the cache to fill
     * (after the records queued before, as the trigger runs on the same task executor).
     *
     * @param context any context
     * @return this builder
     */
    public EventBuilder upload(Context context) {
        ReportTrigger.trigger(EventReporter.TAG_LENS, "oper", false, true, "upload");
        return this;
    }

}
