package view;

import android.content.Intent;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * The image cut-out mode page as its presenter sees it.
 */
public interface ImageExtractView extends MvpView {
    /**
     * Starts the cut-out preview for the picture in the intent's extras.
     *
     * @param intent the preview's intent
     */
    void startImageExtractPreviewActivityForResult(Intent intent);
}
