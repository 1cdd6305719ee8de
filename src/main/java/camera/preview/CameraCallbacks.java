package camera.preview;

import android.media.Image;

/**
 * Callbacks of the camera session (CameraSessionManager).
 */
public final class CameraCallbacks {
    private CameraCallbacks() {
    }

    /**
     * Gets the pictures and capture events of a session.
     */
    public interface ImageListener {
        /**
         * The first preview request completed (the preview runs).
         */
        void onPreviewCompleted();

        /**
         * A still capture started (the moment to play the shutter feedback).
         */
        void onCaptureStarted();

        /**
         * @param afState CaptureResult.CONTROL_AF_STATE of the last preview result
         */
        void onAfStateChanged(int afState);

        /**
         * A still picture arrived.
         *
         * @param rotation degrees the picture is turned by to be upright
         */
        void onStillImage(Image image, int width, int height, int rotation);

        /**
         * A preview frame arrived.
         *
         * @param rotation degrees the frame is turned by to be upright
         */
        void onPreviewImage(Image image, int width, int height, int rotation);
    }
}
