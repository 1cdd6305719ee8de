package wifiutils;

import android.content.Context;
import android.os.UserManager;

/**
 * Tells whether the device owner forbids changing the Wi-Fi settings.
 */
public final class RestrictionChecker {
    private RestrictionChecker() {
    }

    public static boolean isRestricted(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_CONFIG_WIFI);
    }
}
