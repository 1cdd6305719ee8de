/*
 * Saves, reads and clears the user's chosen link browser as label, package and class strings in
 * one private preferences file. A choice counts only when both package and class are stored; the
 * label may be empty. Writes use apply, so they finish in the background.
 */
package browser;

import app.link.AppInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Keeps the browser the user chose for opening scanned links ("always" in the open-with dialog).
 */
public final class DefaultBrowserStore {
    private static final String PREFS_NAME = "codescan_default_browser";

    private static final String KEY_LABEL = "label";

    private static final String KEY_PACKAGE = "package";

    private static final String KEY_CLASS = "class";

    private DefaultBrowserStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the chosen browser, or null while none is chosen
     */
    @Nullable
    public static AppInfo getDefaultBrowser(Context context) {
        SharedPreferences prefs = prefs(context);
        String packageName = prefs.getString(KEY_PACKAGE, "");
        String className = prefs.getString(KEY_CLASS, "");
        // Missing keys read as empty strings, so if either part is missing or empty the result is
        // null, even when a label exists.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return null;
        }
        return new AppInfo(prefs.getString(KEY_LABEL, ""), packageName, className);
    }

    /**
     * Stores the browser; a null one clears the choice.
     */
    public static void saveDefaultBrowser(Context context, @Nullable AppInfo appInfo) {
        if (appInfo == null) {
            clearDefaultBrowser(context);
            return;
        }
        prefs(context).edit().putString(KEY_LABEL, appInfo.getAppLabel())
                .putString(KEY_PACKAGE, appInfo.getPackageName())
                .putString(KEY_CLASS, appInfo.getClassName()).apply();
    }

    public static void clearDefaultBrowser(Context context) {
        // Clearing the whole file drops all three keys; this class writes no other keys to it.
        prefs(context).edit().clear().apply();
    }
}
