package network;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import SYLELIA.ActivityStarter;

import logging.Logger2;

/**
 * Sends the user to the system's network controls when a page needs the network: the internet
 * connectivity panel (a dialog over the page) or the full wireless settings. Started through the
 * caller's launcher, so the page checks the network again when the user comes back.
 */
public final class NetworkSettingHelper {
    private static final String TAG = "NetworkSettingHelper";

    /**
     * Extras telling the panel which feature asked, and whether the page waits for the result.
     */
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_WAIT_RESULT = "wait_result";

    private NetworkSettingHelper() {
    }

    private static void launch(Context context, Intent intent, ActivityResultLauncher<Intent> launcher) {
        if (launcher != null) {
            try {
                launcher.launch(intent);
                return;
            } catch (RuntimeException e) {
                Logger2.warn(TAG, "launcher failed: " + e.getMessage());
            }
        }
        ActivityStarter.startActivity(context, intent);
    }

    private static Intent panelIntent(String scene, boolean waitResult) {
        Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_WAIT_RESULT, waitResult);
        return intent;
    }

    /**
     * Opens the internet connectivity panel for the feature scene.
     */
    public static void showNetworkSetting(Context context, String scene, boolean waitResult,
            ActivityResultLauncher<Intent> launcher) {
        launch(context, panelIntent(scene, waitResult), launcher);
    }

    public static void showNetworkSettings(Context context, String scene, boolean waitResult,
            ActivityResultLauncher<Intent> launcher) {
        showNetworkSetting(context, scene, waitResult, launcher);
    }

    /**
     * A request failed for lack of network: opens the connectivity panel.
     */
    public static void showNetworkErrorDialog(Context context, String scene, boolean waitResult, boolean newTask) {
        Intent intent = panelIntent(scene, waitResult);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityStarter.startActivity(context, intent);
    }

    /**
     * A request failed and may be retried once the network is back: opens the connectivity panel.
     */
    public static void showNetworkRetryDialog(Context context, String scene, boolean waitResult, boolean newTask) {
        showNetworkErrorDialog(context, scene, waitResult, newTask);
    }

    /**
     * Opens the wireless settings.
     */
    public static void openNetworkSettings(Context context, ActivityResultLauncher<Intent> launcher) {
        launch(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS), launcher);
    }

    public static void openNetworkSettings(View view, ActivityResultLauncher<Intent> launcher) {
        if (view != null) {
            openNetworkSettings(view.getContext(), launcher);
        }
    }

    public static void openSettings(Context context, ActivityResultLauncher<Intent> launcher) {
        openNetworkSettings(context, launcher);
    }

    public static void showNetworkDialog(Context context, String scene, boolean waitResult,
            ActivityResultLauncher<Intent> launcher) {
        showNetworkSetting(context, scene, waitResult, launcher);
    }

    public static void showNetworkError(Context context, String scene, boolean waitResult, boolean newTask) {
        showNetworkErrorDialog(context, scene, waitResult, newTask);
    }
}
