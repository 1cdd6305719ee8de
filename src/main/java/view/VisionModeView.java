package view;

import android.content.Intent;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * The auto vision mode page as its presenter sees it.
 */
public interface VisionModeView extends MvpView {
    /**
     * Starts the recognition page for the picture in the intent's extras.
     *
     * @param intent the recognition page's intent
     */
    void startLensTouchActivityForResult(Intent intent);
}
