package utils;

import bean.AppInfo;

/**
 * Sizes of an update download.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /**
     * Bytes the user downloads: the patch for download type 1 with patch info, else the whole
     * package; 0 for no app info.
     */
    public static long getDownloadSize(AppInfo appInfo) {
        if (appInfo == null) {
            return 0L;
        }
        if (appInfo.getDownloadType() == 1 && appInfo.getPatchInfo() != null) {
            return appInfo.getPatchInfo().getPatchSize();
        }
        return appInfo.getApkSize();
    }
}
