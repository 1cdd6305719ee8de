package views;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * 缩放视图接口
 */
public interface ZoomView extends MvpView {

    /**
     * 设置缩放状态
     *
     * @param zoomed 是否已缩放
     * @param scale  缩放比例
     */
    void setZoomState(boolean zoomed, float scale);
}
