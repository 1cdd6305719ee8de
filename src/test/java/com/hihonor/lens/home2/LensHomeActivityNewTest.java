package com.hihonor.lens.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.media.Image;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hihonor.lens.home2.model.bean.ChipEnum;
import com.hihonor.lens.welcome.LensGuideActivity;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import app.agreement.AgreementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The new home (the launcher) turns live preview frames into scene chips; a tapped chip opens its panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LensHomeActivityNewTest {
    @Test
    public void previewOfAPageShowsDocumentChipsAndAChipOpensIdentify() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LensHomeActivityNew home = Robolectric.buildActivity(LensHomeActivityNew.class, launch).setup().get();

        // the camera: every frame the home asks for shows a printed page
        byte[] page = printedPage();
        waitFor(() -> {
            if (!home.viewFinderPresenter.pendingCallbacks.isEmpty()) {
                // handed to the view finder's listener as CameraView hands frames (Robolectric's camera gives none)
                home.viewFinderPresenter.cameraListener.onPreviewFrame(home.binding.viewFinder, jpegFrame(page), 0);
            }
            return home.chipsAdapter.getItemCount() > 0;
        });
        assertEquals(ChipEnum.CHIP_DOCUMENT_SCAN, home.chipsAdapter.chips.get(0).getChipEnum());
        assertTrue(home.binding.chipsRecyclerView.getVisibility() == View.VISIBLE);

        home.binding.chipsRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        home.binding.chipsRecyclerView.layout(0, 0, 1080, 200);
        home.binding.chipsRecyclerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment panel = home.getSupportFragmentManager().findFragmentByTag("IdentifyObjectFragment");
        assertNotNull(panel);
        assertEquals(View.GONE, home.binding.chipsRecyclerView.getVisibility());
    }

    @Test
    public void previewOfACentredQrCodeOpensTheCodePanelAndItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LensHomeActivityNew home = Robolectric.buildActivity(LensHomeActivityNew.class, launch).setup().get();

        String url = "https://example.com/";
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                if (code.get(x, y)) {
                    bitmap.setPixel(120 + x, 200 + y, Color.BLACK);
                }
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // the panel routes a single code at once and closes itself after, so its opening is recorded
        List<String> opened = new ArrayList<>();
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                    opened.add(f.getTag());
                }
            }, false);
        // one frame is enough: the presenter detects on its own thread and the panel opens on the UI thread
        waitFor(() -> home.codeScanPresenter.initialized && !home.viewFinderPresenter.pendingCallbacks.isEmpty());
        home.viewFinderPresenter.cameraListener.onPreviewFrame(home.binding.viewFinder, jpegFrame(jpeg.toByteArray()), 0);
        shadowOf(app).getNextStartedActivity(); // the first-run guide
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(opened.contains("CodeScanFragmentNew"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void aPinchOnThePreviewNeitherShowsTheTorchNorClosesTheShortcuts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LensHomeActivityNew home = Robolectric.buildActivity(LensHomeActivityNew.class, launch).setup().get();
        home.binding.upArrow.performClick();
        assertEquals(HwBottomSheet.SheetState.EXPANDED, home.binding.bottomSheet.getSheetState());
        int torch = home.binding.torchView.getVisibility();

        // two fingers pinch in on the preview while drifting up
        View finder = home.binding.viewFinder;
        finder.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 1000, 1000));
        finder.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
            1000, 1400));
        for (int step = 1; step <= 6; step++) {
            finder.dispatchTouchEvent(touch(10 + step * 16, MotionEvent.ACTION_MOVE, 1000 - step * 50, 1400 - step * 20));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(torch, home.binding.torchView.getVisibility());
        assertEquals(HwBottomSheet.SheetState.EXPANDED, home.binding.bottomSheet.getSheetState());
    }

    private static MotionEvent touch(long time, int action, float firstY, float secondY) {
        boolean both = action != MotionEvent.ACTION_DOWN;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[both ? 2 : 1];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = 500;
            points[i].y = i == 0 ? firstY : secondY;
        }
        return MotionEvent.obtain(0, time, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    @Config(instrumentedPackages = "SYLELIA") // own sandbox, so DeviceInfo reads the region set here
    public void firstStartShowsTheGuideOnceAfterConsent() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LensHomeActivityNew> home = Robolectric.buildActivity(LensHomeActivityNew.class, launch)
            .setup();
        // the consent page comes first; the user agrees
        Intent consent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(consent, shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        shadowOf(home.get()).receiveResult(consent, 100, null);
        ShadowLooper.idleMainLooper();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(LensGuideActivity.class.getName(), guide.getComponent().getClassName());
        home.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void theGuideTurnedSidewaysShowsThePageTitleInItsTitleBar() {
        LensGuideActivity guide = Robolectric.buildActivity(LensGuideActivity.class).setup().get();
        TextView title = guide.findViewById(com.hihonor.lens.R.id.title_tv);
        assertEquals(guide.getString(com.hihonor.lens.R.string.lens_guide_title_one), title.getText().toString());
    }

    private static byte[] printedPage() {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.BLACK);
        for (int y = 40; y < 600; y += 40) {
            canvas.drawRect(40, y, 440, y + 12, ink);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    private static Image jpegFrame(byte[] bytes) {
        return new Image() {
            @Override public int getFormat() { return ImageFormat.JPEG; }
            @Override public int getWidth() { return 480; }
            @Override public int getHeight() { return 640; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public void close() { }
            @Override public Plane[] getPlanes() {
                return new Plane[] {new Plane() {
                    @Override public int getRowStride() { return 0; }
                    @Override public int getPixelStride() { return 0; }
                    @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
                }};
            }
        };
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
