package com.hihonor.lens.clone.util;

import android.content.Context;

/**
 * Holds the application context for the clone helpers that are called without one.
 */
public final class EnvUtil {
    private static final EnvUtil INSTANCE = new EnvUtil();

    private volatile Context context;

    private EnvUtil() {
    }

    public static EnvUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @param context any context; its application context is kept (a null one is kept as null)
     */
    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
