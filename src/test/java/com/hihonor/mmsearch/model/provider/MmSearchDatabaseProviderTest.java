package com.hihonor.mmsearch.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.mmsearch.model.manager.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gallery reads the media index through the search database provider. */
@RunWith(RobolectricTestRunner.class)
public class MmSearchDatabaseProviderTest {
    private static final String ROOT = "content://com.hihonor.mmsearch.databaseProvider/";

    private final Context context = RuntimeEnvironment.getApplication();

    private final ContentResolver resolver = context.getContentResolver();

    @After
    public void closeDatabase() {
        DataManager.getInstance(context).close();
        DataManager.instance = null;
    }

    @Test
    public void galleryQueriesUnbuiltMediaAndFullSql() {
        addMedia("h1");
        addMedia("h2");
        assertEquals(2, count());
        try (Cursor cursor = resolver.query(Uri.parse(ROOT + "build_index/media/no_build?limit=1"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        try (Cursor cursor = resolver.query(Uri.parse(ROOT + "multi_media"), null,
                "SELECT hash FROM multi_media WHERE authorize = ? ORDER BY hash", new String[] {"com.example.gallery"}, null)) {
            cursor.moveToLast();
            assertEquals(2, cursor.getCount());
            assertEquals("h2", cursor.getString(0));
        }
        // full SQL without arguments: the caller passes no selectionArgs
        try (Cursor cursor = resolver.query(Uri.parse(ROOT + "multi_media"), null,
                "SELECT hash FROM multi_media", null, null)) {
            assertEquals(2, cursor.getCount());
        }

        // the gallery marks its entries built; new OCR text of h1 asks for a rebuild of that entry
        ContentValues built = new ContentValues();
        built.put("status", 1);
        assertEquals(2, resolver.update(Uri.parse(ROOT + "search_index"), built, null, null));
        assertEquals(0, count());
        ContentValues ocr = new ContentValues();
        ocr.put("hash", "h1");
        ocr.put("ocr_text", "HELLO");
        ocr.put("media_id", 1);
        ocr.put("prob", 0.9f);
        assertNotNull(resolver.insert(Uri.parse(ROOT + "ocr_result"), ocr));
        assertEquals(1, count());
    }

    @Test
    public void refusesUnknownPathsAndOcrWithoutHash() {
        assertNull(resolver.query(Uri.parse(ROOT + "no_such_table"), null, "SELECT 1", null, null));
        ContentValues ocr = new ContentValues();
        ocr.put("ocr_text", "text");
        assertNull(resolver.insert(Uri.parse(ROOT + "ocr_result"), ocr));
        assertNull(resolver.insert(Uri.parse(ROOT + "no_such_table"), ocr));
    }

    private int count() {
        try (Cursor cursor = resolver.query(Uri.parse(ROOT + "build_index/media/no_build_count"), null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        }
    }

    private void addMedia(String hash) {
        ContentValues values = new ContentValues();
        values.put("hash", hash);
        values.put("data", "/data/" + hash + ".jpg");
        values.put("mime_type", "image/jpeg");
        values.put("authorize", "com.example.gallery");
        values.put("item_id", "item-" + hash);
        values.put("index_id", "index-" + hash);
        values.put("file_path", "/sdcard/DCIM/" + hash + ".jpg");
        DataManager.getInstance(context).insertTable("mmsearch/multi_media", values);
    }
}
