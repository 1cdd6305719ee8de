/*
 * Every public method funnels into the private report, passing an event name plus alternating key
 * and value strings. report adds a "screen" field from the context's class simple name, appends
 * each pair both to one log line and to an ordered map, then logs the line and hands the map to
 * EventReporter.record. OperationType arguments become their enum name through name, or empty for
 * null. reportSwitchChange forwards to reportSwitch, so both produce the same "switch" event.
 */
package app.lens.tracking;

import operation.OperationType;

import prefs.MagicTextSettings;

import hitouch.HitouchHelper;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;

import report.EventReporter;

import java.util.LinkedHashMap;

/**
 * Page and operation events of the consent, settings and about pages. Each event is one line of
 * the "LensPageEvent" log (the event name, the reporting screen and its parameters) and is
 * recorded for the analytics SDK with the same fields.
 */
public final class PageReporter {
    private static final String TAG = "LensPageEvent";

    private PageReporter() {
    }

    /**
     * params is read as key, value, key, value; the condition i + 1 < params.length drops a
     * trailing key with no value, so three strings give one field. Example: reportPageOpen(ctx,
     * "about") logs "page_open screen=<simple class name> page=about".
     */
    private static void report(Context context, String event, String... params) {
        StringBuilder line = new StringBuilder(event);
        // LinkedHashMap keeps insertion order, so screen comes first and the recorded fields
        // follow the log line's order; a repeated key overwrites the earlier value in the map but
        // shows twice in the log line.
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        // A null context gives an empty screen; the null context is still passed on to
        // EventReporter.record.
        fields.put("screen", context == null ? "" : context.getClass().getSimpleName());
        line.append(" screen=").append(fields.get("screen"));
        for (int i = 0; i + 1 < params.length; i += 2) {
            line.append(' ').append(params[i]).append('=').append(params[i + 1]);
            fields.put(params[i], params[i + 1]);
        }
        Logger2.info(TAG, line.toString());
        // The same event goes to the analytics SDK, like the events of the other pages.
        EventReporter.record(context, event, fields);
    }

    private static String name(OperationType operationType) {
        // Null becomes an empty string, so the operation field is always present with a string
        // value.
        return operationType == null ? "" : operationType.name();
    }

    /**
     * A statement or sub page opened from the current one.
     */
    public static void reportPage(Context context, String page) {
        report(context, "page", "page", page);
    }

    public static void reportPageOpen(Context context, String page) {
        report(context, "page_open", "page", page);
    }

    public static void reportPageNavigate(Context context, String page) {
        report(context, "page_navigate", "page", page);
    }

    public static void reportPageEnter(Context context, String page) {
        report(context, "page_enter", "page", page);
    }

    public static void reportPageStart(Context context, String page) {
        report(context, "page_start", "page", page);
    }

    public static void reportEntry(Activity activity) {
        // Only the screen field is recorded for this event.
        report(activity, "page_entry");
    }

    public static void reportPageExit(Context context, String page, OperationType exitType) {
        report(context, "page_exit", "page", page, "operation", name(exitType));
    }

    public static void reportPageEnd(Context context, String page, OperationType exitType) {
        report(context, "page_end", "page", page, "operation", name(exitType));
    }

    public static void reportExit(Context context, String page, OperationType exitType) {
        report(context, "exit", "page", page, "operation", name(exitType));
    }

    public static void reportOperation(Context context, OperationType operationType) {
        report(context, "operation", "operation", name(operationType));
    }

    public static void reportOperation(Context context, String page, OperationType operationType) {
        report(context, "operation", "page", page, "operation", name(operationType));
    }

    public static void reportAgreeChoice(Context context, String page, OperationType operationType) {
        report(context, "agree_choice", "page", page, "operation", name(operationType));
    }

    public static void reportClick(Context context, String item) {
        report(context, "click", "item", item);
    }

    /**
     * Unlike the other methods, the event name comes from the caller, with value as the only extra
     * field.
     */
    public static void reportEvent(Context context, String event, String value) {
        report(context, event, "value", value);
    }

    public static void reportSwitch(Context context, String switchName, OperationType operationType) {
        report(context, "switch", "switch", switchName, "operation", name(operationType));
    }

    /**
     * Same event name and fields as reportSwitch, so the report cannot tell the two calls apart.
     */
    public static void reportSwitchChange(Context context, String switchName, OperationType operationType) {
        reportSwitch(context, switchName, operationType);
    }

    /**
     * The guide pager turned to position (0-based) of count pages.
     */
    public static void reportPageChange(Activity activity, int position, int count, OperationType trigger) {
        // The position is shown 1-based: position 0 of 3 pages is recorded as "1/3".
        report(activity, "guide_page", "position", (position + 1) + "/" + count, "operation", name(trigger));
    }

    /**
     * The stored state of every switch: magic text, experience improvement and touch recognition.
     */
    public static void reportSwitchState(Activity activity) {
        // The three switch states are read from storage at report time, and each is recorded as
        // its String.valueOf text.
        report(activity, "switch_state",
            "magic_text_switch", String.valueOf(MagicTextSettings.getSwitchState(activity)),
            "experience_improvements_switch", String.valueOf(MagicTextSettings.getExperienceState(activity)),
            "hitouch_switch", String.valueOf(HitouchHelper.getState(activity)));
    }
}
