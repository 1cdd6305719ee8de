/*
 * Runtime permissions are requested through an activity-result launcher that the constructor
 * registers. requestPermissions works out which permissions are still missing. It answers at once
 * when none are missing or when there is no launcher. Otherwise it stores the listener and the
 * asked list, then launches only the missing ones. onPermissionsResult takes and clears that
 * stored state and turns the system's map into a denied list. deliver then hands it on. The
 * getInstance instance has no launcher, so it only answers from current grants.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import SYLELIA.ActivityStarter;

import common.AppUtils;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions for one activity and reports the answer. Create it while the
 * activity is being created (the request launcher is registered then); one request runs at a
 * time, and a request whose permissions are all granted answers at once.
 */
public class PermissionManager extends PermissionUtils {
    private static final String TAG = "PermissionManager";

    /**
     * Answer of a request as a single flag: all granted or not.
     */
    public interface GrantCallback {
        void onResult(boolean granted);
    }

    /**
     * Null when the activity is not a ComponentActivity or registration failed; requestPermissions
     * then reports any missing permission as denied without asking.
     */
    private ActivityResultLauncher<String[]> launcher;
    /**
     * Set just before launching and cleared when the system answers; holds one waiting request.
     */
    private PermissionListener pendingListener;
    private String[] pendingPermissions;

    /**
     * Used only by the holder, so that instance never gets a launcher.
     */
    private PermissionManager() {
    }

    public PermissionManager(Activity activity) {
        if (activity instanceof ComponentActivity) {
            try {
                // registerForActivityResult throws IllegalStateException once the activity is past
                // creation; that is caught and logged, and launcher stays null.
                launcher = ((ComponentActivity) activity).registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
            } catch (IllegalStateException e) {
                Logger2.error(TAG, "created too late to register the request: " + e.getMessage());
            }
        }
    }

    /**
     * The instance is built on the first getInstance call; class initialisation runs it once.
     */
    private static final class Holder {
        private static final PermissionManager INSTANCE = new PermissionManager();
    }

    /**
     * A manager bound to no activity, for permission checks only.
     */
    public static PermissionManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * True when the camera permissions are granted to the app.
     */
    public boolean checkPermissions() {
        Application app = AppUtils.getApplication();
        boolean granted = hasPermissions(app, getCameraPermissions());
        Logger2.info(TAG, "camera permission granted=" + granted);
        return granted;
    }

    /**
     * Asks for the permissions that are missing; listener gets (all granted, permissions, denied).
     */
    public void requestPermissions(Activity activity, PermissionListener listener, String[] permissions) {
        if (listener == null) {
            return;
        }
        // A null list counts as empty, which has nothing denied and so is answered as granted at
        // once.
        String[] asked = permissions == null ? new String[0] : permissions;
        String[] denied = denied(activity, asked);
        if (denied.length == 0) {
            deliver(listener, true, asked, denied);
            return;
        }
        if (launcher == null) {
            Logger2.warn(TAG, "no request launcher, permissions stay denied");
            deliver(listener, false, asked, denied);
            return;
        }
        // Only the missing permissions are launched, but the listener later receives the full
        // asked array.
        pendingListener = listener;
        pendingPermissions = asked;
        launcher.launch(denied);
    }

    /**
     * A null callback makes no request at all.
     */
    public void requestPermissions(Activity activity, GrantCallback callback, String[] permissions) {
        if (callback != null) {
            requestPermissions(activity, (PermissionListener) (granted, asked, denied) -> callback.onResult(granted),
                    permissions);
        }
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        // The stored request is read and cleared before delivering, so a listener that starts a
        // new request keeps that new request's state.
        PermissionListener listener = pendingListener;
        String[] asked = pendingPermissions;
        pendingListener = null;
        pendingPermissions = null;
        // Without a stored listener the answer is dropped.
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Denied is built from the launched map only, so permissions granted earlier never appear
        // in it; a null value counts as denied. Example: {CAMERA=true, RECORD_AUDIO=false} gives
        // denied [RECORD_AUDIO] and granted false.
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!Boolean.TRUE.equals(entry.getValue())) {
                denied.add(entry.getKey());
            }
        }
        deliver(listener, denied.isEmpty(), asked, denied.toArray(new String[0]));
    }

    /**
     * onResult always runs before onComplete, both with the same values.
     */
    private static void deliver(PermissionListener listener, boolean granted, String[] asked, String[] denied) {
        listener.onResult(granted, asked, denied);
        listener.onComplete(granted, asked, denied);
    }

    /**
     * Checks one permission at a time so input order is kept; a null activity makes every
     * permission count as missing, since hasPermissions answers false for a null context.
     */
    private static String[] denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(activity, new String[] {permission})) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * Explains that the permissions are needed; "settings" opens the app's settings page and
     * answers true, "cancel" answers false.
     */
    public void showRationale(Activity activity, PermissionDecisionCallback callback, String[] permissions) {
        if (activity == null || callback == null) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (permissions != null) {
            for (String permission : permissions) {
                // Shows the part after the last dot, e.g. android.permission.CAMERA becomes
                // CAMERA; a name with no dot is shown whole because lastIndexOf gives -1.
                message.append(permission.substring(permission.lastIndexOf('.') + 1)).append('\n');
            }
        }
        new AlertDialog.Builder(activity)
                .setMessage(message.toString().trim())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ActivityStarter.startActivity(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                    // Answers true once the settings page is started, not after the user returns
                    // from it.
                    callback.onDecision(true);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onDecision(false))
                .setOnCancelListener(dialog -> callback.onDecision(false))
                .show();
    }
}
