package app.lens.tracking;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;

/**
 * Records changes of the magic-text state: the switches changed from the settings page or
 * through the switch provider, and texts the engine refused to act on (with the reason). The
 * records are written to the app log under the "MagicTextState" tag.
 */
public final class MagicTextStateNotifier {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "MagicTextState");

    /**
     * Why magic text refused a result.
     */
    public enum Reason {
        /**
         * The text holds sensitive words.
         */
        fail_sensitive,
        /**
         * The image holds a face.
         */
        fail_face
    }

    private MagicTextStateNotifier() {
    }

    /**
     * A result was refused.
     *
     * @param context context
     * @param reason  why
     */
    public static void notifyState(Context context, Reason reason) {
        Logger2.info(TAG, "state=" + reason + " pkg=" + packageOf(context));
    }

    /**
     * The experience switch was changed by another app through the switch provider.
     *
     * @param context context
     * @param enabled new state
     */
    public static void notifyStateChanged(Context context, boolean enabled) {
        Logger2.info(TAG, "experience switch (provider)=" + enabled + " pkg=" + packageOf(context));
    }

    /**
     * The experience switch was changed on the settings page.
     *
     * @param context context
     * @param enabled new state
     */
    public static void notifyExperienceChanged(Context context, boolean enabled) {
        Logger2.info(TAG, "experience switch (settings)=" + enabled + " pkg=" + packageOf(context));
    }

    private static String packageOf(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
