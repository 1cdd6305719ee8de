package com.hihonor.lens.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.ContactsContract;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import operation.OperationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** J9: a code found in a camera frame is decoded and routed to the action of its type. */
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
    public void webLinkOpensTheBrowser() throws Exception {
        Intent started = scanAndRoute("https://example.org/menu");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/menu", started.getDataString());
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
