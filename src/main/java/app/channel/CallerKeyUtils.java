/*
 * Builds channel keys from the context's package name, a dollar sign and a channel name. An
 * Activity's channel comes from ChannelType, other contexts use LENS, and a null context gives an
 * empty string.
 */
package app.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public class CallerKeyUtils {

    public static String buildChannelKey(Context context) {
        if (context == null) {
            return "";
        }
        if (context instanceof Activity) {
            String channel = ChannelType.getChannel((Activity)context);
            return context.getPackageName() + "$" + channel;
        }
        return context.getPackageName() + "$" + ChannelType.LENS.getName();
    }
    /**
     * Puts the prefix and a colon before the same key, e.g. "p:" + package + "$" + channel; a null
     * context still returns "" without the prefix.
     */
    public static String buildChannelKeyWithPrefix(Context context, @NonNull String prefix) {
        if (context == null) {
            return "";
        }
        if (context instanceof Activity) {
            String channel = ChannelType.getChannel((Activity)context);
            return prefix + ":" + context.getPackageName() + "$" + channel;
        }
        return prefix + ":" +context.getPackageName() + "$" + ChannelType.LENS.getName();
    }

    public static String getChannelKey(Context context) {
        return buildChannelKey(context);
    }

    /**
     * Returns exactly what getChannelKey returns.
     */
    public static String getDeKeyName(Context context) {
        return buildChannelKey(context);
    }
}
