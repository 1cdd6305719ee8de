package com.hihonor.lens.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.lens.home.LensHomeActivity;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import app.agreement.AgreementManager;
import operation.OperationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** A code found in a camera frame is decoded and routed to the action of its type. */
@RunWith(RobolectricTestRunner.class)
public class CodeScanRouteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static Bitmap qrBitmap(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** Decodes the code's frame with the registered detector and routes it; returns the started page. */
    @SuppressWarnings("unchecked")
    private Intent scanAndRoute(String text) throws Exception {
        AoLensRouterComp router = CompManager.getFirstComp(AoLensRouterComp.class).get();
        ICodeDetectorComp<PreLoadCodeInfo> detector = CompManager.getFirstComp(ICodeDetectorComp.class).get();
        router.init(app);
        detector.setAoLensRouterComp(router);
        detector.init(app);
        List<PreLoadCodeInfo> codes = detector.getQrCodeResult(qrBitmap(text));
        assertEquals(1, codes.size());
        PreLoadCodeInfo code = codes.get(0);
        assertEquals(text, code.getDecodeStr());

        AtomicBoolean finished = new AtomicBoolean();
        router.startRouter(app, code.getCodeType(), code.getDecodeStr(), 1001, ok -> finished.set(true),
                new CodeScanExtras(1, 0, OperationType.AUTO));
        long end = SystemClock.uptimeMillis() + 10000;
        while (!finished.get() && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(true, finished.get());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    @Config(instrumentedPackages = "SYLELIA") // own sandbox, so DeviceInfo reads the region set here
    public void codeScanLinkOpensTheLinkACameraFrameShowsAlsoAfterTheAppCameBack() throws Exception {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        AgreementManager.setAgreementAccepted(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hn://com.hihonor.lens/code_scan"));
        link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<LensHomeActivity> home = Robolectric.buildActivity(LensHomeActivity.class, link).setup();
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        new Canvas(frame).drawBitmap(qrBitmap("https://example.org/menu"), 170, 90, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        for (int i = 0; i < 2; i++) {
            Intent started = routeFrame(home.get(), jpeg.toByteArray());
            assertEquals("CodeScanModePage", home.get().getCurrentModeName());
            assertNotNull(started);
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("https://example.org/menu", started.getDataString());
            home.pause().resume(); // the user leaves for the browser and comes back
        }
    }

    /** Hands the frame to the home as the camera does until the mode has started a page. */
    private Intent routeFrame(LensHomeActivity home, byte[] jpeg) throws Exception {
        Intent started = null;
        long end = System.currentTimeMillis() + 30000;
        while (started == null && System.currentTimeMillis() < end) {
            for (Fragment guide : home.getSupportFragmentManager().getFragments()) {
                ((DialogFragment) guide).dismissAllowingStateLoss(); // the user closes the shortcut guide
            }
            if (home.modePresenter.currentMode != null) {
                home.viewFinderPresenter.cameraListener.onFrame(home.cameraView, jpegFrame(jpeg), 0);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the clock moves as the wait does
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    private static Image jpegFrame(byte[] bytes) {
        return new Image() {
            @Override public int getFormat() { return ImageFormat.JPEG; }
            @Override public int getWidth() { return 640; }
            @Override public int getHeight() { return 480; }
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

    @Test
    public void wifiContactAndTextCodesTakeTheirOwnRoute() throws Exception {
        Intent wifi = scanAndRoute("WIFI:S:HomeNet;T:WPA;P:secret123;;");
        assertEquals("com.hihonor.lens.activity.QRCodeTextResultActivity", wifi.getComponent().getClassName());
        assertEquals(1003, wifi.getIntExtra("scene", 0));

        Intent contact = scanAndRoute("BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nTEL:+123456789\nEND:VCARD");
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("Jane Doe", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));

        Intent text = scanAndRoute("just some words");
        assertEquals("com.hihonor.lens.activity.QRCodeTextResultActivity", text.getComponent().getClassName());
        assertEquals(1004, text.getIntExtra("scene", 0));
        assertEquals("just some words", text.getStringExtra("code_value"));
    }
}
