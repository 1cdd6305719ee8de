package SYLELIA;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named private preferences file. getInstance opens it (once); the static getString/putString
 * read and write the file that was opened.
 */
public final class PreferenceStore {
    private static volatile PreferenceStore current;

    private final SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized PreferenceStore getInstance(Context context, String name) {
        if (current == null) {
            current = new PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
        }
        return current;
    }

    /**
     * The value under key, or defValue when missing or when no file is open yet.
     */
    public static String getString(String key, String defValue) {
        PreferenceStore store = current;
        return store == null ? defValue : store.preferences.getString(key, defValue);
    }

    /**
     * Stores value under key; ignored when no file is open yet.
     */
    public static void putString(String key, String value) {
        PreferenceStore store = current;
        if (store != null) {
            store.preferences.edit().putString(key, value).apply();
        }
    }
}
