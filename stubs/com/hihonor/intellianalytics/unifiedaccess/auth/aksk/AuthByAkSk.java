package com.hihonor.intellianalytics.unifiedaccess.auth.aksk;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the intelligent-analytics SDK's sign-in with the app's access key and secret key
 * (the maker's auth server is not reachable here): without both keys it fails; with them the
 * token is made on this machine from the access key.
 */
public class AuthByAkSk {
    private final IntelligentAccessConf conf;

    public AuthByAkSk(IntelligentAccessConf conf) {
        this.conf = conf;
    }

    public IntelligentAccessAuthResp auth(String requestGateWay, boolean isAuthV2) {
        if (conf == null || TextUtils.isEmpty(conf.getAccessKey()) || TextUtils.isEmpty(conf.getSecretKey())) {
            return new IntelligentAccessAuthResp(AuthCodeDesc.AUTH_FAILED);
        }
        String token = UUID.nameUUIDFromBytes((conf.getAccessKey() + "@" + requestGateWay)
                .getBytes(StandardCharsets.UTF_8)).toString();
        return new IntelligentAccessAuthResp(AuthCodeDesc.AUTH_SUCCESS, token);
    }
}
