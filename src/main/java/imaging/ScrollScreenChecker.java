package imaging;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device can take scrolling (long) screenshots for translation: the system's
 * multi-screenshot app must be installed.
 */
public final class ScrollScreenChecker {
    /**
     * Package of the system multi-screenshot app that starts scroll translation.
     */
    public static final String MULTI_SCREENSHOT_PACKAGE = "com.hihonor.HnMultiScreenShot";

    private ScrollScreenChecker() {
    }

    /**
     * @param context context
     * @return true when the multi-screenshot app is installed
     */
    public static boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(MULTI_SCREENSHOT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
