package com.hihonor.notepad;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the notepad's scan provider (authority com.hihonor.notepad.scan.provider, in the
 * notepad app, not in this app), which the document and card pages ask for files to write into.
 * call("methodGetGrantedUri", arg, {count, isCardWhitWaterMark}) makes that many new files in the
 * notepad's folder, two a page for a watermarked card, and answers them as a prefix and file names
 * joined by ";"; call("getContentUri", ...) makes the file that takes a scan's result and answers it
 * as "key_doc_result". Nothing in the app registers it; a test registers it under that authority.
 */
public class NotepadScanProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.notepad.scan.provider";

    private static final String SPLIT = ";";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        File dir = new File(getContext().getFilesDir(), "notepad");
        Bundle result = new Bundle();
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return result;
            }
            if ("getContentUri".equals(method)) {
                result.putString("key_doc_result", Uri.fromFile(File.createTempFile("doc", ".json", dir)).toString());
            } else if ("methodGetGrantedUri".equals(method) && extras != null) {
                int count = extras.getInt("count") * (extras.getBoolean("isCardWhitWaterMark") ? 2 : 1);
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    names.append(i == 0 ? "" : SPLIT).append(File.createTempFile("note", ".jpg", dir).getName());
                }
                result.putString("key_uri_prefix", Uri.fromFile(dir) + "/");
                result.putString("key_uri_file_name_s", names.toString());
                result.putString("key_split_symbol", SPLIT);
            }
        } catch (IOException e) {
            return new Bundle();
        }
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
