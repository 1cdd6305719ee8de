package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the version of the code-scan cloud rule file that was stored last.
 */
public final class VersionPrefs {
    private static final String PREFS_NAME = "codescan_cloud_rule";

    private static final String KEY_VERSION = "cached_version";

    private VersionPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param defaultVersion version returned while no rule file was stored
     * @return the version of the stored rule file
     */
    public static String getCachedVersion(Context context, String defaultVersion) {
        return prefs(context).getString(KEY_VERSION, defaultVersion);
    }

    public static void saveCachedVersion(Context context, String version) {
        prefs(context).edit().putString(KEY_VERSION, version).apply();
    }
}
