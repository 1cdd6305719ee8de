package utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.R;

/**
 * App-market checks of the self-update: is a market installed, and does it (or the system
 * updater) offer the provider the update queries call.
 */
public final class AppMarketUtils {
    private AppMarketUtils() {
    }

    public static boolean isAppMarketInstalled(Context context) {
        return !TextUtils.isEmpty(SYLELIA.AppMarketUtils.findMarketPackage(context));
    }

    /**
     * True when the market's update-query provider is installed.
     */
    public static boolean isQueryUpdateSupported(Context context) {
        return hasProvider(context, R.string.app_market_provider_uri_string);
    }

    /**
     * True when the system updater's download-status provider is installed.
     */
    public static boolean isQueryStatusSupported(Context context) {
        return hasProvider(context, R.string.sys_updater_provider_uri_string);
    }

    private static boolean hasProvider(Context context, int uriRes) {
        if (context == null) {
            return false;
        }
        String authority = Uri.parse(context.getString(uriRes)).getAuthority();
        return !TextUtils.isEmpty(authority)
                && context.getPackageManager().resolveContentProvider(authority, 0) != null;
    }

    public static void closeQuietly(ContentProviderClient client) {
        if (client != null) {
            client.close();
        }
    }
}
