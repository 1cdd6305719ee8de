/*
 * Callback fired when the take-photo button is clicked, passing no details.
 */
package camera.callback;

@FunctionalInterface
public interface TakePhotoListener {
    /**
     * 拍照按钮点击
     */
    void onClickTakePhoto();
}
