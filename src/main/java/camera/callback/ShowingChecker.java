package camera.callback;

/**
 * 【弹窗检测接口】
 */
@FunctionalInterface
public interface ShowingChecker {
    /**
     * 弹窗检测
     *
     * @return 窗口是否打开
     */
    boolean isShowing();
}
