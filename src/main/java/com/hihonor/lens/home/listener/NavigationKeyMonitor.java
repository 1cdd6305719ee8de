/*
 * Turns the system broadcast that is sent when system dialogs close into home-key and recent-apps
 * callbacks. The constructor registers the receiver at once, so creating a monitor starts
 * delivery. unregister removes the receiver and clears both fields, so any later call does
 * nothing. Only the two listed reason values reach the listener.
 */
package com.hihonor.lens.home.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * navigation key monitor
 *
 */
public class NavigationKeyMonitor {
    public Context appContext;

    public BroadcastReceiver receiver;

    public NavigationKeyMonitor(Context ctx, NavigationKeyListener homeKeyListener) {
        // The application context is kept so the monitor holds no reference to a shorter-lived
        // caller context, and unregistering later uses the same context.
        this.appContext = ctx.getApplicationContext();
        this.receiver = new NavigationKeyReceiver(homeKeyListener);
        this.appContext.registerReceiver(
            receiver,
            new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
            Context.RECEIVER_EXPORTED);

    }

    public void unregister() {
        if (null != receiver) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
            appContext = null;
        }
    }

    public interface NavigationKeyListener {
        void onHomeKey();

        void onRecentAppsKey();
    }

    /**
     * Receives notifications when the user leaves the app.
     */
    public static class NavigationKeyReceiver extends BroadcastReceiver {
        public NavigationKeyListener listener;

        public NavigationKeyReceiver(NavigationKeyListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || !action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                return;
            }
            // The "reason" extra names what closed the dialogs. A missing or empty value is
            // ignored, and any other value falls through both checks below without a callback.
            String reason = intent.getStringExtra("reason");
            if (TextUtils.isEmpty(reason)) {
                return;
            }
            if ("homekey".equals(
                reason)) {
                this.listener.onHomeKey();
            } else if ("recentapps".equals(
                reason)) {
                this.listener.onRecentAppsKey();
            }
        }
    }
}
