package status;

import android.content.Context;

/**
 * Records a status value per process in a preferences file named after it; read back with
 * preference.PreferenceHelper.
 */
public final class StatusRecorder {
    private static final StatusRecorder INSTANCE = new StatusRecorder();

    private StatusRecorder() {
    }

    public static StatusRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * @param fileName preferences file, the process or calling package name
     */
    public void putStatus(Context context, String fileName, String key, int value) {
        context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }
}
