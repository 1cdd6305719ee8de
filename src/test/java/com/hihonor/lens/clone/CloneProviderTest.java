package com.hihonor.lens.clone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.gson.JsonObject;
import com.hihonor.mmsearch.model.manager.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/** The phone-clone app restores the media index through the provider the manifest declares. */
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

    @Test
    public void aFreshProviderAnswersCallsThatComeBeforeABackupOrRestore() throws Exception {
        // a provider process started anew: no item list yet, and backup_start without extras
        ContentResolver resolver = context.getContentResolver();
        Uri zip = Uri.withAppendedPath(ROOT, "clone_pack/transmitdir.zip");
        assertNull(resolver.openFileDescriptor(zip, "r"));
        assertEquals(-1, resolver.update(zip, null, null, null));
        assertTrue(resolver.call(ROOT, "backup_start", "backup", null).isEmpty());
    }

    @Test
    public void backupOfTheIndexAndItsFilesRestoresOnAWipedPhone() throws Exception {
        ContentResolver resolver = context.getContentResolver();
        File photo = new File(context.getFilesDir(), "transmitdir/com.example.client_1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ContentValues row = new ContentValues();
        row.put("hash", "h1");
        row.put("data", photo.getPath());
        row.put("authorize", "com.example.client");
        row.put("item_id", "item1");
        row.put("index_id", "index1");
        row.put("file_path", "/sdcard/DCIM/a.jpg");
        DataManager.getInstance(context).insertTable("mmsearch/multi_media", row);

        // old phone: the clone app reads every listed table and file
        Bundle backup = resolver.call(ROOT, "backup_query", "backup", null);
        ArrayList<ContentValues> rows = new ArrayList<>();
        ArrayList<Uri> rowUris = new ArrayList<>();
        for (String uri : backup.getStringArrayList("uri_list")) {
            try (Cursor cursor = resolver.query(Uri.parse(uri), null, null, null, null)) {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                    rows.add(values);
                    rowUris.add(Uri.parse(uri));
                }
            }
        }
        Uri zip = Uri.parse(backup.getStringArrayList("openfile_uri_list").get(0));
        byte[] packed;
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(zip, "r");
                InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            packed = in.readAllBytes();
        }
        resolver.call(ROOT, "backup_complete", null, null);

        // new phone: nothing of the index is there until the restore
        DataManager.getInstance(context).close();
        DataManager.instance = null;
        context.deleteDatabase("mmsearch.db");
        photo.delete();
        resolver.call(ROOT, "backup_query", "restore", null);
        assertTrue(resolver.call(ROOT, "backup_recover_start", null, backup).getBoolean("permit"));
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(zip, "w");
                OutputStream out = new FileOutputStream(fd.getFileDescriptor())) {
            out.write(packed);
        }
        resolver.update(zip, null, null, null);
        for (int i = 0; i < rows.size(); i++) {
            resolver.insert(rowUris.get(i), rows.get(i));
        }
        resolver.call(ROOT, "backup_recover_complete", null, null);

        assertEquals(1, DataManager.getInstance(context).getMultiMediaDao().findByHash("h1").cloneTag);
        assertNotNull(DataManager.getInstance(context).getCvStatusDao().findByHash("h1"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(photo.toPath()));
    }
}
