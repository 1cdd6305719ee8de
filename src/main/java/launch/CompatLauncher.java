package launch;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Starts activities for a result with a callback per start. It registers its result launcher when
 * built, so it must be built before the activity is started (in onCreate).
 */
public class CompatLauncher {
    private final ActivityResultLauncher<Intent> launcher;

    private LaunchCallback pendingCallback;

    public CompatLauncher(ComponentActivity activity) {
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onResult);
    }

    /**
     * @param intent the activity to start
     * @param options launch options, may be null
     * @param callback gets the result, may be null
     */
    public void launch(Intent intent, ActivityOptionsCompat options, LaunchCallback callback) {
        pendingCallback = callback;
        launcher.launch(intent, options);
    }

    private void onResult(ActivityResult result) {
        LaunchCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onActivityResult(result);
        }
    }
}
