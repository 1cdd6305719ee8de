package utils;

import android.content.Context;

import SYLELIA.NetworkChecker;

/**
 * Network availability.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkChecker.isNetworkAvailable(context);
    }
}
