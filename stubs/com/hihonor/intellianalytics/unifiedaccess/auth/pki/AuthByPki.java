package com.hihonor.intellianalytics.unifiedaccess.auth.pki;

import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the intelligent-analytics SDK's sign-in with the device's PKI certificate (the
 * maker's auth server is not reachable here): each gateway gets a session token made on this
 * machine, kept for later calls.
 */
public class AuthByPki {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private final String defaultGateWay;

    public AuthByPki(String defaultGateWay, boolean isAuthV2) {
        this.defaultGateWay = defaultGateWay;
    }

    public IntelligentAccessAuthResp auth(String requestGateWay, boolean isAuthV2) {
        String gateWay = requestGateWay == null || requestGateWay.isEmpty() ? defaultGateWay : requestGateWay;
        String token = TOKENS.computeIfAbsent(gateWay + (isAuthV2 ? "/v2" : "/v1"),
                key -> UUID.randomUUID().toString());
        return new IntelligentAccessAuthResp(AuthCodeDesc.AUTH_SUCCESS, token);
    }
}
