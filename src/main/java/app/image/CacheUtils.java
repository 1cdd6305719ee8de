package app.image;

import logging.Logger2;

import android.content.Context;
import android.util.Base64;

public class CacheUtils {
    public static String getCachePath(Context context, String url) {
        return context.getApplicationContext().getCacheDir() + "/" + Base64.encodeToString(url.getBytes(), Base64.DEFAULT).replace('/', '_');
    }

    /**
     * The key is the Base64 text of url followed by _width_height, so sizes 200 and 300 end it
     * with _200_300. Any failure returns null.
     */
    public static String getCacheKey(String url, int width, int height) {
        try {
            return Base64.encodeToString(url.getBytes(), Base64.DEFAULT) + "_" + width + "_" + height;
        } catch (Throwable th) {
            Logger2.logThrowable(CacheUtils.class.getSimpleName(), "getCacheKey error", th);
            return null;
        }
    }
}
