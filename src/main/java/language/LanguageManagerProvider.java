package language;

import android.content.Context;

/**
 * Holds the one {@link LanguageManager} that the translation pages share. The camera page releases
 * it when it leaves; the next page that needs it initialises it again from the saved pair.
 */
public final class LanguageManagerProvider {
    private static final LanguageManagerProvider INSTANCE = new LanguageManagerProvider();

    private LanguageManager languageManager;

    private LanguageManagerProvider() {
    }

    public static LanguageManagerProvider getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInitialized() {
        return languageManager != null;
    }

    /**
     * Creates the manager once; later calls keep it.
     *
     * @param context context
     */
    public synchronized void init(Context context) {
        if (languageManager == null) {
            languageManager = new LanguageManager(context.getApplicationContext());
        }
    }

    /**
     * Returns null until {@link #init(Context)} ran.
     *
     * @return the shared manager
     */
    public synchronized LanguageManager getLanguageManager() {
        return languageManager;
    }

    public synchronized void release() {
        languageManager = null;
    }
}
