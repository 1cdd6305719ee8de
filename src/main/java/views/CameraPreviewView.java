package views;

import android.graphics.Bitmap;
import android.media.Image;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * 相机预览相关的 View 接口，定义相机预览/显示的交互方法。
 *
 * <pre>
 *  | 方法                                   | 功能概述         |
 *  |---------------------------------------|-----------------|
 *  | setPreviewSize                        | 设置预览尺寸     |
 *  | startPreview/stopPreview              | 启动/停止预览    |
 *  | setFlashOn/setZoom/setOrientation     | 相机参数设置     |
 *  | showMatrixResult                      | 展示矩阵结果     |
 *  | showToast                             | 提示信息         |
 *  | releaseCamera                         | 释放相机         |
 *  | processImage                          | 图像处理         |
 * </pre>
 */
public interface CameraPreviewView extends MvpView {

    /**
     * 设置预览尺寸
     */
    void setPreviewSize(int width, int height);

    /**
     * 启动预览
     */
    void startPreview();

    /**
     * 设置闪光灯开关
     */
    void setFlashOn(boolean on);

    /**
     * 设置缩放
     */
    void setZoom(float zoom);

    /**
     * 设置屏幕方向
     */
    void setOrientation(int orientation);

    /**
     * 图像处理
     */
    void processImage(Image image, int imageQuality);

    /**
     * 停止预览
     */
    void stopPreview();

    /**
     * 释放相机资源
     */
    void releaseCamera();

    /**
     * 设置手电筒开关
     */
    void setTorchEnabled(boolean isShow);

    /**
     * 展示矩阵检测结果
     */
    void showMatrixResult(float[] matrix, Bitmap bitmap, int orientation);

    /**
     * 显示Toast提示
     */
    void showToast(int resId);

    /**
     * Closes what lies over the preview (an upward swipe on the view finder).
     */
    void dismissOverlay();
}
