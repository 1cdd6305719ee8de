/*
 * Classifies the active network by its transport, using the application's ConnectivityManager.
 */
package common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The kind of network the device is on.
 */
public final class NetworkUtils {
    public static final String TYPE_WIFI = "WIFI";
    public static final String TYPE_MOBILE = "MOBILE";
    public static final String TYPE_ETHERNET = "ETHERNET";
    public static final String TYPE_OTHER = "OTHER";
    /**
     * Returned when there is no application, connectivity manager, active network or capabilities.
     */
    public static final String TYPE_NONE = "";

    private NetworkUtils() {
    }

    /**
     * "WIFI", "MOBILE", "ETHERNET" or "OTHER" for the active network; "" when there is none.
     */
    public static String getNetworkType() {
        Application app = AppUtils.getApplication();
        ConnectivityManager manager = app == null ? null
                : (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        // Each lookup above is null-guarded, so a missing link anywhere in the chain ends at
        // TYPE_NONE.
        NetworkCapabilities caps = network == null ? null : manager.getNetworkCapabilities(network);
        if (caps == null) {
            return TYPE_NONE;
        }
        // The checks run in this order, so a network that reports both Wi-Fi and cellular
        // transports is classified as WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return TYPE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return TYPE_MOBILE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return TYPE_ETHERNET;
        }
        return TYPE_OTHER;
    }
}
