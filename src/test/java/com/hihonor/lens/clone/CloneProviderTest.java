package com.hihonor.lens.clone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.mmsearch.model.manager.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** J36: the phone-clone app restores the media index through the provider the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class CloneProviderTest {
    private static final Uri ROOT = Uri.parse("content://com.hihonor.lens.clone.CloneProvider");
    private static final Uri MULTI_MEDIA = Uri.withAppendedPath(ROOT, "mmsearch/multi_media");

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        DataManager.getInstance(context).close();
        DataManager.instance = null;
    }

    @Test
    public void restoreWritesRowsOnceAndEndsTheSession() {
        ContentResolver resolver = context.getContentResolver();
        assertEquals(0, resolver.call(ROOT, "backup_query", "restore", null).getInt("version"));

        Bundle start = new Bundle();
        ArrayList<String> uris = new ArrayList<>();
        uris.add(MULTI_MEDIA.toString());
        start.putStringArrayList("uri_list", uris);
        JsonObject extra = new JsonObject();
        extra.addProperty("databases",
            "{\"mmsearch/multi_media\":{\"dbName\":\"mmsearch\",\"tableName\":\"multi_media\"}}");
        extra.addProperty("magic_ui_version", 35);
        start.putString("extra_data", extra.toString());
        Bundle permit = resolver.call(ROOT, "backup_recover_start", null, start);
        assertTrue(permit.getBoolean("permit"));
        assertEquals(1, permit.getStringArrayList("uri_list").size());

        ContentValues row = new ContentValues();
        row.put("hash", "h1");
        row.put("data", "/sdcard/DCIM/a.jpg");
        row.put("authorize", "com.example.gallery");
        row.put("item_id", "item1");
        row.put("index_id", "index1");
        row.put("file_path", "/sdcard/DCIM/a.jpg");
        resolver.insert(MULTI_MEDIA, row);
        resolver.insert(MULTI_MEDIA, row);
        assertEquals(1, DataManager.getInstance(context).getMultiMediaDao().countByHash("h1"));
        try (Cursor cursor = resolver.query(MULTI_MEDIA, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }

        resolver.call(ROOT, "backup_recover_complete", null, null);
        assertFalse(resolver.call(ROOT, "backup_recover_start", null, new Bundle()).getBoolean("permit"));
    }
}
