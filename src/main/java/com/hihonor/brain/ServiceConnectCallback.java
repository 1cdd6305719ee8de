/*
 * Connection listener: only onConnect is required, and onDisconnect does nothing by default.
 */
package com.hihonor.brain;

public interface ServiceConnectCallback {
    void onConnect();

    default void onDisconnect() {
    }
}
