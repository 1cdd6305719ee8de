/*
 * Callback signalling that an animation has finished, carrying no result data.
 */
package camera.callback;

public interface UpdateEndListener {
    /**
     * 动画结束回调
     */
    void onUpdateEnd();
}
