package hitouch;

import logging.Logger2;

import preferences.PreferenceStore;

import android.content.Context;

/**
 * The touch (HiTouch) recognition switch, kept in the app's PreferenceStore: 1 on, 0 off, -1 never
 * set (off). The source of the last change is kept beside it.
 */
public final class HitouchHelper {
    private static final String TAG = "HitouchHelper";

    private static final String KEY_STATE = "hitouch_switch_state";

    private static final String KEY_SOURCE = "hitouch_switch_source";

    private HitouchHelper() {
    }

    /**
     * @param source where the change came from; the lens settings page passes 2
     */
    public static void setEnabled(Context context, boolean enabled, int source) {
        PreferenceStore store = PreferenceStore.getInstance();
        store.put(context, KEY_STATE, enabled ? 1 : 0);
        store.put(context, KEY_SOURCE, source);
        Logger2.info(TAG, "hitouch switch " + enabled + " from " + source);
    }

    public static int getState(Context context) {
        return PreferenceStore.getInstance().get(context, KEY_STATE, -1);
    }

    public static boolean isEnabled(Context context) {
        return getState(context) == 1;
    }
}
