/*
 * Checks through the PackageManager whether a named package is present on the device; a null
 * context, an empty name or a NameNotFoundException all give false.
 */
package awareness.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class PackageUtil {
    public static boolean isApkInstalled(Context context, String packageName) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            ApplicationInfo info = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
                // data, so those count as installed.
                info = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("Util", "NameNotFoundException in getting ApplicationInfo for checking apk exist");
            }
            result = info == null ? false : true;
        }
        return result;
    }

    /**
     * Synchronized on the class; the awareness client uses this check before each bind attempt.
     */
    public synchronized static boolean isAwarenessInstalled(Context context) {
        if (context == null) {
            return false;
        }
        return isApkInstalled(context, "com.hihonor.awareness");
    }
}
