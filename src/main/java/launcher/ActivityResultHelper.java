package launcher;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Starts pages for a result with a callback per start. It registers its launcher when it is made,
 * so it must be made before the activity starts (in onCreate).
 */
public class ActivityResultHelper {
    private final ActivityResultLauncher<Intent> launcher;

    @Nullable
    private ResultCallback pendingCallback;

    public ActivityResultHelper(ComponentActivity activity) {
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    ResultCallback callback = pendingCallback;
                    pendingCallback = null;
                    if (callback != null) {
                        callback.onResult(result);
                    }
                });
    }

    /**
     * Starts the page; the callback gets its result. A later start replaces a callback still
     * waiting.
     *
     * @param intent page to start
     * @param options start options, may be null
     * @param callback result receiver, may be null
     */
    public void launch(Intent intent, @Nullable ActivityOptionsCompat options, @Nullable ResultCallback callback) {
        pendingCallback = callback;
        launcher.launch(intent, options);
    }
}
