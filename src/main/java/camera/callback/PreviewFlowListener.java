package camera.callback;

import android.media.Image;

/**
 * Called for every preview frame, with the rotation that belongs to that frame.
 */
@FunctionalInterface
public interface PreviewFlowListener {
    /**
     * 预览帧监听接口
     *
     * @param previewImage 预览帧
     * @param rotation     旋转角度
     */
    void onPreviewFlow(Image previewImage, int rotation);
}
