/*
 * Answers connectivity questions for callers that hold a Context. getActiveNetworkInfo is the
 * common source: it returns empty for a null context, a missing connectivity service or no active
 * network. isNetworkConnected and isWifiConnected test that info directly. isHotSpotConnected
 * first requires a connected network, then asks a platform wifi class, loaded by reflection, for a
 * metered hint. Any reflection failure or non-Boolean answer counts as false.
 */
package com.hihonor.aipluginengine.pdk.utils.terminal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

/**
 * NetworkUtil
 *
 */
public final class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    private NetworkUtil() {
    }

    private static Optional<NetworkInfo> getActiveNetworkInfo(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getActiveNetworkInfo context is null");
            return Optional.empty();
        }

        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // instanceof also rejects a null service, so no separate null check is needed.
        if (!(service instanceof ConnectivityManager)) {
            RunLog.e(TAG, "it's not instanceof ConnectivityManager");
            return Optional.empty();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) service;
        // ofNullable maps the case with no active network to an empty Optional instead of null.
        return Optional.ofNullable(connectivityManager.getActiveNetworkInfo());
    }

    /**
     * judge if connecting to hotspot network.
     *
     * @param context context
     * @return flag
     */
    public static boolean isHotSpotConnected(Context context) {
        if (context == null) {
            RunLog.e(TAG, "isHotSpotConnected context is null");
            return false;
        }

        // Connectivity is checked before the reflective call, so with no network the platform
        // class is never loaded.
        if (!isNetworkConnected(context)) {
            RunLog.d(TAG, "isHotSpotConnected network is not available");
            return false;
        }

        try {
            // The class is resolved by name at runtime; on a device without it,
            // ClassNotFoundException is caught below and the answer is false.
            Class<?> wifiManagerService = Class.forName("com.hihonor.android.net.wifi.WifiManagerCommonEx");
            Method methodGetHwMeteredHint = wifiManagerService.getMethod("getHwMeteredHint", Context.class);
            // The hint is read from a new instance built with the no-argument constructor, with
            // the context as the only argument.
            Object result = methodGetHwMeteredHint.invoke(wifiManagerService.newInstance(), context);
            // Any non-Boolean result, including null, falls through to false.
            if (result instanceof Boolean) {
                boolean isMeteredWifi = (Boolean) result;
                RunLog.i(TAG, "isHotSpotConnected isMeteredWifi is " + isMeteredWifi);
                return isMeteredWifi;
            }
            return false;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException | InstantiationException e) {
            // All listed reflection failures are logged with the exception's simple class name and
            // reported as not connected.
            RunLog.e(TAG, "isHotSpotConnected get fail: " + e.getClass().getSimpleName(), e);
        }
        return false;
    }

    /**
     * when network is available return true.
     *
     * @param context Context
     * @return available or not
     */
    public static boolean isNetworkConnected(Context context) {
        Optional<NetworkInfo> opNetworkInfo = getActiveNetworkInfo(context);
        // Requires both an active network and its connected state; an active network that is still
        // connecting gives false.
        return opNetworkInfo.isPresent() && opNetworkInfo.get().isConnected();
    }

    /**
     * when wifi is available return true.
     *
     * @param context Context
     * @return available or not
     */
    public static boolean isWifiConnected(Context context) {
        Optional<NetworkInfo> optNetWorkInfo = getActiveNetworkInfo(context);
        // Connected but on another transport, such as mobile data (TYPE_MOBILE), gives false; only
        // an active, connected TYPE_WIFI network gives true.
        return optNetWorkInfo.isPresent() && optNetWorkInfo.get().isConnected()
                && optNetWorkInfo.get().getType() == ConnectivityManager.TYPE_WIFI;
    }
}
