package com.hihonor.appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app market's update-query provider (authority com.hihonor.appmarket.provider,
 * in the market app, not in this app). It answers from the store's catalogue, the JSON array in
 * the file {@link #CATALOGUE_FILE} of its files directory: one entry per app, in the app info
 * form of the market's answer (pkgName, versionCode, versionName, desc, apkSize ...).
 * call("queryAppUpdateInfo") compares the entry of the package asked about with the version code
 * installed on this phone: a higher one is answered with result code 0 and the entry as
 * "resultData"; no entry, or none higher, with result code 3 "no new version". Other methods are
 * unknown to it and return null. Nothing in the app registers it; a test that needs an installed
 * market registers it under that authority.
 */
public class AppMarketUpdateProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.appmarket.provider";

    /**
     * Result code of "the store knows the app but has no newer version".
     */
    public static final int RESULT_NO_UPDATE = 3;

    /**
     * The catalogue's file name in the market's files directory.
     */
    public static final String CATALOGUE_FILE = "appmarket_catalogue.json";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"queryAppUpdateInfo".equals(method)) {
            return null;
        }
        String packageName = extras == null ? "" : extras.getString("packageName", "");
        Bundle result = new Bundle();
        JSONObject entry = catalogueEntry(packageName);
        if (entry != null && entry.optLong("versionCode") > installedVersionCode(packageName)) {
            result.putInt("resultCode", 0);
            result.putString("resultMessage", "new version " + entry.optString("versionName"));
            result.putString("resultData", entry.toString());
        } else {
            result.putInt("resultCode", RESULT_NO_UPDATE);
            result.putString("resultMessage", "no new version of " + packageName);
        }
        return result;
    }

    private JSONObject catalogueEntry(String packageName) {
        File file = new File(getContext().getFilesDir(), CATALOGUE_FILE);
        try {
            JSONArray apps = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < apps.length(); i++) {
                if (packageName.equals(apps.getJSONObject(i).optString("pkgName"))) {
                    return apps.getJSONObject(i);
                }
            }
        } catch (IOException | JSONException e) {
            return null;
        }
        return null;
    }

    private long installedVersionCode(String packageName) {
        try {
            return getContext().getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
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
