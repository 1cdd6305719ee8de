package provider;

/**
 * The camera device state a camera session reports to and reads from.
 */
public interface CameraStateProvider {
    /**
     * @return true while the camera device is open
     */
    boolean isOpen();

    /**
     * The capture session closed or failed to configure.
     */
    void notifySessionClosed();

    /**
     * @param errorCode code of the step that failed (the session's 1xx codes)
     */
    void onError(int errorCode);
}
