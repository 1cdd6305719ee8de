package com.hihonor.assistant;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the assistant app's personal-settings provider (authority
 * com.hihonor.assistant.yoyoBusiness, in the assistant app, not in this app). It keeps the values
 * it is given for the life of the provider: call("updatePersonalSettings", group, {key, value})
 * stores value under key, and call("queryPersonalSettings", key, null) returns {key: value}, or an
 * empty bundle for a key never stored. Nothing in the app registers it; a test that needs the
 * assistant registers it under that authority.
 */
public class YoyoBusinessProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.assistant.yoyoBusiness";

    private final Map<String, String> settings = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("queryPersonalSettings".equals(method)) {
            if (arg != null && settings.containsKey(arg)) {
                result.putString(arg, settings.get(arg));
            }
            return result;
        }
        if ("updatePersonalSettings".equals(method) && extras != null) {
            String key = extras.getString("key");
            String value = extras.getString("value");
            if (key == null || value == null) {
                return null;
            }
            settings.put(key, value);
            result.putBoolean("result", true);
            return result;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
