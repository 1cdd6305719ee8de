package com.hihonor.lens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.Image;
import android.os.SystemClock;
import android.util.Size;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.agreement.AgreementManager;

import com.hihonor.lens.comp.CodeScanRouteTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/** The standalone scan page, started by the quick-settings tile's action, routes a code its camera sees. */
@RunWith(RobolectricTestRunner.class)
public class HonorLensActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tileActionOpensTheScannerWhichRoutesAFrameCode() throws Exception {
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        Intent intent = new Intent("com.hihonor.lens.action.QRCODE").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        HonorLensActivity page = Robolectric.buildActivity(HonorLensActivity.class, intent).setup().get();

        assertTrue(page.getScanPresenter().detect(CodeScanRouteTest.qrBitmap("https://example.org/tile")));
        Intent started = null;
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

    @Test
    public void thePreviewRunsOnTheBackCameraAndACodeInAFrameIsRouted() throws Exception {
        AgreementManager.saveVersions(app);
        AgreementManager.setAgreementAccepted(app, true);
        // the device's back camera; its stream map takes the HAL formats (0x22 = private, 0x21 = blob)
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {0});
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240))
            .addOutputSize(0x22, new Size(320, 240))
            .addOutputSize(0x21, new Size(320, 240)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ProcessCameraProvider.shutdown().get(); // CameraX of an earlier test knew other cameras
        Intent intent = new Intent("com.hihonor.lens.action.QRCODE").setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        HonorLensActivity page = Robolectric.buildActivity(HonorLensActivity.class, intent).setup().get();

        // CameraX opens the back camera for the page (it stays opening: Robolectric's PreviewView has no surface)
        CameraInfo camera = ProcessCameraProvider.getInstance(app).get().getAvailableCameraInfos().get(0);
        for (int i = 0; i < 200 && (camera.getCameraState().getValue() == null
            || camera.getCameraState().getValue().getType() == CameraState.Type.CLOSED); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(CameraState.Type.OPENING, camera.getCameraState().getValue().getType());
        assertTrue(page.previewController.isPreviewing());

        // its next frame shows a code, handed to the page's analyzer as CameraX hands frames
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        new Canvas(frame).drawBitmap(CodeScanRouteTest.qrBitmap("https://example.org/lite"), 170, 90, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            page.previewController.analyze(jpegFrame(jpeg.toByteArray()));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the clock moves as the wait does
            Thread.sleep(20);
            started = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals("https://example.org/lite", started.getDataString());
    }

    private static ImageProxy jpegFrame(byte[] bytes) {
        ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
            @Override public int getRowStride() { return 0; }
            @Override public int getPixelStride() { return 0; }
            @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
        };
        return new ImageProxy() {
            @Override public void close() { }
            @Override public Rect getCropRect() { return new Rect(0, 0, 640, 480); }
            @Override public void setCropRect(Rect rect) { }
            @Override public int getFormat() { return ImageFormat.JPEG; }
            @Override public int getHeight() { return 480; }
            @Override public int getWidth() { return 640; }
            @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[] {plane}; }
            @Override public ImageInfo getImageInfo() { return null; }
            @Override public Image getImage() { return null; }
        };
    }
}
