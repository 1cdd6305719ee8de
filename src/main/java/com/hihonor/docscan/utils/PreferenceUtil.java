/*
 * Reads and writes int, string and string-set values in app-private SharedPreferences files named
 * by the caller, falling back to the docscan_config file. Each short method passes PREFERENCE_NAME
 * to its package twin, and each package twin routes a null file name back to the short method. So
 * null always lands in docscan_config, and the recursion ends after one hop. Writes go through
 * commit, which saves synchronously on the calling thread, and every read and write is logged with
 * key, value and file name.
 */
package com.hihonor.docscan.utils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * PreferenceUtil shared utility used to read preference.
 */
public class PreferenceUtil {
    /**
     * Public key name for a capture setting; no method in this class uses it directly.
     */
    public static final String CAPTURE_MODE = "capture_mode";

    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PreferenceUtil");

    /**
     * Default preferences file, used when a caller gives no file name.
     */
    private static final String PREFERENCE_NAME = "docscan_config";

    private PreferenceUtil() {
    }

    public static int readInt(Context context, String key, int defaultValue) {
        return readPackageInt(context, PREFERENCE_NAME, key, defaultValue);
    }

    /**
     * packageName is used as the SharedPreferences file name, opened through the application
     * context in MODE_PRIVATE so that only this app can read it.
     */
    public static int readPackageInt(Context context, String packageName, String key, int defaultValue) {
        if (packageName == null) {
            // default
            return readInt(context, key, defaultValue);
        }
        SharedPreferences preferences = context.getApplicationContext()
            .getSharedPreferences(packageName, Context.MODE_PRIVATE);
        // A missing key yields defaultValue; a key holding another type makes getInt throw
        // ClassCastException.
        int value = preferences.getInt(key, defaultValue);
        Logger2.info(TAG, "readPackageInt,key:" + key + ",value:" + value + ",packageName:" + packageName);
        return value;
    }

    /**
     * readPackageString.
     *
     * @param context context
     * @param packageName preferences
     * @param key key
     * @param defaultValue defaultValue
     * @return string
     */
    public static String readPackageString(Context context, String packageName, String key, String defaultValue) {
        if (packageName == null) {
            // default
            return readString(context, key, defaultValue);
        }
        SharedPreferences preferences = context.getApplicationContext()
            .getSharedPreferences(packageName, Context.MODE_PRIVATE);
        String value = preferences.getString(key, defaultValue);
        Logger2.info(TAG, "readPackageString,key:" + key + ",value:" + value + ",packageName:" + packageName);
        return value;
    }

    /**
     * readPackageStringSet.
     *
     * @param context context
     * @param packageName preferences
     * @param key key
     * @param defaultValue defaultValue
     * @return set
     */
    public static Set<String> readPackageStringSet(Context context, String packageName,
        String key, Set<String> defaultValue) {
        if (packageName == null) {
            // default
            return readStringSet(context, key, defaultValue);
        }
        SharedPreferences preferences = context.getApplicationContext()
            .getSharedPreferences(packageName, Context.MODE_PRIVATE);
        // Callers should copy the returned set before changing it rather than modify the instance
        // SharedPreferences hands back.
        Set<String> value = preferences.getStringSet(key, defaultValue);
        Logger2.info(TAG, "readPackageString,key:" + key + ",value:" + value + ",packageName:" + packageName);
        return value;
    }

    public static String readString(Context context, String key, String defaultValue) {
        return readPackageString(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static Set<String> readStringSet(Context context, String key, Set<String> defaultValue) {
        return readPackageStringSet(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static void writeInt(Context context, String key, int value) {
        writePackageInt(context, PREFERENCE_NAME, key, value);
    }

    public static void writePackageInt(Context context, String packageName, String key, int value) {
        // Logged before the null check, so a null file name logs once with null and again with
        // docscan_config through writeInt.
        Logger2.info(TAG, "writePackageInt,key:" + key + ",value:" + value + ",packageName:" + packageName);
        // default
        if (packageName == null) {
            writeInt(context, key, value);
            return;
        }
        SharedPreferences preferences = context.getApplicationContext()
            .getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so a caller on the main thread waits for storage.
        editor.commit();
    }

    /**
     * writePackageString.
     *
     * @param context context
     * @param packageName preferences
     * @param key key
     * @param value value
     */
    public static void writePackageString(Context context, String packageName, String key, String value) {
        if (packageName == null) {
            // default
            writeString(context, key, value);
            return;
        }
        // Logged after the null check, so each call logs once, with the file name actually
        // written.
        Logger2.info(TAG, "writePackageString,key:" + key + ",value:" + value + ",packageName:" + packageName);
        SharedPreferences preferences = context.getApplicationContext()
            .getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * writePackageStringSet.
     *
     * @param context context
     * @param packageName preferences
     * @param key key
     * @param value set
     */
    public static void writePackageStringSet(Context context, String packageName,
        String key, Set<String> value) {
        if (packageName == null) {
            writeStringSet(context, key, value);
            return;
        }
        // Like writePackageString, this logs under the writePackageString label once the file name
        // is known.
        Logger2.info(TAG, "writePackageString,key:" + key + ",value:" + value + ",packageName:" + packageName);
        SharedPreferences preferences = context.getApplicationContext()
            .getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static void writeString(Context context, String key, String value) {
        writePackageString(context, PREFERENCE_NAME, key, value);
    }

    public static void writeStringSet(Context context, String key, Set<String> value) {
        writePackageStringSet(context, PREFERENCE_NAME, key, value);
    }
}
