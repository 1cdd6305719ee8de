package SYLELIA;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import logging.Logger2;

/**
 * Short haptic feedback. Types name the feedback ("haptic.common.click_keyboard_2",
 * "haptic.common.long_press_context_menu"): long-press types give a heavy click, the others a
 * click. The vibrator comes from the context given to init; before that no feedback is given.
 */
public final class HapticUtils {
    private static final String TAG = "HapticUtils";
    private static final String LONG_PRESS = "long_press";

    private static volatile Vibrator vibrator;

    private HapticUtils() {
    }

    public static void init(Context context) {
        if (context != null && vibrator == null) {
            vibrator = context.getApplicationContext().getSystemService(Vibrator.class);
        }
    }

    public static void performHaptic(String type) {
        Vibrator current = vibrator;
        if (current == null || !current.hasVibrator()) {
            Logger2.debug(TAG, "no vibrator for " + type);
            return;
        }
        int effect = !TextUtils.isEmpty(type) && type.contains(LONG_PRESS)
                ? VibrationEffect.EFFECT_HEAVY_CLICK : VibrationEffect.EFFECT_CLICK;
        current.vibrate(VibrationEffect.createPredefined(effect));
    }

    public static void performHaptic() {
        performHaptic(null);
    }

    public static void perform(String type) {
        performHaptic(type);
    }

    public static void performFeedback() {
        performHaptic(null);
    }

    public static void vibrate() {
        performHaptic(null);
    }
}
