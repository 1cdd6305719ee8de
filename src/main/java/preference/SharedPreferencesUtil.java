package preference;

import android.content.Context;

import prefs.PrefsHolder;

/**
 * Reads the document-scan settings (the store PrefsHolder writes, such as the capture_mode filter
 * the filter action saves).
 */
public final class SharedPreferencesUtil {
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public int getInt(Context context, String key, int defaultValue) {
        return (Integer) PrefsHolder.getInstance().get(context, key, defaultValue);
    }
}
