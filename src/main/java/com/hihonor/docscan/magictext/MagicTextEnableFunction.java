/*
 * Decides whether the magic-text feature may run for an activity. The device must report support
 * and an activity must be present. When the switch string contains "suspension", the activity must
 * also not be in a suspension window. As a Function it takes the switch string at call time. It
 * holds the activity only weakly, so after the activity is collected apply passes null and gets
 * false; an empty switch falls back to the default.
 */
package com.hihonor.docscan.magictext;

import SYLELIA.DeviceInfo;

import logging.Logger2;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.docscan.utils.MultiWindowStatusHolder;

import java.lang.ref.WeakReference;
import java.util.function.Function;

public class MagicTextEnableFunction implements Function<String, Boolean> {
    private static final String TAG = "MagicTextEnagbleFunction";

    private static final String ENABLE_SWITCH = "support|suspension";

    private WeakReference<Activity> activityWeakReference;

    public MagicTextEnableFunction(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public static boolean enableMagicText(Activity activity) {
        return MagicTextEnableFunction.enableMagicText(activity, ENABLE_SWITCH);
    }

    private static boolean enableMagicText(Activity activity, String enableSwitch) {
        if (!DeviceInfo.isMagicTextSupported()) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        // Substring match: a switch without "suspension", such as "support", skips the window
        // check.
        if (!TextUtils.isEmpty(enableSwitch) && enableSwitch.contains("suspension")
                && MultiWindowStatusHolder.isSuspensionWindow(activity)) {
            Logger2.info(TAG, "enableMagicText:\uff1arefuse in suspension");
            return false;
        }
        return true;
    }

    @Override
    public Boolean apply(String enableSwitch) {
        Activity activity = activityWeakReference.get();
        if (TextUtils.isEmpty(enableSwitch)) {
            return enableMagicText(activity, ENABLE_SWITCH);
        } else {
            return enableMagicText(activity, enableSwitch);
        }
    }
}
