package permission;

import android.app.Activity;

/**
 * PermissionManager for pages that also tell the user which permissions were refused.
 */
public class PermissionHelper extends PermissionManager {
    public PermissionHelper(Activity activity) {
        super(activity);
    }

    /**
     * Shows which permissions were refused, with a way to the app's settings; callback (may be
     * null) gets the user's choice.
     */
    public void showDeniedDialog(Activity activity, PermissionDecisionCallback callback, String[] permissions) {
        showRationale(activity, callback == null ? allowed -> { } : callback, permissions);
    }
}
