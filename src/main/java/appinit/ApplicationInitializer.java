package appinit;

import android.content.Context;

/**
 * Keeps the application context for the code router, which can be started from any process
 * (the app or its aolens process).
 */
public final class ApplicationInitializer {
    private static volatile Context appContext;

    private ApplicationInitializer() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    /**
     * @return the context given to init, or null before init
     */
    public static Context getContext() {
        return appContext;
    }
}
