package contract;

import android.graphics.Point;
import android.media.Image;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * The multi-mode home as home/presenter/ViewFinderPresenter sees it: camera events, gestures on
 * the view finder and the frames of the preview.
 */
public interface WordChars extends MvpView {
    /**
     * @return true when vertical swipes switch modes (landscape layouts)
     */
    boolean isVerticalSwipeAllowed();

    void onSwipeLeft();

    void onSwipeRight();

    void onSwipeUp();

    void onPreviewClick();

    /**
     * @return true while the focus is locked, so a tap does not refocus
     */
    boolean isFocusLocked();

    /**
     * A tap asks for focus at this point (screen coordinates).
     */
    void onFocusPoint(Point point);

    void onCameraReady();

    void onCameraError(int errorCode);

    /**
     * A picture was taken.
     *
     * @param matrix preview-to-view transform values
     * @param image the picture
     * @param orientation its rotation in degrees
     */
    void onPictureToken(float[] matrix, Image image, int orientation);

    void onPreviewStarted();

    void onPreviewStopped();

    /**
     * The first preview frame arrived.
     */
    void onFirstFrame();

    /**
     * A preview frame while frame capture runs.
     */
    void onPreviewFlow(Image image, int orientation);

    boolean isCameraReady();

    void setTakePictureEnable(boolean enable);

    /**
     * A pinch changed the finger span by this many pixels.
     */
    void onZoomDelta(float delta);

    void resetZoom();

    void onZoomApplied(float scale);
}
