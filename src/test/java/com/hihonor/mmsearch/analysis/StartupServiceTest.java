package com.hihonor.mmsearch.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.hihonor.aipluginengine.plugin.PluginService;

import app.cvstatus.MediaEntities;

import com.hihonor.brain.INotify;
import com.hihonor.mmsearch.analysis.task.strategy.TaskDispatcher;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import config.AppConfigManager;
import model.AnalysisTask;
import scheduler.AnalysisScheduler;

/** A brain notification starts the background analysis, which writes OCR, label, aesthetics and face rows. */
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
    public void brainNotifyAnalysesPendingMedia() throws Exception {
        // the AI plugin engine, an app of its own, is installed
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.hihonor.aipluginengine", "com.hihonor.aipluginengine.plugin.PluginService"),
                Robolectric.setupService(PluginService.class).onBind(new Intent()));
        Bitmap text = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(text);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        canvas.drawText("HELLO WORLD", 40, 130, paint);
        addMedia("h1", save(text, "text.png").getPath());
        addMedia("h2", new File(context.getFilesDir(), "missing.png").getPath());
        Bitmap portrait = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(portrait);
        canvas.drawColor(Color.rgb(20, 30, 70));
        paint.setColor(Color.rgb(224, 172, 138));
        canvas.drawOval(130, 100, 270, 280, paint);
        addMedia("h3", save(portrait, "portrait.png").getPath());

        INotify brain = INotify.Stub.asInterface(
                Robolectric.buildService(StartupService.class).create().get().onBind(new Intent()));
        brain.onNotify(new HashMap<>());
        for (int i = 0; i < 1500 && AnalysisScheduler.getInstance().isRunning(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(AnalysisScheduler.getInstance().isRunning());

        DataManager db = DataManager.getInstance(context);
        try (Cursor cursor = db.query("SELECT ocr_text FROM ocr_result WHERE hash = ?", new Object[] {"h1"})) {
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.getString(0), cursor.getString(0).replace(" ", "").contains("HELLO"));
        }
        assertEquals(1, db.getCvStatusDao().findByHash("h1").ocrStatus);
        try (Cursor cursor = db.query("SELECT hash, sub_label, aesthetic_score FROM image_collection ORDER BY hash",
                null)) {
            assertTrue(cursor.moveToNext());
            assertEquals("h1", cursor.getString(0));
            assertEquals("document", cursor.getString(1));
            assertTrue(cursor.getFloat(2) > 0);
            assertTrue(cursor.moveToNext());
            assertEquals("h3", cursor.getString(0));
            assertFalse(cursor.moveToNext());
        }
        try (Cursor cursor = db.query("SELECT hash, scale_width FROM face", null)) {
            assertTrue(cursor.moveToNext());
            assertEquals("h3", cursor.getString(0));
            assertEquals(0.35f, cursor.getFloat(1), 0.05f);
            assertFalse(cursor.moveToNext());
        }
        assertEquals(1, db.getCvStatusDao().findByHash("h3").labelStatus);
        // an undecodable file fails once and is not retried on the next run
        assertEquals(-1, db.getCvStatusDao().findByHash("h2").ocrStatus);
        assertEquals(-1, db.getCvStatusDao().findByHash("h2").labelStatus);
        assertTrue(feature.FeatureSwitch.isServiceIdle());
    }

    @Test
    public void tasksOfAppsWithTheSamePriorityRunOldestFirst() {
        AppConfigManager.getInstance().init(context);
        List<AnalysisTask> tasks = new ArrayList<>();
        tasks.add(ocrTask("a3", "com.example.notes", 3000));
        tasks.add(ocrTask("b2", "com.example.gallery", 2000));
        tasks.add(ocrTask("a1", "com.example.notes", 1000));
        new TaskDispatcher().setTasks(tasks).dispatch();
        List<String> order = new ArrayList<>();
        tasks.forEach(task -> order.add(task.getMedia().getHash()));
        assertEquals(Arrays.asList("a1", "b2", "a3"), order);
    }

    private static AnalysisTask ocrTask(String hash, String pkg, long taken) {
        MediaEntities.MediaItem2 media = new MediaEntities.MediaItem2();
        media.setHash(hash);
        media.setAuthorize(pkg);
        media.setDatetaken(taken);
        return new AnalysisTask(AnalysisTask.TYPE_OCR, media);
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
        DataManager.getInstance(context).insertTable("mmsearch/multi_media", values);
    }

    private File save(Bitmap bitmap, String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
