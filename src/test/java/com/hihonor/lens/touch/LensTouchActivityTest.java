package com.hihonor.lens.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.agreement.AgreementManager;

import panel.Boundary;

import com.hihonor.lens.R;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.touch.widget.menu.MenuItem2;
import com.hihonor.lens.vision.VisionOverLayout;
import com.hihonor.lens.vision.widget.MultiObjOverlayView;
import com.hihonor.lens.vision.widget.OcrOverlayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.TimeUnit;

/** Screen recognition shows the screenshot and lets the user select the text recognised on it, spaces kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "SYLELIA")
public class LensTouchActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void chinaRegion() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
    }

    @Test
    public void screenshotTextIsRecognisedAndSelectedFromTheMenu() throws Exception {
        AgreementManager.setAgreementAccepted(context, true);
        Bitmap screenshot = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        canvas.drawText("Meeting at the library", 30, 350, paint);
        canvas.drawText("Bring your notes", 30, 450, paint);
        Intent intent = touchIntent().putExtras(BitmapBundleUtils.createBitmapBundle(screenshot))
            .putExtra("PanelStyle", -1).putExtra("is_support_privacy", true)
            .putExtra("packageName", "com.example.notes").putExtra("activityName", "NoteActivity");
        LensTouchActivity page = Robolectric.buildActivity(LensTouchActivity.class, intent).setup().get();
        ImageView shown = page.findViewById(R.id.touch_image_view);
        assertSame(screenshot, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        View select = null;
        for (long end = System.currentTimeMillis() + 30_000; select == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            for (int i = 0; i < page.menuLayout.getChildCount(); i++) {
                Object item = page.menuLayout.getChildAt(i).getTag();
                if (item instanceof MenuItem2 && ((MenuItem2) item).getMenuId() == MenuItem2.MenuId.SELECT) {
                    select = page.menuLayout.getChildAt(i);
                }
            }
        }
        assertNotNull("no select-all button", select);
        VisionOverLayout overlay = page.findViewById(R.id.vision_over_layout);
        String text = overlay.ocrOverlay.selectionState.getTextInfo().getValue();
        assertTrue(text, text.contains("library") && text.contains("notes"));
        select.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(overlay.ocrOverlay.isTextSelected());
        assertTrue(page.allSelected);
        // what the copy menu copies: whole lines, and a part of a line, with their spaces
        String selected = overlay.ocrOverlay.selectionState.typedText.toString();
        assertTrue(selected, selected.contains("Meeting at the library") && selected.contains("Bring your notes"));
        overlay.ocrOverlay.selectRange(0, 2, 0, 4);
        assertEquals("at the", overlay.ocrOverlay.selectionState.typedText.toString());
    }

    @Test
    public void aTapInsideTheSelectionShowsItsMenu() throws Exception {
        AgreementManager.setAgreementAccepted(context, true);
        Bitmap screenshot = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        canvas.drawText("Meeting at the library", 30, 350, paint);
        LensTouchActivity page = Robolectric.buildActivity(LensTouchActivity.class,
            touchIntent().putExtras(BitmapBundleUtils.createBitmapBundle(screenshot))).setup().get();
        OcrOverlayView text = page.visionOverlay.ocrOverlay;
        for (long end = System.currentTimeMillis() + 30_000; text.selectionState.getTextInfo() == null
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        page.visionOverlay.selectAll(true);
        ShadowLooper.idleMainLooper();
        assertTrue(text.isTextSelected());
        // a tap on the selected line, in the middle of the line
        float[] point = {250, 335};
        text.getDrawMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            page.onTouchOverlay(page.photoView, MotionEvent.obtain(now, now, action, point[0], point[1], 0));
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNotNull(text.actionMenu.getAnchor());
        assertEquals(View.VISIBLE, text.actionMenu.getView().getVisibility());
    }

    @Test
    public void noConsentGoesToWelcomeAndARestoredPageWithoutScreenshotCloses() {
        LensTouchActivity page = Robolectric.buildActivity(LensTouchActivity.class,
            touchIntent().putExtras(BitmapBundleUtils.createBitmapBundle(Bitmap.createBitmap(64, 64,
                Bitmap.Config.ARGB_8888)))).setup().get();
        Intent welcome = shadowOf(context).getNextStartedActivity();
        assertEquals("com.hihonor.lens.welcome.WelcomeActivity", welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("is_touch", false));
        assertTrue(page.isFinishing());

        AgreementManager.setAgreementAccepted(context, true);
        LensTouchActivity restored = Robolectric.buildActivity(LensTouchActivity.class, touchIntent())
            .setup(new Bundle()).get();
        assertTrue(restored.isFinishing());
    }

    @Test
    public void aTappedObjectOpensTheThingPanelWithTheObjectCutOut() throws Exception {
        AgreementManager.setAgreementAccepted(context, true);
        Bitmap screenshot = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(120, 500, 420, 800, paint);
        LensTouchActivity page = Robolectric.buildActivity(LensTouchActivity.class,
            touchIntent().putExtras(BitmapBundleUtils.createBitmapBundle(screenshot))).setup().get();
        MultiObjOverlayView objects = page.visionOverlay.multiObjOverlay;
        for (long end = System.currentTimeMillis() + 30_000; objects.multiObjPojoList.isEmpty()
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        float[] point = {270, 650};
        objects.getDrawMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            page.onTouchOverlay(page.photoView, MotionEvent.obtain(now, now, action, point[0], point[1], 0));
        }
        assertEquals(Boundary.THING, page.sheetPanel.getCurrentPanelType());
        Bitmap cutOut = page.thingPanel.getPojoBitmap();
        assertTrue(cutOut.getWidth() < 320 && cutOut.getHeight() < 320);
        assertEquals(Color.RED, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2));
    }

    private Intent touchIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hn://com.hihonor.lens/touch_main"));
        intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(LensTouchActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
