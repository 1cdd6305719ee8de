package params;

import android.hardware.camera2.CaptureRequest;

/**
 * Vendor session parameters the camera session sets on its capture requests.
 */
public final class SessionKeys {
    /**
     * Marks the session as the lens app's (1) so the camera HAL applies its custom tuning; a HAL
     * that does not know the key rejects it and the session goes on without it.
     */
    public static final CaptureRequest.Key<Integer> customLabelKey =
            new CaptureRequest.Key<>("com.hihonor.capture.customLabel", Integer.class);

    private SessionKeys() {
    }
}
