package launch;

import androidx.activity.result.ActivityResult;

/**
 * Gets the result of an activity started through CompatLauncher.
 */
@FunctionalInterface
public interface LaunchCallback {
    void onActivityResult(ActivityResult result);
}
