/*
 * Callback fired when the camera preview is tapped, passing no details.
 */
package camera.callback;

@FunctionalInterface
public interface PreviewClickListener {
    /**
     * 屏幕被点击
     */
    void onPreviewClick();
}
