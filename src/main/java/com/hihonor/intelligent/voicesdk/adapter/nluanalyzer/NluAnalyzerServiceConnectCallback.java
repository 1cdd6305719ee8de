package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

/**
 * Told when the analyzer service is connected, with the result code and the service's name.
 */
public interface NluAnalyzerServiceConnectCallback {
    void onServiceConnect(int resultCode, String serviceName);
}
