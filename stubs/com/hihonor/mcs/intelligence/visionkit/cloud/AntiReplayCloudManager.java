package com.hihonor.mcs.intelligence.visionkit.cloud;

import android.content.Context;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.auth.pki.AuthByPki;

/**
 * Stand-in for the vision kit's cloud sign-in manager (the maker's cloud is not reachable here):
 * it signs in with the device certificate (PKI) and the v2 scheme through the intelligent-access
 * SDK's PKI sign-in (itself a stand-in).
 */
public final class AntiReplayCloudManager {
    private static final String GATEWAY = "dataPlatformGateway";

    private static final AntiReplayCloudManager INSTANCE = new AntiReplayCloudManager();

    private AntiReplayCloudManager() {
    }

    public static AntiReplayCloudManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportAuthV2() {
        return true;
    }

    /**
     * Signs in.
     *
     * @param context context
     * @param authVersion sign-in scheme version asked for (2 = v2)
     * @return the sign-in answer
     */
    public IntelligentAccessAuthResp auth(Context context, int authVersion) {
        boolean isAuthV2 = authVersion >= 2 && isSupportAuthV2();
        return new AuthByPki(GATEWAY, isAuthV2).auth(GATEWAY, isAuthV2);
    }
}
