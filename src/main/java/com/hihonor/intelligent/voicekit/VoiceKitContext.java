package com.hihonor.intelligent.voicekit;

import android.content.Context;

/**
 * Holds the application context and the sdk config that VoiceKit.init stores for the wrappers.
 * Both are null until init has run.
 */
public final class VoiceKitContext {
    private static final VoiceKitContext INSTANCE = new VoiceKitContext();

    private volatile Context context;

    private volatile VoiceKitConfig sdkConfig;

    private VoiceKitContext() {
    }

    public static VoiceKitContext getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context, never an activity.
     */
    public void initialize(Context context, VoiceKitConfig sdkConfig) {
        this.context = context == null ? null : context.getApplicationContext();
        this.sdkConfig = sdkConfig;
    }

    public Context getContext() {
        return context;
    }

    public VoiceKitConfig getSdkConfig() {
        return sdkConfig;
    }
}
