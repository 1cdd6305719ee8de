package camera.callback;

import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;

/**
 * Returning true means the picked result was handled here. By default selection is single and
 * every file is accepted.
 */
public interface GalleryResultListener {
    /**
     * 图片加载结果回调，结果包含媒体信息（Uri）和权限信息，请检查结果在作处理
     *
     * @param result  图片加载结果
     * @return 结果是否被拦截处理
     */
    boolean onGalleryResult(ActivityResult result);

    /**
     * 是否多选
     *
     * @return 是否多选
     */
    default boolean isMultiCount() {
        return false;
    }

    /**
     * 多选时，某个资源是否被支持检查
     *
     * @param option 资源信息
     * @return 是否支持
     */
    default boolean isImageFileSupport(BitmapFactory.Options option) {
        return true;
    }

}
