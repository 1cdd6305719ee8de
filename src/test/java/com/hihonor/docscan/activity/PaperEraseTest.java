package com.hihonor.docscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.docscan.R;
import com.hihonor.lens.common.view.PaperEraseView;
import com.hihonor.notepad.NotepadScanProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import prefs.MagicTextSettings;

/** An exam paper opened in erase mode (KEY_PREVIEW_ENTER_PAPER_ERASE=22) is saved back without its ink. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUnseekableOs.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperEraseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void acceptAgreement() {
        MagicTextSettings.setAgreementAccepted(context, true);
    }

    @Test
    public void eraseModePageComesBackWithoutInk() throws Exception {
        Bitmap paper = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paper);
        canvas.drawColor(Color.DKGRAY);
        canvas.clipRect(60, 60, 540, 740);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.RED);
        ink.setStrokeWidth(12);
        canvas.drawLine(120, 200, 480, 260, ink);
        canvas.drawLine(120, 400, 480, 500, ink);
        File file = new File(context.getFilesDir(), "exam.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            paper.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ArrayList<Uri> pages = new ArrayList<>();
        pages.add(Uri.fromFile(file));
        assertTrue(redPixels(paper) > 500);
        Intent intent = new Intent("com.hihonor.docscan.action.ThirdPreview").setPackage(context.getPackageName());
        intent.putParcelableArrayListExtra("key_scan_uri_list", pages);
        intent.putExtra("KEY_PREVIEW_ENTER_PAPER_ERASE", 22);

        Robolectric.setupContentProvider(NotepadScanProvider.class, NotepadScanProvider.AUTHORITY);
        ThirdPreviewTest.openDocumentEngine(context);
        PreviewActivity activity = ThirdPreviewTest.start(context, intent, "com.hihonor.lens");
        // The tools are enabled once the page's own erase is back; decoding on two threads at once can abort
        // Robolectric's native graphics.
        ThirdPreviewTest.waitFor(() -> activity.findViewById(R.id.action_erase) != null
                && activity.findViewById(R.id.action_erase).isEnabled());
        assertTrue(activity.mPreviewController.getMediaItem().isPaper());
        assertNull(activity.findViewById(R.id.action_effect));

        // back saves the erased page over the handed file (asking the notepad's provider for files first) and closes
        activity.onBackPressed();
        ThirdPreviewTest.waitFor(activity::isFinishing);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(0, redPixels(saved));
        assertTrue(Color.green(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4)) > 200);
    }

    @Test
    public void eraseStrokesUndoAndRedo() {
        PaperEraseView view = new PaperEraseView(context);
        view.setEraseBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888), null);
        view.setClickable(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        stroke(view);
        stroke(view);
        assertEquals(2, view.getPathCount());
        view.undo();
        view.undo();
        view.undo();
        assertEquals(0, view.getPathCount());
        view.preview();
        assertEquals(1, view.getPathCount());
        stroke(view);
        view.preview();
        assertEquals("a new stroke drops what was undone", 2, view.getPathCount());
    }

    private static void stroke(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x - 40, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + 40, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + 40, y, 0));
    }

    private static int redPixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int color = bitmap.getPixel(x, y);
                if (Color.red(color) > 150 && Color.green(color) < 100 && Color.blue(color) < 100) {
                    count++;
                }
            }
        }
        return count;
    }
}
