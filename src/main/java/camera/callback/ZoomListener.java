package camera.callback;

/**
 * 【缩放监听接口】
 */
@Deprecated
@FunctionalInterface
public interface ZoomListener {
    /**
     * 缩放改变回调
     * @param zoom 缩放等级
     */
    void onZoomChanged(float zoom);
}
