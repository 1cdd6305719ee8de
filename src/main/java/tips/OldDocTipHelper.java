package tips;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hint that an old scanned document needs rectifying is shown once per install.
 */
public final class OldDocTipHelper {
    private static final String PREFS_NAME = "docscan_tips";

    private static final String TIP_KEY = "is_old_doc_tip_shown";

    private OldDocTipHelper() {
    }

    /**
     * @return the preference key of the old document hint
     */
    public static String getTipKey() {
        return TIP_KEY;
    }

    /**
     * Tells whether the hint under the key is still to be shown, and marks it shown.
     *
     * @param context context
     * @param key hint key
     * @return true the first time for the key
     */
    public static boolean shouldShowTip(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }
}
