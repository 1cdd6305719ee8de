package com.hihonor.magictext.yoyowrap;

/**
 * Callback for the messages the YoYo service sends back to the application.
 */
public interface IYoYoCallback {
    /**
     * Application receive yoyo message from yoyo service, call back to interface this api.
     *
     * @param action Action information from yoyo service.
     * @param serviceName Service name information from yoyo service.
     * @param data Data information from yoyo service.
     * @param status Status information from yoyo service.
     */
    void receiveYoYoMessage(String action, String serviceName, String data, int status);
}
