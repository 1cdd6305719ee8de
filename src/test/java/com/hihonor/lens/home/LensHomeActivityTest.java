package com.hihonor.lens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.agreement.AgreementManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

/** J1: the multi-mode camera home opens in the mode its hn://com.hihonor.lens/&lt;mode&gt; deep link names. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox, so SYLELIA.DeviceInfo reads the region set below when it loads (consent is asked in CN).
@Config(instrumentedPackages = "SYLELIA")
public class LensHomeActivityTest {
    private static final String LINK = "hn://com.hihonor.lens";
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void consentInChina() {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        AgreementManager.setAgreementAccepted(context, true);
    }

    @Test
    public void docScanLinkOpensTheDocScanModeOnceTheCameraIsAllowed() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/doc_scan"));
        intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        LensHomeActivity home = Robolectric.buildActivity(LensHomeActivity.class, intent).setup().get();
        // the mode asks for the camera first; the user allows it
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(context).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            new int[request.requestedPermissions.length]);
        assertEquals("DocScanModePage", currentMode(home));
    }

    @Test
    public void unknownPathFallsBackToTheVisionModeAndSupportModeListLimitsTheModes() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // a path no mode owns: the mode that marks itself selected (vision); a link opens one mode alone,
        // so a swipe stays there
        LensHomeActivity unknown = start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/no_such_mode")));
        assertEquals("VisionModePage", currentMode(unknown));
        unknown.onSwipeLeft();
        assertEquals("VisionModePage", currentMode(unknown));

        // a calling app's supportModeList keeps only its modes; the table mode is the doc-scan page
        LensHomeActivity table = start(new Intent()
            .putStringArrayListExtra("supportModeList", new ArrayList<>(List.of("TableExtractModePage"))));
        assertEquals("DocScanModePage", currentMode(table));
        assertEquals(1, table.modePresenter.pageList.size());
    }

    private static LensHomeActivity start(Intent intent) {
        return Robolectric.buildActivity(LensHomeActivity.class, intent).setup().get();
    }

    private static String currentMode(LensHomeActivity home) {
        long end = System.currentTimeMillis() + 30_000;
        while (home.modePresenter.currentMode == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no mode became current", home.modePresenter.currentMode != null);
        return home.getCurrentModeName();
    }
}
