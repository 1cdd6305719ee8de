package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key-value store over one private preferences file. The type of the default value picks
 * how a key is read and the type of the value how it is written (Boolean, Integer, Long, Float or
 * String), so a key is always read with the same type it was written with.
 */
public final class PreferenceStore {
    private static final String PREFS_NAME = "lens_preferences";

    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or defValue when the key is missing or holds another type
     */
    public <T> T get(Context context, String key, T defValue) {
        return getValue(context, key, defValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Context context, String key, T defValue) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(key)) {
            return defValue;
        }
        try {
            Object value;
            if (defValue instanceof Boolean) {
                value = prefs.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                value = prefs.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                value = prefs.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                value = prefs.getFloat(key, (Float) defValue);
            } else {
                value = prefs.getString(key, (String) defValue);
            }
            return (T) value;
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * Writes at once (commit), so a read right after sees the value. A null value removes the key.
     */
    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }
}
