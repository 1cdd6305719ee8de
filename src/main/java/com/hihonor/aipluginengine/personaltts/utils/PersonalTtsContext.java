package com.hihonor.aipluginengine.personaltts.utils;

import android.content.Context;

/**
 * Personal class PersonalTtsContext
 */
public class PersonalTtsContext {
    /**
     * This stays null until setContext is called.
     */
    private Context mContext;

    /**
     * Get instance of PersonalTtsContext
     *
     * @return PersonalTtsContext Instance
     */
    public static PersonalTtsContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Get context
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Set context
     *
     * @param context context
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * The holder is initialized on the first getInstance call, and class initialization makes
     * INSTANCE a single object.
     */
    public static class SingletonHolder {
        private static final PersonalTtsContext INSTANCE =
                new PersonalTtsContext();

        private SingletonHolder() {}
    }
}
