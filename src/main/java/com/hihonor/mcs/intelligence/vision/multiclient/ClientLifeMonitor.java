package com.hihonor.mcs.intelligence.vision.multiclient;

/**
 * client life monitor
 *
 */
public class ClientLifeMonitor extends IClientLifeMonitor.Stub {
    /**
     * Returns at once, so a transaction for onMonitor only writes a no-exception reply.
     */
    @Override
    public void onMonitor() {
        // do nothing for now
    }
}
