/*
 * Turns a manifest component on or off through PackageManager. Both public wrappers target the
 * language receiver and pass through setComponentState, which writes the new state only when it
 * differs from the current one.
 */
package utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.lens.receiver.LanguageReceiver;

import logging.Logger2;

public final class ComponentUtils {
    public static String TAG = "ComponentManager";

    public static void setComponentState(Context context, int state, Class<?> cls) {
        final PackageManager pm = context.getPackageManager();
        final ComponentName component = new ComponentName(context, cls);
        int serviceState = context.getPackageManager().getComponentEnabledSetting(component);
        // An unchanged state skips the PackageManager write. DONT_KILL_APP keeps the app process
        // running after the change.
        if (state != serviceState) {
            Logger2.debug(TAG, "setComponentState state:" + state);
            pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * enable receiver
     *
     * @param context context
     */
    public static void enableLanguageReceiver(Context context) {
        setComponentState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                LanguageReceiver.class);
    }

    /**
     * disable receiver
     *
     * @param context context
     */
    public static void disableLanguageReceiver(Context context) {
        setComponentState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                LanguageReceiver.class);
    }
}
