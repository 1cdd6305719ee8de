/*
 * Listens for broadcasts and finishes the MagicTextActivity it was built with when a screen-off
 * intent arrives and that activity reports the screen as locked.
 */
package com.hihonor.magictextpre.receiver;

import logging.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.magictextpre.activity.MagicTextActivity;

import java.lang.ref.WeakReference;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenBroadcastReceiver";
    /**
     * Held weakly so a registered receiver does not keep the activity reachable; get() returns
     * null once it has been collected.
     */
    private WeakReference<MagicTextActivity> mActivityReference;

    public ScreenBroadcastReceiver(MagicTextActivity activity) {
        mActivityReference = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        MagicTextActivity activity = mActivityReference.get();
        String action = intent.getAction();
        Logger2.info(TAG, "onReceive: " + action);
        // The action is logged before this check, so broadcasts after collection still show in the
        // log but do nothing.
        if (activity == null) {
            return;
        }
        // Only screen-off is acted on; any other action, including a null one, fails equals and
        // falls through.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (activity.isScreenLocked()) {
                activity.finish();
            }
        }
    }
}
