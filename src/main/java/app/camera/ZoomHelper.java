/*
 * Builds the zoom configuration for a lens service provider from the current camera's
 * characteristics. It starts from min 1, wide 1 and max 10, then overrides these from a
 * zoom-capability array when the camera has one, or else from the standard max digital zoom.
 * createServiceProvider builds that configuration and turns it into a LensServiceProvider, and all
 * values reach the builder as strings.
 */
package app.camera;

import app.camera2.CameraCharacteristicsCache;
import app.camera2.GlobalCameraManager;
import app.camera2.CameraKeys;
import zoom.LensServiceProvider;
import logging.LensLogger;
import LensLogger.LogTagBuilder;

import android.hardware.camera2.CameraCharacteristics;
import android.text.TextUtils;

public class ZoomHelper {
    public static final String LOG_TAG = LogTagBuilder.build("ExampleCam_DocScan_", "ZoomExtension");

    /**
     * Capability entries are divided by 100 and the max is capped at 10, so 1500 gives "10.0" and
     * 350 gives "3.5". The wide zoom is read only when hasWideCamera is set and either a back wide
     * camera id exists or isPhysicalCameraInfo reports true; otherwise it stays 1.
     */
    public static ZoomConfigBuilder createZoomConfig(boolean hasWideCamera) {
        ZoomConfigBuilder builder = ZoomConfigBuilder.create()
                .setMinZoom(String.valueOf(1)) // Default
                .setWideZoom(String.valueOf(1)) // Default
                .setMaxZoom(String.valueOf(10)); // Default

        CameraCharacteristicsCache cameraInfo = GlobalCameraManager.getInstance().selectCurrentCamera();
        int[] zoomCapability = getZoomCapabilities(cameraInfo);
        // Without the array only the max can change: a max digital zoom above 1 is capped at 10,
        // so 4.0 gives "4.0", and the wide zoom stays "1".
        if (zoomCapability == null || zoomCapability.length == 0) {
            if (cameraInfo != null) {
                Float maxDigitalZoom = cameraInfo.getCharacteristic(
                        CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                if (maxDigitalZoom != null
                        && maxDigitalZoom > 1) {
                    builder.setMaxZoom(String.valueOf(Math.min(maxDigitalZoom, 10)));
                }
            }
            return builder;
        }

        // Capability values are in hundredths: index 13 is the max zoom, index 12 the wide zoom
        float realMaxZoom = zoomCapability[13] / 100f;
        String wideCameraId = GlobalCameraManager.getInstance().getBackWideCameraId();
        boolean isLogicalCamera = GlobalCameraManager.getInstance().isPhysicalCameraInfo(cameraInfo);
        LensLogger.logDebug(LOG_TAG,
                "isLogicalCamera " + isLogicalCamera + " -mWideAngelId " + wideCameraId);
        float realWideZoom = 1f;
        if (hasWideCamera && (!TextUtils.isEmpty(wideCameraId) || isLogicalCamera)) {
            realWideZoom = zoomCapability[12] / 100f;
        }

        // cap max zoom at 10
        builder.setMaxZoom(String.valueOf(Math.min(realMaxZoom, 10)));

        builder.setWideZoom(String.valueOf(realWideZoom));
        return builder;
    }

    public static LensServiceProvider createServiceProvider(boolean hasWideCamera) {
        ZoomConfigBuilder zoomConfig = createZoomConfig(hasWideCamera);
        return zoomConfig.build();
    }

    /**
     * A null camera yields an empty array, which the caller treats like a missing capability. A
     * missing key is looked up once more on the camera selectCurrentCamera returns, and that
     * result may still be null.
     */
    public static int[] getZoomCapabilities(CameraCharacteristicsCache cameraInfo) {
        if (cameraInfo == null) return new int[0];

        CameraCharacteristics.Key<int[]> zoomCapabilityKey = CameraKeys.zoomCapability;
        int[] zoomCapability = cameraInfo.getCharacteristic(zoomCapabilityKey);
        if (zoomCapability == null) {
            LensLogger.logWarning(LOG_TAG, "Zoom capability is null from physical characteristics.");
            zoomCapability = GlobalCameraManager.getInstance()
                    .selectCurrentCamera()
                    .getCharacteristic(zoomCapabilityKey);
        }
        return zoomCapability;
    }
}
