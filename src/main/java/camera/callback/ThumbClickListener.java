/*
 * Callback fired when the thumbnail is clicked, passing no details.
 */
package camera.callback;

@FunctionalInterface
public interface ThumbClickListener {
    /**
     * 缩略图点击
     */
    void onClickThumb();
}
