package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import preferences.PreferenceStore;

/**
 * Camera screen settings (capture filter, auto mode, first-use tips). They live in the
 * document-scan settings file that docscan/utils/PreferenceUtil reads ("capture_mode" there is the
 * filter chosen here). Values keep the type of the default they are read with: Boolean, Integer,
 * Long, Float or String.
 */
public final class PrefsHolder {
    private static final String FILE_NAME = "docscan_config";
    private static final PrefsHolder INSTANCE = new PrefsHolder();

    private PrefsHolder() {
    }

    public static PrefsHolder getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, of the default's type, or the default when none is stored
     */
    public Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Records whether the first-use tip under this key is still to be shown.
     */
    public void setFirstEnterTipShown(Context context, String key, Boolean show) {
        // The tip flags are read through PreferenceStore, so they are written to its store.
        PreferenceStore.getInstance().put(context, key, show);
    }
}
