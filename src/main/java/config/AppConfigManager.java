package config;

import android.content.Context;

/**
 * Holds the application context for the media analysis parts that have none of their own, such
 * as the strategy elements that read app priorities. init must run before the scheduler starts.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private volatile Context context;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param context any context; its application context is kept
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @return the application context, or null before init
     */
    public Context getContext() {
        return context;
    }
}
