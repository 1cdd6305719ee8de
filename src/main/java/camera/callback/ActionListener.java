/*
 * Callback fired when the controller's action changes, passing no further details.
 */
package camera.callback;

public interface ActionListener {
    /**
     * 控制器行为改变
     */
    void onActionChanged();
}
