package camera.callback;

/**
 * Four separate events for camera open and close and for preview start and stop.
 */
public interface CameraStateListener {
    /**
     * 摄像头打开
     */
    void onCameraOpened();

    /**
     * 摄像头关闭
     */
    void onCameraClosed();

    /**
     * 开始预览
     */
    void onPreviewStarted();

    /**
     * 预览结束
     */
    void onPreviewStopped();


    /**
     * The home hides its controls (a full-screen view covers them).
     */
    default void hideControls() {
    }

    /**
     * The home shows its controls again.
     */
    default void showControls() {
    }

    /**
     * The home hides the notch area above the action bar.
     */
    default void hideNotchLayout() {
    }

    /**
     * The home shows the notch area again.
     */
    default void showNotchLayout() {
    }
}
