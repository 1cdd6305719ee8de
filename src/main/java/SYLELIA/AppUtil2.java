/*
 * Two process-level helpers: one reads whether an installed package's application is enabled, the
 * other ends the current process after a short delay on the main thread.
 */
package SYLELIA;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppUtil2 {
    /**
     * A null context or package name, a package that is not installed (NameNotFoundException) and
     * a PackageInfo without applicationInfo all give false; otherwise ApplicationInfo.enabled is
     * returned.
     */
    public static boolean isPackageEnabled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
            if (appInfo == null) {
                return false;
            }
            Log.d("AppUtil", "check " + packageName + ": " + appInfo.enabled);
            return appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    public static void killOwnProcess() {

        // The kill is posted to the main looper 300 ms ahead, so this call returns at once and
        // messages due earlier on the main thread run first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                int pid = android.os.Process.myPid();
                try {
                    android.os.Process.killProcess(pid);
                    logging.Logger2.i("AppUtil", "Killed own process: " + pid);
                } catch (IllegalArgumentException |SecurityException e) {
                    logging.Logger2.e("AppUtil", "Error killing own process" + e);
                }
            }
        }, 300L);

    }
}
