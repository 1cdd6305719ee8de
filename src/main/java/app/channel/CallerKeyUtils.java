/*
 * Builds string keys that identify a caller: the context's package name joined by "$" to the
 * launch channel read from an Activity's intent, or to the LENS channel name for any other
 * context. A null context yields an empty string. The prefixed variant puts "prefix:" in front,
 * and both getters return the unprefixed form.
 */
package app.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public class CallerKeyUtils {

    public static String buildChannelKey(Context c) {
        if (c == null) {
            return "";
        }
        if (c instanceof Activity) {
            String channel = ChannelType.getChannel((Activity)c);
            return c.getPackageName() + "$" + channel;
        }
        return c.getPackageName() + "$" + ChannelType.LENS.getName();
    }
    public static String buildChannelKeyWithPrefix(Context c, @NonNull String prefix) {
        if (c == null) {
            return "";
        }
        if (c instanceof Activity) {
            String channel = ChannelType.getChannel((Activity)c);
            // For prefix "p", package "a.b" and channel "gallery", this gives "p:a.b$gallery".
            return prefix + ":" + c.getPackageName() + "$" + channel;
        }
        return prefix + ":" +c.getPackageName() + "$" + ChannelType.LENS.getName();
    }

    public static String getChannelKey(Context c) {
        return buildChannelKey(c);
    }

    public static String getDeKeyName(Context c) {
        return buildChannelKey(c);
    }
}
