package view.shared;

import android.view.View;

/**
 * 【共有View宿主】
 * 创建一个所有View共有的控件，用于处理一些例如触摸事件等的必要操作。
 */
public interface SharedViewHost {

    /**
     * 添加一个非CaptureView的完全独立view（大多数是dialog），就可以使用这个方式。
     *
     * @param container  透明dialog层
     * @param cameraMode 其他模式覆盖
     */
    void addSharedView(View container, int cameraMode);
}
