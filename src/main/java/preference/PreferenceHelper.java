package preference;

import android.content.Context;

/**
 * Values recorded per process in a preferences file named after it (status.StatusRecorder
 * writes them, e.g. the last flash state of a calling app).
 */
public final class PreferenceHelper {
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param fileName preferences file, the process or calling package name
     */
    public int getInt(Context context, String fileName, String key, int defaultValue) {
        return context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }
}
