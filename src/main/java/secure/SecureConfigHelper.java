package secure;

import android.app.Activity;
import android.app.KeyguardManager;

import keyguard.KeyguardUtils;

/**
 * The lock-screen checks of KeyguardUtils under the names the document pages use.
 */
public class SecureConfigHelper extends KeyguardUtils {
    /**
     * True while the keyguard is not locked, so the pages may be opened by any caller.
     */
    public static boolean isKeyguardSecure(KeyguardManager manager) {
        return canOpen(manager);
    }

    /**
     * True while the page is shown over the lock screen.
     */
    public static boolean needsSecureConfig(Activity activity) {
        return isKeyguardLocked(activity);
    }

    public static boolean isSecureConfigEnabled(Activity activity) {
        return isKeyguardLocked(activity);
    }

    public static void applySecureConfig(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void promptSecureConfig(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void runIfSecure(Activity activity, Runnable action) {
        runAfterUnlock(activity, action);
    }

    /**
     * Asks the user to unlock, then runs action (when given).
     */
    public static void handleScreenLocked(Activity activity, Runnable action) {
        runAfterUnlock(activity, action == null ? () -> { } : action);
    }
}
