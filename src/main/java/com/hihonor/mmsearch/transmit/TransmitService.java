/*
 * Android service that hands out a fresh app.transmit.TransmitService binder on each bind and
 * reports bind and unbind to FeatureSwitch. When no client is bound any more and FeatureSwitch
 * then reports idle, the service kills its own process.
 */
package com.hihonor.mmsearch.transmit;

import logging.Logger2;

import feature.FeatureSwitch;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class TransmitService extends Service {
    private static final String TAG = "TransmitService";

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder object is created on every onBind call, built from the application context
        // rather than this service's context.
        app.transmit.TransmitService transmitService = new app.transmit.TransmitService(
                getApplicationContext());
        FeatureSwitch.setServiceState(1);
        Logger2.logInfo(TAG, "onBind " + intent + transmitService);
        return transmitService;
    }

    @Override
    public void onRebind(Intent intent) {
        Logger2.logDebug(TAG, "onRebind " + intent);
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.logInfo(TAG, "onUnbind " + intent);
        FeatureSwitch.setServiceState(0);
        boolean isServiceIdle = FeatureSwitch.isServiceIdle();
        Logger2.logDebug(TAG, "cvServiceIdle " + isServiceIdle);
        if (isServiceIdle) {
            Logger2.logInfo(TAG, "kill AiService");
            // Killing its own process ends every component in it at once, so the return below only
            // matters when the service is not idle.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Logger2.logDebug(TAG, "unbindService " + conn);
        super.unbindService(conn);
    }
}
