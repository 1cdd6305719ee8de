package com.hihonor.lens.clone.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.lens.clone.data.KvItemBean;
import com.hihonor.mmsearch.model.manager.DataManager;

import java.io.File;
import java.util.Map;

/**
 * Checks and copies of the clone data on this device: the mmsearch tables, the shared preference
 * files and the files under the app's files dir. Helpers without a context use the one EnvUtil
 * holds. A shared preference value travels with its type, one of the TYPE_ codes that the clone
 * configuration names per key.
 */
public final class CloneUtil {
    public static final int TYPE_INT = 1;

    public static final int TYPE_LONG = 2;

    public static final int TYPE_FLOAT = 3;

    public static final int TYPE_BOOLEAN = 4;

    public static final int TYPE_STRING = 5;

    private CloneUtil() {
    }

    /**
     * @return the OS version of this device, compared between old and new device to decide
     *     which items may move up or down a version
     */
    public static int getMagicOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * @return true when the search database has a table of that name
     */
    public static boolean isTableExists(String tableName) {
        Context context = EnvUtil.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        try (Cursor cursor = DataManager.getInstance(context).query(
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new Object[] {tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /**
     * @return true when the table exists and holds at least one row to copy
     */
    public static boolean isDbDataExists(String tableName) {
        if (!isTableExists(tableName)) {
            return false;
        }
        String quoted = "\"" + tableName.replace("\"", "\"\"") + "\"";
        try (Cursor cursor = DataManager.getInstance(EnvUtil.getInstance().getContext())
                .query("SELECT count(*) FROM " + quoted, null)) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /**
     * @return true when the shared preference file holds the key
     */
    public static boolean isKvDataExists(String kvName, String key) {
        Context context = EnvUtil.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(kvName) || TextUtils.isEmpty(key)) {
            return false;
        }
        return context.getSharedPreferences(kvName, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * @param relativePath path under the app's files dir
     * @return true when the file or folder is there
     */
    public static boolean isFileDataExists(String relativePath) {
        Context context = EnvUtil.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(relativePath)) {
            return false;
        }
        return new File(context.getFilesDir(), relativePath).exists();
    }

    /**
     * Writes the restored values into the shared preference file; only keys the item lists are
     * written, each as its listed type. A value that does not convert to its type is skipped.
     */
    public static void insertSp(Context context, String fileName, ContentValues values,
            Map<String, KvItemBean.KvType> types) {
        if (context == null || values == null || types == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, KvItemBean.KvType> entry : types.entrySet()) {
            String key = entry.getKey();
            if (!values.containsKey(key)) {
                continue;
            }
            switch (entry.getValue().getType()) {
                case TYPE_INT:
                    putIfPresent(editor, key, values.getAsInteger(key));
                    break;
                case TYPE_LONG:
                    putIfPresent(editor, key, values.getAsLong(key));
                    break;
                case TYPE_FLOAT:
                    putIfPresent(editor, key, values.getAsFloat(key));
                    break;
                case TYPE_BOOLEAN:
                    putIfPresent(editor, key, values.getAsBoolean(key));
                    break;
                case TYPE_STRING:
                    putIfPresent(editor, key, values.getAsString(key));
                    break;
                default:
                    break;
            }
        }
        editor.apply();
    }

    private static void putIfPresent(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
    }

    /**
     * @return the stored value as its listed type, or null when the key is missing or holds
     *     another type
     */
    public static Object querySp(Context context, String name, String key, int type) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Object value = prefs.getAll().get(key);
        switch (type) {
            case TYPE_INT:
                return value instanceof Integer ? value : null;
            case TYPE_LONG:
                return value instanceof Long ? value : null;
            case TYPE_FLOAT:
                return value instanceof Float ? value : null;
            case TYPE_BOOLEAN:
                // MatrixCursor has no boolean column type, so true and false travel as 1 and 0
                return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : null;
            case TYPE_STRING:
                return value instanceof String ? value : null;
            default:
                return null;
        }
    }
}
