package MEOA;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * Checks the links that the code-scan safety check and browser jumps accept.
 */
public final class LensLinkChecker {
    private LensLinkChecker() {
    }

    /**
     * @param url scanned text
     * @return true for a non-empty http or https url, or a bare web address such as "example.com/a"
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String trimmed = url.trim();
        return URLUtil.isHttpUrl(trimmed) || URLUtil.isHttpsUrl(trimmed)
                || Patterns.WEB_URL.matcher(trimmed).matches();
    }
}
