package apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Checks on other apps the pages hand work to.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * Whether an app is installed and enabled, so it can be started.
     *
     * @param context context
     * @param packageName the app
     * @return true when installed and enabled
     */
    public static boolean componentNameEnabled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
