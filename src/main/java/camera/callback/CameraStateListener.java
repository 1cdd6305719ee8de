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

}
