package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import logging.Logger2;

/**
 * Checks permissions and handles the answer of Activity.requestPermissions.
 */
public final class PermissionChecker {
    private static final String TAG = "PermissionChecker";

    private PermissionChecker() {
    }

    public static boolean hasPermissions(String[] permissions, Context context) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    /**
     * A refused permission that the system will no longer ask for sends the user to the app's
     * settings page (through the rationale); otherwise the page without it closes.
     */
    public static void handleResult(int[] grantResults, String[] permissions, Activity activity, int requestCode) {
        if (activity == null || permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < Math.min(permissions.length, grantResults.length); i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            Logger2.info(TAG, "request " + requestCode + " refused " + permissions[i]);
            if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                PermissionManager.getInstance().showRationale(activity, allowed -> {
                    if (!allowed) {
                        activity.finish();
                    }
                }, permissions);
            } else {
                activity.finish();
            }
            return;
        }
    }
}
