package navigation;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

import logging.Logger2;

/**
 * Starts pages from an activity, and hands the page's result to a callback when one is given.
 * Build it while the activity is created (it registers for activity results).
 */
public class IntentNavigator {
    private static final String TAG = "IntentNavigator";

    private final ComponentActivity activity;

    private final ActivityResultLauncher<Intent> launcher;

    /**
     * Callback of the page started last for a result.
     */
    private ActivityResultCallback<ActivityResult> pendingCallback;

    public IntentNavigator(ComponentActivity activity) {
        this.activity = activity;
        this.launcher = activity.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onResult);
    }

    private void onResult(ActivityResult result) {
        ActivityResultCallback<ActivityResult> callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onActivityResult(result);
        }
    }

    /**
     * @param intent the page to start
     * @param options launch options, may be null
     * @param callback gets the page's result; null starts the page without waiting for one
     */
    public void navigate(Intent intent, ActivityOptionsCompat options,
            ActivityResultCallback<ActivityResult> callback) {
        if (intent == null) {
            return;
        }
        try {
            if (callback == null) {
                activity.startActivity(intent, options == null ? null : options.toBundle());
            } else {
                pendingCallback = callback;
                launcher.launch(intent, options);
            }
        } catch (ActivityNotFoundException e) {
            pendingCallback = null;
            Logger2.warn(TAG, "no activity for " + intent);
        }
    }
}
