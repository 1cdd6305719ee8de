package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.intelligent.voicekit.VoiceKitContext;

/**
 * Stand-in for the voice/intelligence cloud kit's stored access url: read from the kit's own
 * settings ("voicekit_access" preferences, key "access_url"); empty when none was stored.
 */
public final class AccessUrlManager {
    private static final String PREFS = "voicekit_access";

    private static final String KEY_ACCESS_URL = "access_url";

    private static final AccessUrlManager INSTANCE = new AccessUrlManager();

    private AccessUrlManager() {
    }

    public static AccessUrlManager getInstance() {
        return INSTANCE;
    }

    public String getAccessUrl() {
        Context context = VoiceKitContext.getInstance().getContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACCESS_URL, "");
    }
}
