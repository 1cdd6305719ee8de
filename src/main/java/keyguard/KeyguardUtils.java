package keyguard;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import logging.Logger2;

/**
 * Lock-screen helpers. A page opened over the lock screen runs in "secure" mode: it shows while
 * locked, and actions that leave the app or reach the user's data wait until the user unlocks
 * (the system's dismiss-keyguard request). Without a lock, those actions run at once.
 */
public class KeyguardUtils {
    private static final String TAG = "KeyguardUtils";

    protected KeyguardUtils() {
    }

    private static KeyguardManager keyguardManager(Context context) {
        return context == null ? null : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    // ---- lock state from a KeyguardManager ----

    public static boolean isKeyguardLocked(KeyguardManager manager) {
        return manager != null && manager.isKeyguardLocked();
    }

    public static boolean isUnlocked(KeyguardManager manager) {
        return !isKeyguardLocked(manager);
    }

    /**
     * True when the user's content may be opened, that is the keyguard is not locked.
     */
    public static boolean canOpen(KeyguardManager manager) {
        return isUnlocked(manager);
    }

    public static boolean isDeviceLocked(KeyguardManager manager) {
        return manager != null && manager.isDeviceLocked();
    }

    // ---- lock state from a context ----

    /**
     * True while the keyguard is showing, i.e. the page was opened over the lock screen.
     */
    public static boolean isKeyguardLocked(Context context) {
        return isKeyguardLocked(keyguardManager(context));
    }

    public static boolean isLocked(Context context) {
        return isKeyguardLocked(context);
    }

    public static boolean isScreenLocked(Context context) {
        return isKeyguardLocked(context);
    }

    public static boolean isSecureEnabled(Context context) {
        return isKeyguardLocked(context);
    }

    public static boolean isSecureOpen(Context context) {
        return isKeyguardLocked(context);
    }

    public static boolean isKeyguardSecure(Context context) {
        return isKeyguardLocked(context);
    }

    public static boolean isLaunchedOnLockScreen(Context context) {
        return isKeyguardLocked(context);
    }

    // ---- window flags ----

    /**
     * Lets the activity show over the lock screen (secure mode).
     */
    public static void showWhenLocked(Activity activity) {
        if (activity != null) {
            activity.setShowWhenLocked(true);
        }
    }

    /**
     * Makes the activity an ordinary one again, hidden while locked.
     */
    public static void disableShowWhenLocked(Activity activity) {
        if (activity != null) {
            activity.setShowWhenLocked(false);
        }
    }

    public static void enableSecure(Activity activity) {
        showWhenLocked(activity);
    }

    public static void enableSecureMode(Activity activity) {
        showWhenLocked(activity);
    }

    public static void disableSecure(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void disableSecureMode(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void applyWindowFlags(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void resetWindowFlags(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void setupNonSecureWindow(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void requestEnableSecure(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void requestKeyguard(Activity activity) {
        disableShowWhenLocked(activity);
    }

    public static void promptSecureSetup(Activity activity) {
        disableShowWhenLocked(activity);
    }

    /**
     * A page started from another device shows over the lock screen and keeps the screen on.
     */
    public static void applyCrossDeviceFlags(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.setShowWhenLocked(true);
        activity.setTurnScreenOn(true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ---- run after unlock ----

    /**
     * Calls callback.onContinue at once when not locked; while locked, asks the system to
     * dismiss the keyguard and calls onContinue when the user unlocks, onCancel when not.
     */
    public static void registerCallback(Context context, KeyguardCallback callback) {
        if (callback == null) {
            return;
        }
        KeyguardManager manager = keyguardManager(context);
        if (!isKeyguardLocked(manager)) {
            callback.onContinue();
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            Logger2.warn(TAG, "locked and no activity to unlock from");
            callback.onCancel();
            return;
        }
        manager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                callback.onContinue();
            }

            @Override
            public void onDismissCancelled() {
                Logger2.info(TAG, "unlock cancelled");
                callback.onCancel();
            }

            @Override
            public void onDismissError() {
                Logger2.warn(TAG, "unlock error");
                callback.onCancel();
            }
        });
    }

    public static void checkKeyguard(Context context, KeyguardCallback callback) {
        registerCallback(context, callback);
    }

    public static void runWhenUnlocked(Context context, KeyguardCallback callback) {
        registerCallback(context, callback);
    }

    /**
     * Runs action at once when not locked, else once the user has unlocked; dropped when the
     * unlock is abandoned.
     */
    public static void runAfterUnlock(Context context, Runnable action) {
        if (action == null) {
            return;
        }
        registerCallback(context, new KeyguardCallback() {
            @Override
            public void onContinue() {
                action.run();
            }

            @Override
            public void onCancel() {
                Logger2.info(TAG, "action dropped, device still locked");
            }
        });
    }

    public static void runWhenUnlocked(Context context, Runnable action) {
        runAfterUnlock(context, action);
    }

    public static void runWithUnlock(Context context, Runnable action) {
        runAfterUnlock(context, action);
    }

    public static void runWithKeyguard(Context context, Runnable action) {
        runAfterUnlock(context, action);
    }

    public static void runAfterAuth(Context context, Runnable action) {
        runAfterUnlock(context, action);
    }

    public static void runAfterSecureCheck(Context context, Runnable action) {
        runAfterUnlock(context, action);
    }

    public static void checkAndRun(Context context, Runnable action) {
        runAfterUnlock(context, action);
    }

    public static void executeAfterUnlock(Context context, Runnable action) {
        runAfterUnlock(context, action);
    }
}
