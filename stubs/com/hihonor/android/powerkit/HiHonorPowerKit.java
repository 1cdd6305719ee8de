package com.hihonor.android.powerkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's power service client (com.hihonor.android.powerkit.HiHonorPowerKit): the
 * maker's power manager is a system service and is not rebuilt. This client connects at once (the
 * connection is reported on the main thread) and keeps the resource grants itself: an apply holds
 * a package's resource type until its timeout or until it is released.
 */
public class HiHonorPowerKit {
    private static HiHonorPowerKit instance;

    private final Map<String, Long> grants = new HashMap<>();

    private HiHonorPowerKit() {
    }

    /**
     * Gets the client and tells the listener it is connected.
     */
    public static synchronized HiHonorPowerKit getInstance(Context context, PowerKitConnection connection) {
        if (instance == null) {
            instance = new HiHonorPowerKit();
        }
        if (connection != null) {
            new Handler(Looper.getMainLooper()).post(connection::onServiceConnected);
        }
        return instance;
    }

    /**
     * Grants a package a resource type for a while.
     *
     * @return true when the grant is held
     */
    public synchronized boolean applyForResourceUse(String pkgName, int resourceType, long timeoutMillis,
            String reason) throws RemoteException {
        if (pkgName == null || timeoutMillis <= 0) {
            return false;
        }
        grants.put(pkgName + "/" + resourceType, SystemClock.elapsedRealtime() + timeoutMillis);
        return true;
    }

    /**
     * Releases a package's grant of a resource type.
     *
     * @return true when a grant was still held
     */
    public synchronized boolean unapplyForResourceUse(String pkgName, int resourceType) throws RemoteException {
        Long until = grants.remove(pkgName + "/" + resourceType);
        return until != null && until > SystemClock.elapsedRealtime();
    }
}
