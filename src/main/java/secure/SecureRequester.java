package secure;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import keyguard.KeyguardCallback;
import keyguard.KeyguardUtils;

import logging.Logger2;

/**
 * Guards a page shown over the lock screen. register watches the screen: the callback gets true
 * when the user unlocks and false when the screen turns off (the page should close). request asks
 * the user to unlock: true when unlocked (or not locked at all), false when the unlock is
 * abandoned. unregister/release stop watching.
 */
public class SecureRequester {
    private static final String TAG = "SecureRequester";

    /**
     * The outcome of an unlock request or a screen change.
     */
    public interface Callback {
        void onResult(boolean result);
    }

    private BroadcastReceiver receiver;

    /**
     * Reports unlocks (true) and screen-off (false) to callback until unregister.
     */
    public void register(Activity activity, Callback callback) {
        if (activity == null || callback == null) {
            return;
        }
        unregister(activity);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent == null ? null : intent.getAction();
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    callback.onResult(true);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    callback.onResult(false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregister(Activity activity) {
        if (activity != null && receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger2.warn(TAG, "receiver was not registered");
            }
        }
        receiver = null;
    }

    public void release(Activity activity) {
        unregister(activity);
    }

    /**
     * Asks the user to unlock when the device is locked; the callback gets whether it is
     * unlocked afterwards.
     */
    public void request(Activity activity, Callback callback) {
        if (callback == null) {
            return;
        }
        KeyguardManager manager = activity == null ? null
                : (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (!KeyguardUtils.isKeyguardLocked(manager)) {
            callback.onResult(true);
            return;
        }
        KeyguardUtils.registerCallback(activity, new KeyguardCallback() {
            @Override
            public void onContinue() {
                callback.onResult(true);
            }

            @Override
            public void onCancel() {
                callback.onResult(false);
            }
        });
    }

    public void requestUnlock(Activity activity, Callback callback) {
        request(activity, callback);
    }

    public void requestCheck(Activity activity, Callback callback) {
        request(activity, callback);
    }
}
