package com.hihonor.aipluginengine.vision.common;

/**
 * Connection state of the vision engine service
 *
 */
public interface ConnectionCallback {
    /**
     * service connected
     */
    void onServiceConnect();

    /**
     * service disconnected
     */
    void onServiceDisconnect();
}
