package modepage;

import android.graphics.Bitmap;

import com.hihonor.lens.home.HomePage;

/**
 * What the multi-mode camera home (LensHomeActivity) offers the mode pages it hosts; a page gets
 * it in HomePage.onAttachPage. Holds the members every mode page calls under the same name.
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
}
