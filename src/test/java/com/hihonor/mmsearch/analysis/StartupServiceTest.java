package com.hihonor.mmsearch.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hihonor.brain.INotify;
import com.hihonor.mmsearch.model.manager.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import scheduler.AnalysisScheduler;

/** J33: a brain notification starts the background analysis, which writes the OCR row of a media row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        DataManager.getInstance(context).close();
        DataManager.instance = null;
    }

    @Test
    public void brainNotifyRecognizesTextOfPendingMedia() throws Exception {
        addMedia("h1", textImage("HELLO WORLD").getPath());
        addMedia("h2", new File(context.getFilesDir(), "missing.png").getPath());

        INotify brain = INotify.Stub.asInterface(
                Robolectric.buildService(StartupService.class).create().get().onBind(new Intent()));
        brain.onNotify(new HashMap<>());
        for (int i = 0; i < 500 && AnalysisScheduler.getInstance().isRunning(); i++) {
            Thread.sleep(20);
        }
        assertFalse(AnalysisScheduler.getInstance().isRunning());

        DataManager db = DataManager.getInstance(context);
        try (Cursor cursor = db.query("SELECT ocr_text FROM ocr_result WHERE hash = ?", new Object[] {"h1"})) {
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.getString(0), cursor.getString(0).replace(" ", "").contains("HELLO"));
        }
        assertEquals(1, db.getCvStatusDao().findByHash("h1").ocrStatus);
        // an undecodable file fails once and is not retried on the next run
        assertEquals(-1, db.getCvStatusDao().findByHash("h2").ocrStatus);
        assertTrue(feature.FeatureSwitch.isServiceIdle());
    }

    private void addMedia(String hash, String path) {
        ContentValues values = new ContentValues();
        values.put("hash", hash);
        values.put("data", path);
        values.put("mime_type", "image/png");
        values.put("authorize", "com.example.gallery");
        values.put("item_id", "item-" + hash);
        values.put("index_id", "index-" + hash);
        values.put("file_path", "/sdcard/DCIM/" + hash + ".png");
        DataManager.getInstance(context).insertTable2("mmsearch/multi_media", values);
    }

    private File textImage(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText(text, 40, 130, paint);
        File file = new File(context.getFilesDir(), "text.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
