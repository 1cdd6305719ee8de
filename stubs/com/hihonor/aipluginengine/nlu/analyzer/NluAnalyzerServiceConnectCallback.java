package com.hihonor.aipluginengine.nlu.analyzer;

/**
 * Stand-in for the AI plugin engine's NLU service connection callback (not served by any
 * registry).
 */
public interface NluAnalyzerServiceConnectCallback {
    /**
     * @param resultCode 0 when connected
     * @param serviceName name of the service
     */
    void onServiceConnect(int resultCode, String serviceName);
}
