/*
 * Connects the plugin engine's connect-callback interface to NluAnalyzerServiceClient, which hands
 * each result to the callback stored by init.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

// Forwards plugin engine connection results to the owning client.
public final class ServiceConnectCallbackAdapter implements com.hihonor.aipluginengine.nlu.analyzer.NluAnalyzerServiceConnectCallback {
    public final NluAnalyzerServiceClient client;

    public ServiceConnectCallbackAdapter(NluAnalyzerServiceClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnect(int resultCode, String serviceName) {
        // Works because notifyServiceConnect is package-private and both classes share a package.
        client.notifyServiceConnect(resultCode, serviceName);
    }
}
