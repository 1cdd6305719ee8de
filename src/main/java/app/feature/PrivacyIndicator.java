/*
 * Sends a broadcast that tells the receiver of the privacy indicator action whether to show the
 * indicator, tagged with a fixed package name; show is a plain alias for switchIndicator.
 */
package app.feature;

import android.content.Context;
import android.content.Intent;

import LensLogger.LogTagBuilder;
import logging.Logger2;

/**
 * Broadcasts whether the privacy indicator is shown.
 */
public class PrivacyIndicator {
    public static final String TAG =
        LogTagBuilder.buildTag("Lens_DralaRo_", "PIndicatorUtil");

    private static final String HWLENS_INIT = "com.hihonor.lens";

    private static final String ACTION_PRIVACY_INDICATOR =
        "com.hihonor.lens.action.PRIVACY_INDICATOR";

    private static final String PACKAGE_NAME = "package_name";

    private static final String PRIVACY_INDICATOR_SHOW_FLAG =
        "privacy_indicator_show_flag";

    /**
     * switchIndicator
     * @param context context
     * @param isShown isShown
     */
    public static void switchIndicator(Context context, boolean isShown) {
        // A null context cannot send a broadcast, so the call only logs and returns.
        if (context == null) {
            Logger2.error(TAG, "switchP_Indicator failed,context = null");
            return;
        }

        Intent intent = new Intent(ACTION_PRIVACY_INDICATOR);
        // Both extras travel under fixed keys, so the receiver must read package_name and
        // privacy_indicator_show_flag.
        intent.putExtra(PACKAGE_NAME, HWLENS_INIT);
        intent.putExtra(PRIVACY_INDICATOR_SHOW_FLAG, isShown);
        context.sendBroadcast(intent);
        Logger2.info(TAG, "switchP_Indicator suc,isShown is:" + isShown);
    }

    public static void show(Context context, boolean isShown) {
        switchIndicator(context, isShown);
    }
}
