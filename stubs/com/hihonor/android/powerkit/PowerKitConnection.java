package com.hihonor.android.powerkit;

/**
 * Stand-in for the maker's power service connection callback
 * (com.hihonor.android.powerkit.PowerKitConnection): told when the power service is connected and
 * disconnected.
 */
public interface PowerKitConnection {
    void onServiceConnected();

    void onServiceDisconnected();
}
