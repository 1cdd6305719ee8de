package SYLELIA;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.channel.CommonIntentParams;

import logging.Logger2;

/**
 * Actions shared by the scan pages: open the app's settings, hand the caller's common extras
 * back with a result, leave the scan.
 */
public final class ScanActionUtils {
    private static final String TAG = "ScanActionUtils";

    private ScanActionUtils() {
    }

    /**
     * Opens this app's page in the system settings (to grant a refused permission).
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        ActivityStarter.startActivity(activity, intent);
    }

    /**
     * Copies the caller's common extras (calling package, channel, session, task) from the
     * activity's intent into the result intent.
     */
    public static void fillResultIntent(Activity activity, Intent result) {
        if (activity == null || result == null) {
            return;
        }
        CommonIntentParams.copyIntentExtras(activity.getIntent(), result);
    }

    /**
     * Sets a cancelled result, carrying the caller's common extras, before the scan page closes.
     */
    public static void exitScan(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent result = new Intent();
        fillResultIntent(activity, result);
        activity.setResult(Activity.RESULT_CANCELED, result);
    }

    /**
     * Logs a back press on the scan page with the channel it was opened from.
     */
    public static void reportBackPressed(Activity activity) {
        if (activity != null) {
            Logger2.info(TAG, "back pressed, channel=" + new IntentParams(activity.getIntent()).getString("channel"));
        }
    }
}
