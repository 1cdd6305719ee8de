/*
 * Sets camera2 capture request fields for preview, still capture, focus, metering and flash, then
 * builds the request from the caller's builder. initialize must run first with the opened camera's
 * characteristics: until then, or when they report no flash, applyFlashMode ignores the requested
 * mode. Each method writes onto the builder it receives, so settings from earlier calls stay in
 * it.
 */
package camera.preview;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

/**
 * Fills the capture requests of the camera session. Flash modes are the flash.FlashType ordinals:
 * 0 auto, 1 off, 2 on, 3 torch.
 */
public class RequestFactory {
    /**
     * Only these three modes get their own case; off (1) and any unknown value take the default
     * branch.
     */
    private static final int FLASH_AUTO = 0;
    private static final int FLASH_ON = 2;
    private static final int FLASH_TORCH = 3;

    private boolean flashAvailable;

    /**
     * Reads what the opened camera supports.
     */
    public void initialize(CameraCharacteristics characteristics) {
        // A null characteristics object or a missing key counts as no flash.
        Boolean flash = characteristics == null ? null : characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        flashAvailable = flash != null && flash;
    }

    /**
     * @return true when the camera has a flash, so auto and on modes run the pre-flash sequence
     */
    public boolean needsFlashSequence() {
        return flashAvailable;
    }

    public CaptureRequest buildPreviewRequest(CaptureRequest.Builder builder, float zoomRatio) {
        // Auto control mode lets the camera's own exposure, focus and white balance routines run,
        // and continuous picture focus keeps refocusing as the scene changes.
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        return builder.build();
    }

    public CaptureRequest buildStillRequest(CaptureRequest.Builder builder, int jpegRotation) {
        // JPEG_ORIENTATION takes the clockwise rotation in degrees, such as 90 or 270, that the
        // caller worked out for the device.
        builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
        builder.set(CaptureRequest.JPEG_ORIENTATION, jpegRotation);
        return builder.build();
    }

    /**
     * @param afMode a CaptureRequest.CONTROL_AF_MODE value
     */
    public CaptureRequest applyFocusMode(CaptureRequest.Builder builder, int afMode) {
        builder.set(CaptureRequest.CONTROL_AF_MODE, afMode);
        return builder.build();
    }

    /**
     * Sets the focus and exposure areas; a null area leaves that one as it was.
     */
    public CaptureRequest applyMeteringRegions(CaptureRequest.Builder builder, MeteringRectangle afRect,
            MeteringRectangle aeRect) {
        if (afRect != null) {
            // Each area goes in as a one-element array, because these request keys take arrays of
            // rectangles.
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[] {afRect});
        }
        if (aeRect != null) {
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[] {aeRect});
        }
        return builder.build();
    }

    /**
     * @param flashMode 0 auto, 1 off, 2 on, 3 torch
     */
    public CaptureRequest applyFlashMode(CaptureRequest.Builder builder, int flashMode) {
        // Without a flash, every mode falls back to plain auto-exposure with the flash off, so
        // torch and on requests have no effect.
        if (!flashAvailable) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
            return builder.build();
        }
        switch (flashMode) {
            // In auto and on modes the auto-exposure routine fires the flash itself during
            // capture, so FLASH_MODE stays off; only torch drives the flash directly.
            case FLASH_AUTO:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                break;
            case FLASH_ON:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                break;
            case FLASH_TORCH:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
                break;
            default:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                break;
        }
        return builder.build();
    }
}
