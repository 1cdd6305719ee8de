package camera.callback;

/**
 * Rotation is given in degrees, from 0 to 359.
 */
@FunctionalInterface
public interface OrientationListener {
    /**
     * 屏幕旋转状态变化监听
     *
     * @param rotation 0到359
     */
    void onOrientationChangedTo(int rotation);
}
