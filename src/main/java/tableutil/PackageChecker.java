package tableutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether an app that a table can be handed to is there.
 */
public final class PackageChecker {
    private PackageChecker() {
    }

    /**
     * @param context context
     * @param packageName package name
     * @return true when the package is installed and enabled
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
