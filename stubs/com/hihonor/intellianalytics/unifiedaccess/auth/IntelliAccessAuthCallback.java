package com.hihonor.intellianalytics.unifiedaccess.auth;

/**
 * Stand-in for the intelligent-analytics SDK's asynchronous sign-in callback.
 */
public interface IntelliAccessAuthCallback {
    void onResult(IntelligentAccessAuthResp response);
}
