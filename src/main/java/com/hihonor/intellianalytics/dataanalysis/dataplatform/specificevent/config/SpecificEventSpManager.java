/*
 * Reads and writes the specific event settings through two private preference files, one for the
 * config (version, item limits, last query time) and one for the running counts, so either can be
 * wiped without the other. Each item type gets its own key, a fixed prefix joined to the numeric
 * id. Writes use apply, so a value is visible to the next get at once and reaches disk later.
 * Every method needs a non-null context to reach the preferences.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the specific event limits and the day's counts in the app's preferences: the config
 * version, each item type's daily maximum (-1 when the item type is not configured), each item
 * type's count so far, and when the config was last queried.
 */
public final class SpecificEventSpManager {
    /**
     * Holds the version, each item's maximum and the query time; clearConfig empties it all but
     * the time.
     */
    private static final String CONFIG_PREFS = "specific_event_config";

    /**
     * Holds only the per-item counts, which clearRecord empties without touching the limits.
     */
    private static final String RECORD_PREFS = "specific_event_record";

    private static final String KEY_VERSION = "config_version";

    private static final String KEY_TIME_STAMP = "latest_time_stamp";

    /**
     * Joined to the item type id, so item 3 is stored under "max_count_3"; ids 3 and 30 get
     * distinct keys.
     */
    private static final String KEY_MAX_COUNT = "max_count_";

    /**
     * Same scheme for counts, kept apart from the limits by both the prefix and the file.
     */
    private static final String KEY_COUNT = "count_";

    private SpecificEventSpManager() {
    }

    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences record(Context context) {
        return context.getSharedPreferences(RECORD_PREFS, Context.MODE_PRIVATE);
    }

    public static long getLatestTimeStamp(Context context) {
        return config(context).getLong(KEY_TIME_STAMP, 0L);
    }

    public static void putLatestTimeStamp(Context context, long timeStamp) {
        config(context).edit().putLong(KEY_TIME_STAMP, timeStamp).apply();
    }

    public static String getConfigOfVersion(Context context) {
        // An empty string means no version has been stored yet.
        return config(context).getString(KEY_VERSION, "");
    }

    public static void putConfigOfVersion(Context context, String version) {
        config(context).edit().putString(KEY_VERSION, version).apply();
    }

    public static int getConfigOfItemTypeMaxCount(Context context, int itemTypeId) {
        return config(context).getInt(KEY_MAX_COUNT + itemTypeId, -1);
    }

    public static void putConfigOfItemTypeMaxCount(Context context, int itemTypeId, int maxCount) {
        config(context).edit().putInt(KEY_MAX_COUNT + itemTypeId, maxCount).apply();
    }

    /**
     * Drops the item limits and version, keeping the query time.
     */
    public static void clearConfig(Context context) {
        // Read first because Editor.clear is applied before any put in the same commit, so the put
        // below restores the time after the wipe.
        long timeStamp = getLatestTimeStamp(context);
        config(context).edit().clear().putLong(KEY_TIME_STAMP, timeStamp).apply();
    }

    public static int getRecordOfSpecificEventCount(Context context, int itemTypeId) {
        // An item never counted reads as 0, so a missing entry and a reset look the same.
        return record(context).getInt(KEY_COUNT + itemTypeId, 0);
    }

    public static void putRecordOfSpecificEventCount(Context context, int itemTypeId, int count) {
        record(context).edit().putInt(KEY_COUNT + itemTypeId, count).apply();
    }

    public static void clearRecord(Context context) {
        record(context).edit().clear().apply();
    }
}
