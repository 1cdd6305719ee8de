/*
 * Checks that the scan page reached through the quick-settings action resolves in the manifest
 * and, once the user agreement is recorded, turns a decoded QR bitmap into a view intent for its
 * link. The test records the agreement, resolves the implicit intent to a component and builds the
 * page through setup. It then feeds a generated code to the page's scan presenter and polls the
 * main looper until a started activity appears.
 */
package com.hihonor.lens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.CodeScanRouteTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J10: the standalone scan page, started by the quick-settings tile's action, routes a code it sees. */
@RunWith(RobolectricTestRunner.class)
public class HonorLensActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tileActionOpensTheScannerWhichRoutesAFrameCode() throws Exception {
        // The agreement versions and acceptance are stored before the page is built, so they are
        // already in place when setup runs the page's creation.
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        Intent intent = new Intent("com.hihonor.lens.action.QRCODE").setPackage(app.getPackageName());
        // Resolving proves that the manifest declares a filter for this action inside the app's
        // own package. The resolved name is then set explicitly so that Robolectric builds exactly
        // that component.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        HonorLensActivity page = Robolectric.buildActivity(HonorLensActivity.class, intent).setup().get();

        assertTrue(page.getScanPresenter().detect(CodeScanRouteTest.qrBitmap("https://example.org/tile")));
        Intent started = null;
        // Routing is not finished when detect returns. The loop therefore idles the main looper
        // and sleeps 20 ms between checks, for at most 10 seconds, and leaves started null if
        // nothing is launched.
        long end = SystemClock.uptimeMillis() + 10000;
        while (started == null && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            started = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/tile", started.getDataString());
    }
}
