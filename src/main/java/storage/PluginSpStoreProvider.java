/*
 * Typed key-value access to named SharedPreferences files through one shared instance. Each read
 * or write opens the file by name through the application context, so passing in an activity never
 * ties the preferences to it. Writes use apply, which updates the in-memory copy at once and saves
 * to disk in the background; clear empties a whole file.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plugin update state kept in a named SharedPreferences file: query results, versions and the
 * times update dialogs were last shown.
 */
public final class PluginSpStoreProvider {
    private static final PluginSpStoreProvider INSTANCE = new PluginSpStoreProvider();

    private PluginSpStoreProvider() {
    }

    public static PluginSpStoreProvider getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The default value's type picks the overload: get(ctx, f, k, 0) reads an int, while 0L reads
     * a long. A key stored as another type throws ClassCastException.
     */
    public int get(Context context, String fileName, String key, int defaultValue) {
        return prefs(context, fileName).getInt(key, defaultValue);
    }

    public long get(Context context, String fileName, String key, long defaultValue) {
        return prefs(context, fileName).getLong(key, defaultValue);
    }

    public String get(Context context, String fileName, String key, String defaultValue) {
        return prefs(context, fileName).getString(key, defaultValue);
    }

    public void put(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    public void put(Context context, String fileName, String key, long value) {
        prefs(context, fileName).edit().putLong(key, value).apply();
    }

    public void put(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    /**
     * Removes every value of the file.
     */
    public void clear(Context context, String fileName) {
        prefs(context, fileName).edit().clear().apply();
    }
}
