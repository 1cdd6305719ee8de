package camera.callback;

import android.media.Image;

/**
 * The returned value decides whether a photo may be taken now.
 */
@FunctionalInterface
public interface PictureTokenListener {
    /**
     * 监测是否可拍照
     *
     * @param zoomRatio 有效缩放倍率
     * @param img       预览梯形校正后的图
     * @param rotation  成像旋转角度
     * @return 是否可拍照
     */
    boolean onPictureToken(float[] zoomRatio, Image img, int rotation);
}
