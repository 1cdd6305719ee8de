package app.device;

import analytics.config.AnalyticsConfig;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide analytics settings. The upload URL is the collect URL that the app hands on at
 * its start (setAnalyticsConfig); until then there is none and events stay cached on the device.
 */
public final class AppConfig {
    /**
     * Seconds between two statistics reports and between two legacy-mode reports.
     */
    private static final long STAT_REPORT_INTERVAL_SECONDS = 24L * 60L * 60L;
    private static final long OLD_REPORT_INTERVAL_SECONDS = 30L * 60L;

    /**
     * Events per report and cache size in MB.
     */
    private static final int REPORT_LIMIT_NUM = 30;
    private static final int CACHE_LIMIT_SIZE_MB = 5;

    private static final Set<String> TAGS = new CopyOnWriteArraySet<>();

    private static volatile boolean newMode;

    private static volatile String[] uploadUrls = new String[0];

    private AppConfig() {
    }

    /**
     * The device-id collection config; "" when none was given.
     */
    public static String getConfig() {
        return "";
    }

    public static String getGlobalAppId() {
        return "";
    }

    public static String[] getUploadUrls() {
        return uploadUrls.clone();
    }

    /**
     * Takes the analytics config the app starts with: its collect URL (the config's primary id)
     * becomes the upload URL; an empty one leaves none.
     */
    public static void setAnalyticsConfig(AnalyticsConfig config) {
        String url = config == null ? null : config.core.getPrimaryId();
        uploadUrls = TextUtils.isEmpty(url) ? new String[0] : new String[] {url};
    }

    public static void setNewMode(boolean enabled) {
        newMode = enabled;
    }

    /**
     * True once an event was recorded in the new report mode.
     */
    public static boolean isNewReportMode() {
        return newMode;
    }

    public static int getReportLimitNum() {
        return REPORT_LIMIT_NUM;
    }

    public static int getCacheLimitSize() {
        return CACHE_LIMIT_SIZE_MB;
    }

    public static long getStatReportInterval() {
        return STAT_REPORT_INTERVAL_SECONDS;
    }

    public static long getOldReportInterval() {
        return OLD_REPORT_INTERVAL_SECONDS;
    }

    /**
     * Reports go out while the app is in the background only when upload servers are set.
     */
    public static boolean isBackgroundReportEnabled() {
        return getUploadUrls().length > 0;
    }

    /**
     * The tags events were recorded under.
     */
    public static Set<String> getTags() {
        return Collections.unmodifiableSet(TAGS);
    }

    static void addTag(String tag) {
        if (tag != null) {
            TAGS.add(tag);
        }
    }
}
