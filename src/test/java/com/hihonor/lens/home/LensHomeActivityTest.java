package com.hihonor.lens.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.agreement.AgreementManager;
import app.camera2.CameraKeys;
import app.camera2.GlobalCameraManager;
import app.mmkv.MmkvStore;

import com.hihonor.docscan.activity.PreviewActivity;

import permission.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The multi-mode camera home opens in the mode its hn://com.hihonor.lens/&lt;mode&gt; deep link names. */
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
        // the device reports camera "0" free; the view finder gets its surface (Robolectric draws no TextureView)
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back))
            .set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[0]);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", back);
        ((TextureView) home.cameraView.getChildAt(0)).setSurfaceTexture(new SurfaceTexture(0));
        // the mode asks for the camera first; the user allows it
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(context).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            new int[request.requestedPermissions.length]);
        assertEquals("DocScanModePage", currentMode(home));
        ShadowLooper.idleMainLooper();
        assertTrue("the preview runs", home.cameraView.isCameraConfigured());
    }

    @Test
    public void codeScanModeOffersTheTorchWhenTheCameraHasAFlash() {
        LensHomeActivity home = startCodeScanWithAFlash();
        assertEquals("CodeScanModePage", currentMode(home));
        assertTrue(home.modePresenter.currentMode.isLensSwitchEnabled());
    }

    @Test
    public void theTorchFadedOutInBrightLightIsSeenWhenShownAgainWithoutAnimation() {
        LensHomeActivity home = startCodeScanWithAFlash();
        assertEquals("CodeScanModePage", currentMode(home));
        // dark: the torch button fades in; bright: it fades out
        home.onLightChanged(true, 5f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, home.torchView.getVisibility());
        home.onLightChanged(false, 500f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, home.torchView.getVisibility());

        // shown again at once, as the home does while it is not resumed
        home.torchView.setTorchVisibility(View.VISIBLE, false);
        assertEquals(View.VISIBLE, home.torchView.getVisibility());
        assertEquals(1f, home.torchView.getAlpha(), 0f);
    }

    @Test
    public void aBackCameraOfTheSecondTeleModeAloneStillOpensTheHome() {
        // the only tele camera reports the vendor's tele mode 2, so no mode 1 camera precedes it
        CameraCharacteristics tele = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(tele);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[0]);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraKeys.teleModeSupported, (byte) 2);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", tele);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        LensHomeActivity home = start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/code_scan")));
        assertEquals("CodeScanModePage", currentMode(home));
        assertTrue(GlobalCameraManager.backTeleHwCameraIds.contains("0"));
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

    @Test
    public void docScanImportsAGalleryPhotoIntoTheDocumentPreview() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        LensHomeActivity home = start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/doc_scan")));
        assertEquals("DocScanModePage", currentMode(home));
        // the user taps import and picks a page photo in the gallery
        home.findViewById(R.id.lens_home_save_import_layout).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        File file = new File(context.getFilesDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri page = Uri.fromFile(file);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(page));
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(),
            context.getPackageManager().resolveActivity(preview, 0).activityInfo.name);
        assertEquals(List.of(page), preview.getParcelableArrayListExtra("key_scan_uri_list", Uri.class));
    }

    @Test
    public void docScanGuideDismissedOnceIsNotShownAfterARestart() throws Exception {
        // the guide shows once the camera, location and storage permissions are granted
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_MEDIA_LOCATION);
        shadowOf(context).grantPermissions(PermissionUtils.getExtraPermissions());
        // a new process opens its stores in this app's files folder
        MmkvStore.getInstance().rootDir = "";
        LensHomeActivity home = start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/doc_scan")));
        assertEquals("DocScanModePage", currentMode(home));
        ShadowLooper.idleMainLooper();
        PopupWindow guide = shadowOf(context).getLatestPopupWindow();
        assertTrue("the first entry shows the guide", guide != null && guide.isShowing());
        guide.dismiss();

        // the app starts anew: the flag is read back from the file
        MmkvStore.getInstance().rootDir = "";
        LensHomeActivity again = start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/doc_scan")));
        assertEquals("DocScanModePage", currentMode(again));
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(context).getLatestPopupWindow().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery's thumbnail is decoded
    public void codeScanShowsTheNewestGalleryPhotoOnlyWhileTheDeviceIsUnlocked() throws Exception {
        // the gallery holds one photo
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        LensHomeActivity home = start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/code_scan")));
        assertEquals("CodeScanModePage", currentMode(home));
        ImageView thumb = (ImageView) home.thumbNailLayout.getThumbNailView();
        assertTrue("unlocked: the photo is shown", waitFor(() -> thumb.getDrawable() == null));

        // the page opens again over the lock screen: the photo stays hidden
        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/code_scan")));
        assertTrue("locked: the placeholder is shown", waitFor(() -> thumb.getDrawable() != null));
    }

    /** The system gallery: one JPEG photo. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            cursor.addRow(new Object[] {1L});
            return cursor;
        }

        @Override
        public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "photo.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.RED);
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                file.length());
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private LensHomeActivity startCodeScanWithAFlash() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(back);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[0]);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", back);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "/code_scan")));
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
