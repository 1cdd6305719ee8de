/*
 * Back-key hook whose true return value tells the caller that the press was intercepted.
 */
package camera.callback;

@FunctionalInterface
public interface BackPressListener {

    /**
     * 返回键监听
     *
     * @return 是否拦截
     */
    boolean onBackPressed();
}
