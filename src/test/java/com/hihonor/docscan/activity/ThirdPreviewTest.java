package com.hihonor.docscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Toolbar;

import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanDetect;
import com.hihonor.notepad.NotepadScanProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import prefs.MagicTextSettings;

/** Pages handed to the document preview are rectified; saving writes them back and answers the notepad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowUnseekableOs.class)
public class ThirdPreviewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        MagicTextSettings.setAgreementAccepted(context, true);
    }

    @Test
    public void handedPagesAreRectifiedSavedAndReturnedToTheNotepad() throws Exception {
        Robolectric.setupContentProvider(NotepadScanProvider.class, NotepadScanProvider.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        openDocumentEngine(context);
        ArrayList<Uri> pages = new ArrayList<>();
        pages.add(page(context, "page1.jpg", Color.WHITE));
        pages.add(page(context, "page2.jpg", Color.LTGRAY));
        Intent intent = new Intent("com.hihonor.docscan.action.ThirdPreview").setPackage(context.getPackageName());
        intent.putParcelableArrayListExtra("key_scan_uri_list", pages);
        intent.putExtra("lensTab", "doc_scan");
        intent.putExtra("outer_calling_pkg", "com.hihonor.notepad");

        // the notepad starts the preview on an unlocked phone
        PreviewActivity activity = start(context, intent, "com.hihonor.notepad");
        waitFor(() -> activity.mPreviewController.getModels() != null
                && activity.mPreviewController.getModels().size() == 2
                && activity.mPreviewController.getModels().stream().allMatch(MediaItem::isEdited));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.preview) + "(2)", toolbar.getTitle().toString());
        activity.onBackPressed();
        waitFor(activity::isFinishing);

        assertEquals(2023, shadowOf(activity).getResultCode());
        Uri reply = Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("originFileUri"));
        assertTrue(new String(Files.readAllBytes(new File(reply.getPath()).toPath())).contains("\"page1.jpg\""));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pages.get(0).getPath(), saved);
        assertTrue(saved.outWidth < 600 && saved.outHeight < 800);
        File scanDir = DrStorage.getScanDir(context, "com.hihonor.notepad");
        assertEquals(0, scanDir.listFiles((dir, name) -> name.endsWith("_warp.jpg")).length);
    }

    @Test
    public void rotatedPageIsDatedInSeconds() throws Exception {
        Robolectric.setupContentProvider(NotepadScanProvider.class, NotepadScanProvider.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        openDocumentEngine(context);
        ArrayList<Uri> pages = new ArrayList<>();
        pages.add(page(context, "page1.jpg", Color.WHITE));
        Intent intent = new Intent("com.hihonor.docscan.action.ThirdPreview").setPackage(context.getPackageName());
        intent.putParcelableArrayListExtra("key_scan_uri_list", pages);
        intent.putExtra("outer_calling_pkg", "com.hihonor.notepad");
        PreviewActivity activity = start(context, intent, "com.hihonor.notepad");
        waitFor(() -> activity.mPreviewController.getModels() != null
                && activity.mPreviewController.getModels().size() == 1
                && activity.mPreviewController.getModels().get(0).isEdited());
        MediaItem item = activity.mPreviewController.getModels().get(0);
        int before = item.getRotation(activity);

        // the page drops a click while its loading view or an earlier click is still running
        waitFor(() -> {
            if (item.getRotation(activity) == before && !item.isHandling()) {
                activity.findViewById(R.id.action_rotate).performClick();
            }
            return item.getRotation(activity) != before && !item.isHandling();
        });
        long nowInSec = System.currentTimeMillis() / 1000;
        assertTrue(item.getDateModifiedInSec() > nowInSec - 60 && item.getDateModifiedInSec() <= nowInSec);
    }

    @Test
    public void galleryRectifyWithoutExtrasEndsThePage() {
        Intent intent = new Intent("com.hihonor.docscan.action.RECTIFY").setPackage(context.getPackageName());
        PreviewActivity activity = start(context, intent, "com.hihonor.photos");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void lockedPhoneKeepsTheNotepadOut() {
        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        Intent intent = new Intent("com.hihonor.docscan.action.ThirdPreview").setPackage(context.getPackageName())
                .putExtra("outer_calling_pkg", "com.hihonor.notepad");
        PreviewActivity activity = start(context, intent, "com.hihonor.notepad");
        assertTrue(activity.isFinishing());
        assertNull(activity.mPreviewController);
    }

    /**
     * Starts the activity the manifest resolves the intent to, as started by the calling package. Activities get
     * a context tied to the display, as on a device (the page measures the screen through it).
     */
    static PreviewActivity start(Context context, Intent intent, String caller) {
        System.setProperty("robolectric.createActivityContexts", "true");
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(PreviewActivity.class.getName(), info.activityInfo.name);
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent);
        shadowOf(controller.get()).setCallingPackage(caller);
        return controller.setup().get();
    }

    /**
     * Opens the document engine as the scan page does before it hands its pages on.
     */
    static void openDocumentEngine(Context context) {
        CompManager.getFirstComp(IDocScanDetect.class).get().init(context);
    }

    /**
     * Writes a JPEG page of one colour with a dark frame (the document edge) and returns its file URI.
     */
    static Uri page(Context context, String name, int paper) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        canvas.clipRect(60, 60, 540, 740);
        canvas.drawColor(paper);
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Runs the main looper, its clock moving with the wait (delayed posts run too), until the condition holds,
     * for at most 30 s.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1500);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
