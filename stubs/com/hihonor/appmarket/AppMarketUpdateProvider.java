package com.hihonor.appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the app market's update-query provider (authority com.hihonor.appmarket.provider,
 * in the market app, not in this app). It answers like a store that has no newer version of any
 * app: call("queryAppUpdateInfo") returns result code 3 with "no new version" and no data. Other
 * methods are unknown to it and return null. Nothing in the app registers it; a test that needs an
 * installed market registers it under that authority.
 */
public class AppMarketUpdateProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.appmarket.provider";

    /**
     * Result code of "the store knows the app but has no newer version".
     */
    public static final int RESULT_NO_UPDATE = 3;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"queryAppUpdateInfo".equals(method)) {
            return null;
        }
        Bundle result = new Bundle();
        result.putInt("resultCode", RESULT_NO_UPDATE);
        result.putString("resultMessage", "no new version of "
            + (extras == null ? "" : extras.getString("packageName", "")));
        return result;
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
