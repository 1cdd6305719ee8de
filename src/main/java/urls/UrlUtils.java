package urls;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * Tells web links apart from other scanned text.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * @return true for an http or https url or a bare web address such as "example.com"
     */
    public static boolean isWebUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return URLUtil.isHttpUrl(text) || URLUtil.isHttpsUrl(text) || Patterns.WEB_URL.matcher(text).matches();
    }
}
