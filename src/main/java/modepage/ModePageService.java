package modepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityOptionsCompat;

import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.actionbar.CameraActionView;

import flash.FlashType;
import launch.LaunchCallback;
import operation.OperationType;
import page.PageViewHolder;
import permission.PermissionDecisionCallback;
import permission.PermissionListener;

/**
 * What the multi-mode camera home (LensHomeActivity) offers the mode pages it hosts; a page gets
 * it in HomePage.onAttachPage. One name per action: the pages call these names.
 */
public interface ModePageService {
    /**
     * Registers the page for one kind of home event (a camera.callback listener type); the home
     * dispatches that event to the page while it is the current mode.
     *
     * @param page the mode page
     * @param listenerType the listener interface the page implements
     */
    void registerListener(HomePage page, Class<?> listenerType);

    /**
     * Enables or disables the shutter.
     */
    void setTakePictureEnable(boolean enable);

    /**
     * Enables or disables the thumbnail (gallery import) button.
     */
    void setThumbNailEnable(boolean enable);

    /**
     * Shows a result or capture thumbnail in the foot bar.
     *
     * @param bitmap thumbnail picture
     * @param show true to show the thumbnail
     * @param hasResult true when the thumbnail stands for a result
     * @param saving true while the result is being saved
     */
    void updateThumbnail(Bitmap bitmap, boolean show, boolean hasResult, boolean saving);

    /**
     * Shows a captured picture in the gallery thumbnail; a null bitmap restores the default.
     *
     * @param bitmap captured picture
     * @param orientation orientation the thumbnail slides in from
     */
    void updateThumbnail(Bitmap bitmap, int orientation);

    /**
     * @return the containers of the home the page lays its views into
     */
    PageViewHolder getPageViewHolder();

    /**
     * @return the thumbnail view a capture animates into
     */
    View getThumbNailView();

    void showToast(String text);

    void showTip(String tip);

    /**
     * Shows a short tip at once, hiding it after a second.
     */
    void showTipText(String tip);

    void hideTips();

    /**
     * @param tag page name of the mode the action belongs to
     * @return a flash action for the action bar
     */
    CameraActionView createFlashAction(String tag);

    /**
     * @param tag page name of the mode the action belongs to
     * @return the "more" (about, suggestion) action for the action bar
     */
    CameraActionView createMoreAction(String tag);

    /**
     * @return true when the camera offers a flash
     */
    boolean isCameraFlashOn();

    /**
     * @return true when the camera offers a flash, so that the mode may show the torch
     */
    boolean isLensSwitchSupported();

    /**
     * @return true when the camera offers a flash, so that the mode adds the flash action
     */
    boolean hasFlashAction();

    /**
     * @return true when the camera offers a flash, so that the mode adds the flash action
     */
    boolean isFlashEnabled();

    /**
     * Re-reads the current mode's camera actions into the action bar.
     */
    void refreshActionList();

    /**
     * Requests permissions; the listener gets the result.
     */
    void checkPermissions(PermissionListener listener, String[] permissions);

    /**
     * Explains denied permissions and offers the app settings; the callback gets the choice.
     */
    void showPermissionRationale(PermissionDecisionCallback callback, String[] permissions);

    /**
     * @return true when the home hosts several modes (a page may stay without its permissions)
     */
    boolean isMultiPageMode();

    /**
     * Starts an activity for a result.
     */
    void startCompatActivity(Intent intent, ActivityOptionsCompat optsCompat, LaunchCallback callback);

    ActivityResultLauncher<Intent> getFeedbackLauncher();

    /**
     * Opens the gallery to pick pictures for the current mode.
     *
     * @param isSaveForUri true to pick pictures to save rather than to recognise
     * @param maxSelect most pictures to pick
     */
    void requestImageSource(boolean isSaveForUri, int maxSelect);

    void openGallery();

    /**
     * Plays the save animation over the view finder.
     */
    void captureOverlayAnimation();

    void stopPreview();

    void restartPreview();

    void setPreviewVisible(boolean visible);

    /**
     * Stops taking pictures (the shutter is released) while a page shows its own result.
     */
    void pauseCapture();

    /**
     * Takes a picture as the shutter does.
     *
     * @param auto true when the page triggered it by itself
     */
    void onShutterClick(boolean auto);

    void applyZoom(float value, boolean animate);

    void setZoomBarShow(boolean show);

    void setFlashType(FlashType mode);

    void hideFocusIndicator();

    /**
     * Resets the current mode's state (after a page cleared its result).
     */
    void resetModeState();

    /**
     * Records the mode type (document or card type) the user picked and reports the switch.
     */
    void reportModeTypeChange(int type, OperationType operation);

    void onCloseClick();

    void onAboutClick();

    void onFeedbackClick();
}
