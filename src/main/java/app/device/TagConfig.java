package app.device;

import android.app.Application;
import android.text.TextUtils;

import common.AppUtils;

/**
 * Per-tag analytics settings.
 */
public final class TagConfig {
    private TagConfig() {
    }

    /**
     * The app id a tag reports under: the global one, else this app's package name.
     */
    public static String getAppId(String tag) {
        String global = AppConfig.getGlobalAppId();
        if (!TextUtils.isEmpty(global)) {
            return global;
        }
        Application app = AppUtils.getApplication();
        return app == null ? "" : app.getPackageName();
    }

    /**
     * The upload address of the tag's events of this type: the first configured URL with the type
     * as path; "" when no URL is configured.
     */
    public static String getUploadUrl(String tag, String type) {
        String[] urls = AppConfig.getUploadUrls();
        return urls.length == 0 ? "" : urls[0] + "/" + type;
    }
}
