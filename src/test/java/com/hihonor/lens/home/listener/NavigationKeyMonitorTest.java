/*
 * Checks that NavigationKeyMonitor turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into listener
 * calls according to their reason extra. "homekey" calls onHomeKey and "recentapps" calls
 * onRecentAppsKey. A broadcast without a reason adds nothing, and no call is made after
 * unregister(). The send helper broadcasts and then idles the main looper, so each delivery
 * finishes before the next step.
 */
package com.hihonor.lens.home.listener;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationKeyMonitorTest {
    @Test
    public void homeAndRecentsKeysReachTheListenerUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        // the app's own resources, packaged by aapt, are the ones Robolectric loads
        assertEquals("Lens", context.getString(
            context.getResources().getIdentifier("app_name", "string", context.getPackageName())));
        List<String> keys = new ArrayList<>();
        NavigationKeyMonitor monitor = new NavigationKeyMonitor(context,
            new NavigationKeyMonitor.NavigationKeyListener() {
                @Override
                public void onHomeKey() {
                    keys.add("home");
                }

                @Override
                public void onRecentAppsKey() {
                    keys.add("recents");
                }
            });
        // The listener records each call as a string, so the final list shows both which callbacks
        // ran and in what order.
        send(context, "homekey");
        send(context, "recentapps");
        // No reason extra: the expected list shows this call adds nothing.
        send(context, null);
        monitor.unregister();
        // Sent after unregister; a third entry would mean the receiver still gets broadcasts.
        send(context, "homekey");
        // List equality also checks the order: home before recents.
        assertEquals(List.of("home", "recents"), keys);
    }

    private static void send(Context context, String reason) {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (reason != null) {
            intent.putExtra("reason", reason);
        }
        context.sendBroadcast(intent);
        // Without idling, the receiver would not have run yet when the next broadcast is sent or
        // the list is checked.
        ShadowLooper.idleMainLooper();
    }
}
