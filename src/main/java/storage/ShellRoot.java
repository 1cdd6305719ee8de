package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named private preference files: each file name is its own store of string values.
 */
public final class ShellRoot {
    private static final ShellRoot INSTANCE = new ShellRoot();

    private ShellRoot() {
    }

    public static ShellRoot getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    /**
     * Written at once, so a read right after sees the value.
     */
    public void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).commit();
    }
}
