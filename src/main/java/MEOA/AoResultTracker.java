package MEOA;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Tracks the hand-off of codes to the WeChat scanner.
 */
public final class AoResultTracker {
    /**
     * Package of WeChat, whose scanner reads the codes that cannot be decoded here.
     */
    public static final String WX_PACKAGE = "com.tencent.mm";

    private static final String PREFS_NAME = "ao_result_tracker";

    private static final String KEY_LAST_JUMP = "last_wx_jump";

    private AoResultTracker() {
    }

    public static boolean isWxInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Records the time of the latest jump to the WeChat scanner.
     */
    public static void recordJump(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_LAST_JUMP, System.currentTimeMillis()).apply();
    }
}
