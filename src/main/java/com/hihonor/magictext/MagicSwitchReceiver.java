/*
 * Broadcast receiver that passes the global magic-text switch state to an engine. It acts only on
 * ACTION_SWITCH, reads the boolean extra (false when the extra is missing) and calls
 * magicSwitchChange. It holds the engine only through a weak reference, so if the engine has been
 * collected the broadcast is ignored.
 */
package com.hihonor.magictext;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class MagicSwitchReceiver extends BroadcastReceiver {
    public static final String ACTION_SWITCH = "com.hihonor.magictext.action.switch.change";
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "MagicSwitchReceiver");
    /**
     * A weak reference, so a registered receiver does not keep the engine alive.
     */
    private WeakReference<MagicTextEngineBase> engineWeakReference;

    public MagicSwitchReceiver(MagicTextEngineBase magicTextEngineBase) {
        this.engineWeakReference = new WeakReference<>(magicTextEngineBase);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs every action it receives, including ones that are then ignored.
        Logger2.info(TAG, String.format(Locale.ROOT, "action:%s", new Object[]{intent.getAction()}));
        if (ACTION_SWITCH.equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            // Without extras the broadcast is dropped and the engine is not told anything.
            if (extras != null) {
                boolean isEnabled = extras.getBoolean("magic_text_global_ability_enabled", false);
                Logger2.info(TAG, intent.getAction() + " state: " + isEnabled);
                MagicTextEngineBase magicTextEngineBase = this.engineWeakReference.get();
                // Null once the engine has been garbage collected; the switch change is then
                // skipped.
                if (magicTextEngineBase != null) {
                    magicTextEngineBase.magicSwitchChange(isEnabled);
                }
            }
        }
    }
}
